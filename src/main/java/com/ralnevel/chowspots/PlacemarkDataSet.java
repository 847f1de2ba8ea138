package com.ralnevel.chowspots;

import android.graphics.drawable.Drawable;

/**
 * One spot of a KML map: its name, description (HTML), style reference and "longitude,latitude"
 * coordinates, as KMLHandler reads them, and the icon that DownloadImageAction sets.
 */
public class PlacemarkDataSet {

	private String name=null;
	private String description=null;
	private String styleUrl=null;
	private String coordinates=null;
	private Drawable drawable=null;
	
	PlacemarkDataSet(String name, String description, String styleUrl, String coordinates)
	{
		this.name=name;
		this.description=description;
		this.styleUrl=styleUrl;
		this.coordinates=coordinates;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public String getStyleURL()
	{
		return styleUrl;
	}
	
	public String getCoordinates()
	{
		return coordinates;
	}
	
	public Drawable getDrawable()
	{
		return drawable;
	}
	
	public void setDrawable(Drawable drawable)
	{
		this.drawable=drawable;
	}
}
