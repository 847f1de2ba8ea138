/*
 * Holds a style's icon url, using a fixed default when built with null; getHref returns null for a
 * blank url.
 */
package com.ralnevel.chowspots;

public class StyleDataSet {

	private String href=null;
	
	StyleDataSet(String href)
	{
		this.href=href;
		if(this.href==null)
			this.href="http://maps.gstatic.com/intl/en_us/mapfiles/ms/micons/blue-dot.png";
	}
	
	public String getHref()
	{
		return (href.trim().equalsIgnoreCase("")) ? null : href; 
	}
	
}
