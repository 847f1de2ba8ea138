package com.ralnevel.chowspots;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

/* Map screen started by ChowSpots with the extras Url (a KML map) and Title.
 * Shows the title, reads the map with KMLHandler, fetches each spot's icon and draws the icons
 * at their coordinates; tapping an icon shows that spot's name and description. */
public class UserSubmitted extends MapActivity {
	/**
	 * Spots and styles of the map being shown, filled by KMLHandler and read by DownloadImageAction.
	 * Styles are keyed by "#" and the style id, as a spot's styleUrl names them.
	 */
	static ArrayList<PlacemarkDataSet> placemarkDataSet=new ArrayList<PlacemarkDataSet>();
	static HashMap<String, StyleDataSet> styleHashMap=new HashMap<String, StyleDataSet>();
	private MapView mapView;
	// One thread, so the icons are fetched in ascending order, which DownloadImageAction needs to
	// reuse an icon that an earlier spot shares.
	private ThreadPool pool=ThreadPool.getNewInstance(1);
	// Screen point and index of each drawn icon, for the hit test of a tap
	private ArrayList<SaveMapDataSet> drawnSpots=new ArrayList<SaveMapDataSet>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usersubmitted);
		((TextView)findViewById(R.id.title)).setText(getIntent().getStringExtra("Title"));
		mapView=(MapView)findViewById(R.id.mapView);
		final String url=getIntent().getStringExtra("Url");
		pool.execute(new Runnable() {
			public void run() {
				loadMap(url);
				for(int i=0; i<placemarkDataSet.size(); i++)
				{
					final int index=i;
					pool.execute(new Runnable() {
						public void run() {
							new DownloadImageAction(index);
						}
					});
				}
				// Queued after the downloads, so the spots are shown once every icon is fetched
				pool.execute(new Runnable() {
					public void run() {
						runOnUiThread(new Runnable() {
							public void run() {
								showSpots();
							}
						});
					}
				});
			}
		});
	}

	private void loadMap(String url) {
		try {
			SAXParserFactory factory=SAXParserFactory.newInstance();
			factory.setNamespaceAware(true); // KMLHandler matches on localName
			factory.newSAXParser().parse(url, new KMLHandler());
		} catch (Exception e) {
			// A map that can't be read shows no spots, not those of the previous map
			placemarkDataSet.clear();
			styleHashMap.clear();
			e.printStackTrace();
		}
	}

	// Centres the map on the spots and adds the overlay that draws them
	private void showSpots() {
		int minLat=Integer.MAX_VALUE, maxLat=Integer.MIN_VALUE, minLon=Integer.MAX_VALUE, maxLon=Integer.MIN_VALUE;
		for(PlacemarkDataSet spot : placemarkDataSet)
		{
			GeoPoint point=toGeoPoint(spot.getCoordinates());
			if(point==null)
				continue;
			minLat=Math.min(minLat, point.getLatitudeE6());
			maxLat=Math.max(maxLat, point.getLatitudeE6());
			minLon=Math.min(minLon, point.getLongitudeE6());
			maxLon=Math.max(maxLon, point.getLongitudeE6());
		}
		if(minLat<=maxLat)
		{
			MapController controller=mapView.getController();
			controller.setCenter(new GeoPoint((minLat+maxLat)/2, (minLon+maxLon)/2));
			// Half as much again, so that the icons at the edges are not cut
			controller.zoomToSpan((maxLat-minLat)*3/2, (maxLon-minLon)*3/2);
		}
		mapView.getOverlays().add(new SpotsOverlay());
		mapView.invalidate();
	}

	// KML coordinates are "longitude,latitude[,altitude]"; a spot without them is not drawn
	private static GeoPoint toGeoPoint(String coordinates) {
		if(coordinates==null)
			return null;
		String[] lonLat=coordinates.split(",");
		return new GeoPoint((int)(Double.parseDouble(lonLat[1])*1E6), (int)(Double.parseDouble(lonLat[0])*1E6));
	}

	class SpotsOverlay extends Overlay {

		// Draws each spot's icon centred on its point; a spot whose icon was not fetched is left out
		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			drawnSpots.clear();
			for(int i=0; i<placemarkDataSet.size(); i++)
			{
				PlacemarkDataSet spot=placemarkDataSet.get(i);
				GeoPoint point=toGeoPoint(spot.getCoordinates());
				Drawable icon=spot.getDrawable();
				if(point==null || icon==null)
					continue;
				Point p=mapView.getProjection().toPixels(point, null);
				int halfWidth=icon.getIntrinsicWidth()/2, halfHeight=icon.getIntrinsicHeight()/2;
				icon.setBounds(p.x-halfWidth, p.y-halfHeight, p.x+halfWidth, p.y+halfHeight);
				icon.draw(canvas);
				drawnSpots.add(new SaveMapDataSet(p.x, p.y, i, spot.getName()));
			}
		}

		@Override
		public boolean onTap(GeoPoint geoPoint, MapView mapView) {
			Point tap=mapView.getProjection().toPixels(geoPoint, null);
			// The icon drawn last lies on top, so it is hit first
			for(int i=drawnSpots.size()-1; i>=0; i--)
			{
				SaveMapDataSet drawn=drawnSpots.get(i);
				PlacemarkDataSet spot=placemarkDataSet.get(drawn.getId());
				Drawable icon=spot.getDrawable();
				if(Math.abs(tap.x-drawn.getX())<=icon.getIntrinsicWidth()/2 && Math.abs(tap.y-drawn.getY())<=icon.getIntrinsicHeight()/2)
				{
					// The description is HTML in KML
					new AlertDialog.Builder(UserSubmitted.this).setTitle(spot.getName())
						.setMessage(Html.fromHtml(spot.getDescription()==null ? "" : spot.getDescription()))
						.setPositiveButton("OK", null).show();
					return true;
				}
			}
			return false;
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onDestroy() {
		// Stops the icon downloads; shutdownAll does not wait on this thread
		ThreadPool.shutdownAll();
		super.onDestroy();
	}
}
