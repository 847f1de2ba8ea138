/*
 * Downloads an image from a url and decodes it into a Drawable. ImageOperations opens the content
 * stream through fetch and decodes it, and if that decode gives null it fetches and decodes once
 * more.
 */
package com.ralnevel.chowspots;

import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public abstract class Imagefetch {
	Imagefetch() { }

	public static Drawable ImageOperations(String url) { // download a drawable from the url, retrying once
		try {
			InputStream is =fetch(url);
			Drawable d = Drawable.createFromStream(is, "src");
				if(d==null)
				{
					if(is != null)
						is.close();
					is =fetch(url);
					d = Drawable.createFromStream(is, "src");
				}
			is.close();
			return d;
		} catch (Exception e) {
			return null;
		}
	}
    private static InputStream fetch(String urlString) { // open a stream to the url content, null on failure
    	InputStream content=null;
    	try  
        {  
			URL url = new URL(urlString);
			URLConnection conn = url.openConnection();
			content = (InputStream)conn.getContent();  
        }
	    	catch (Exception e) 
	        {  
	        	e.printStackTrace();  
	        } 
        return content;
    }
}
