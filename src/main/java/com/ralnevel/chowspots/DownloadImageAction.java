package com.ralnevel.chowspots;

import android.graphics.drawable.Drawable;

public class DownloadImageAction
{
	/**
	 * All work happens in the constructor. It sets the drawable of the placemark at index, reusing
	 * one from an earlier placemark with the same icon href (compared trimmed and ignoring case)
	 * instead of downloading again.
	 */
	public DownloadImageAction(int index)
	{
		try
		{
			boolean downloaded =false; // flag for downloaded
			
			PlacemarkDataSet placemarkDataSet=UserSubmitted.placemarkDataSet.get(index);
			StyleDataSet styleDataSet=UserSubmitted.styleHashMap.get(placemarkDataSet.getStyleURL());
			// A placemark with no style, or one that the map lacks, gets the default icon
			if(styleDataSet==null)
				styleDataSet=new StyleDataSet(null);
			
			// Only lower indices are checked, so the reuse only helps when placemarks are
			// processed in ascending order.
			for(int i=0; i<index; i++)
			{
				PlacemarkDataSet tempplacemarkDataSet=UserSubmitted.placemarkDataSet.get(i);
				StyleDataSet tempstyleDataSet=UserSubmitted.styleHashMap.get(tempplacemarkDataSet.getStyleURL());
				
				if(tempstyleDataSet!=null && tempstyleDataSet.getHref()!=null
						&& tempstyleDataSet.getHref().trim().equalsIgnoreCase(styleDataSet.getHref().trim()))
				{
					placemarkDataSet.setDrawable(tempplacemarkDataSet.getDrawable());
					downloaded=true; // set the flag for downloaded image
					break;
				}
			}
			
			
			// call ImageOperations() to download the image by url (based on URL)
			if(downloaded==false)
			{
				Drawable drawable=Imagefetch.ImageOperations(styleDataSet.getHref());
				placemarkDataSet.setDrawable(drawable); 
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}	
	}
}
