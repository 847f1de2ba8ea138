package com.ralnevel.chowspots;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

// XML PARSING KMLHandler Class which works for parsing data for any kml file
public class KMLHandler extends DefaultHandler {

		/**
		 * The is* flags mark which element's text characters() is collecting. Values build up
		 * until the enclosing Style or Placemark ends, and are then stored and reset to null.
		 */
		private String style_id=null;
		private String href=null;
		
		private String name = null;
		private String description = null;
		private String styleUrl = null;
		private String coordinates = null;
	   
		private boolean isstyle_id = false;
		private boolean ishref = false;
		private boolean isplacemark = false;
		private boolean isname = false;
		private boolean isdescription = false;
		private boolean isstyleUrl = false;
		private boolean iscoordinates = false;
	   
	    KMLHandler(){ }
	     
	    // Start document
	    public void startDocument() throws SAXException {
	    	// The parsed data lives in static collections on UserSubmitted, so each parse replaces
	    	// the previous map entirely.
	    	UserSubmitted.placemarkDataSet.clear(); // clear the PlacemarkDataSet Array List
			UserSubmitted.styleHashMap.clear(); // clear the styleHashMap
	    }
	    
	    // End document
	    public void endDocument() throws SAXException {
	   	
	    }
	    
	    // Start element
	    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {    
	   	
	    	// Matching is on localName, which SAX leaves empty unless the parser reports
	    	// namespaces.
	    	if (localName.equals("Style"))
	    	{
	    		isstyle_id = true;
	    		style_id = atts.getValue("id"); // get id name of style
	    	} 
	    	else if (localName.equals("href"))
	    	{
	    		ishref = true;
	    	}
	    	else if (localName.equals("Placemark"))
	    	{
	    		isplacemark = true;
	    	}
	    	else if (localName.equals("name"))
	    	{
	    		isname  = true;
	    	}
	    	else if (localName.equals("description"))
	    	{
	    		isdescription = true;
	    	}
	    	else if (localName.equals("styleUrl"))
	    	{
	    		isstyleUrl = true;
	    	}
	    	else if (localName.equals("coordinates"))
	    	{
	    		iscoordinates = true;
	    	}
	    }
	 
	    // End element
	    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
	    	
	    	if (localName.equals("Style"))
	    	{
	    		// A Style without href is passed as null, and StyleDataSet then substitutes its
	    		// default icon.
	    		StyleDataSet sd = new StyleDataSet(href);
	    		// The key is prefixed with "#" to match styleUrl references: Style id="abc" is
	    		// stored as "#abc", which a placemark's styleUrl "#abc" finds.
	    		UserSubmitted.styleHashMap.put("#"+style_id, sd);
	    		isstyle_id = false;
	    		style_id = null;
	    		href = null;
	    	}
	    	
	    	else if (localName.equals("href"))
	    	{
	    		ishref = false;
	    	}
	    	
	    	else if (localName.equals("Placemark"))
	    	{
	    		// Any child element missing from the Placemark is stored as null.
	    		UserSubmitted.placemarkDataSet.add(new PlacemarkDataSet(name, description, styleUrl, coordinates));
	    		isplacemark = false;
	    		name = null;
	    		description = null;
	    		styleUrl = null;
	    		coordinates = null;
	    	} 
	    	
	    	else if (localName.equals("name"))
	    	{
	    		isname = false;
	    		if(name != null)
	    			name = name.trim();
	    	}
	    	
	    	else if (localName.equals("description"))
	    	{
	    		isdescription = false;
	    		if(description != null)
	    			description = description.trim();
	    	}
	    	
	    	else if (localName.equals("styleUrl"))
	    	{
	    		isstyleUrl = false;
	    	}
	    	
	    	else if (localName.equals("coordinates"))
	    	{
	    		iscoordinates = false;
	    	}
	    }
	    
	    // Appends the element text to the value selected by the flag status set
	    public void characters(char ch[], int start, int length) {
	    	
	    	// SAX may deliver one element's text in several calls. A name or description is
	    	// trimmed once whole, when its element ends, so "Big " followed by "Diner" stays
	    	// "Big Diner"; the other values are trimmed piece by piece.
	    	StringBuffer str = new StringBuffer("");
	    	
	    	if(ishref) {
	    		
	    		str.append(new String(ch, start, length));
	    		if(href == null)
	    			href = str.toString().trim();
	    		else
	    			href = href +str.toString().trim();	    		
	    	}
	    	
	    	else if(isname && isplacemark) { // a Document or Folder name is not a spot's
	    		
	    		str.append(new String(ch, start, length));
	    		if(name == null)
	    			name = str.toString();
	    		else
	    			name = name +str.toString();
	    	}
	    	
	    	else if(isdescription && isplacemark) {
	    		
	    		str.append(new String(ch, start, length));
	    		if(description == null)
	    			description = str.toString();
	    		else
	    			description = description + str.toString();
	    	}
	    	
	    	else if(isstyleUrl) {
	    		
	    		str.append(new String(ch, start, length));
	    		if(styleUrl == null)
	    			styleUrl = str.toString().trim();
	    		else
	    			styleUrl = styleUrl +str.toString().trim();
	    	}
	    	
	    	else if(iscoordinates) {
	    		
	    		str.append(new String(ch, start, length));
	    		if(coordinates == null)
	    			coordinates = str.toString().trim();
	    		else
	    			coordinates = coordinates +str.toString().trim();
	    	}
	    }	    
}
