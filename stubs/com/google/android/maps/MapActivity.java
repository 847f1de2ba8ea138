/* Stand-in for the Google Maps add-on's MapActivity (a map renderer that no registry serves): a
 * plain Activity that asks, as the add-on does, whether a route is displayed. */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
