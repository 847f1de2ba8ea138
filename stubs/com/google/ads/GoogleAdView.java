/* Stand-in for the AdSense ad view, which no registry serves: a plain bar in the layout that shows
 * the keywords of the AdSenseSpec it is given, in place of an ad. Nothing is fetched. */
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class GoogleAdView extends TextView {

	public GoogleAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
	}

	public void showAds(AdSenseSpec adSenseSpec) {
		setText("Ad: " + adSenseSpec.getKeywords());
	}
}
