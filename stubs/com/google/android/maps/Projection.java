/* Stand-in for the Google Maps add-on's Projection: a flat projection of latitude and longitude onto
 * the MapView, the centre in the middle of the view and the span across its width and height. */
package com.google.android.maps;

import android.graphics.Point;

public class Projection {

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null)
			out = new Point();
		out.x = (int) Math.round(mapView.getWidth() / 2.0 + (double) (in.getLongitudeE6() - mapView.center.getLongitudeE6()) * mapView.getWidth() / mapView.lonSpanE6);
		out.y = (int) Math.round(mapView.getHeight() / 2.0 - (double) (in.getLatitudeE6() - mapView.center.getLatitudeE6()) * mapView.getHeight() / mapView.latSpanE6);
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		int latitudeE6 = (int) Math.round(mapView.center.getLatitudeE6() - (y - mapView.getHeight() / 2.0) * mapView.latSpanE6 / mapView.getHeight());
		int longitudeE6 = (int) Math.round(mapView.center.getLongitudeE6() + (x - mapView.getWidth() / 2.0) * mapView.lonSpanE6 / mapView.getWidth());
		return new GeoPoint(latitudeE6, longitudeE6);
	}
}
