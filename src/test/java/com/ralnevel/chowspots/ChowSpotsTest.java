/*
 * Robolectric tests of the launcher activity's home screen. Each test starts it from the package's
 * launch intent, then checks the grid of nine modules, or clicks grid positions and reads the
 * intent each click started, so that only the form test runs a second activity.
 */
package com.ralnevel.chowspots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.GoogleAdView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChowSpotsTest {

	private ChowSpots activity;
	private GridView grid;

	@Before
	public void openApp() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ralnevel.chowspots");
		// setup takes the activity through create, start and resume, so the grid and its adapter
		// exist before any test reads them.
		activity = (ChowSpots) Robolectric.buildActivity(ChowSpots.class, launch).setup().get();
		grid = (GridView) activity.findViewById(R.id.GridView01);
	}

	/**
	 * The position doubles as the item id and no view is passed. getNextStartedActivity returns
	 * null if nothing was started and consumes the intent it returns.
	 */
	private Intent click(int position) {
		grid.performItemClick(null, position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void showsTheAdBarAndNineModulesWithNamesAndImages() {
		// showAds sets the bar's text from the keywords, so non-empty text shows that the activity
		// handed the bar its ad settings.
		assertTrue(((GoogleAdView) activity.findViewById(R.id.adview)).getText().length() > 0);
		String[] names = { "User Submitted", "The Best Thing I Ever Ate", "Bizarre Foods", "Diners, Drive-ins and Dives",
				"Man V Food", "Famous Chefs", "Food Wars", "Submit a food", "Visit our website" };
		int[] images = { R.drawable.readersubmittedfoodmap, R.drawable.bestthingeverate, R.drawable.bizarrefoods,
				R.drawable.dinersdriveinsanddives, R.drawable.manvfood, R.drawable.famouschefs, R.drawable.foodwars,
				R.drawable.submitafoodtoourfoodmap, R.drawable.visitourwebsite };
		assertEquals(9, grid.getAdapter().getCount());
		for (int i = 0; i < 9; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(names[i], ((TextView) cell.findViewById(R.id.MapTitle)).getText().toString());
			// Compares the resource the drawable was created from rather than pixels, so each cell
			// must use exactly the listed image.
			assertEquals(images[i], shadowOf(((ImageView) cell.findViewById(R.id.MapImage)).getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void mapPositionsOpenUserSubmittedWithTheirKmlAndTitle() {
		Set<String> urls = new HashSet<String>();
		// Positions 0 to 6 are the maps; collecting their URLs in a set proves that all seven
		// differ.
		for (int i = 0; i <= 6; i++) {
			Intent intent = click(i);
			assertEquals(UserSubmitted.class.getName(), intent.getComponent().getClassName());
			assertTrue(intent.getStringExtra("Url").endsWith("output=kml"));
			assertNotNull(intent.getStringExtra("Title"));
			urls.add(intent.getStringExtra("Url"));
		}
		assertEquals(7, urls.size());
		// The title keeps its quotes, since UserSubmitted shows the extra unchanged.
		assertEquals("\"User Submitted\" Map", click(0).getStringExtra("Title"));
	}

	@Test
	public void position7OpensTheSubmitForm() {
		Intent intent = click(7);
		assertEquals(SubmitChowSpotsActivity.class.getName(), intent.getComponent().getClassName());
		SubmitChowSpotsActivity form = Robolectric.buildActivity(SubmitChowSpotsActivity.class, intent).setup().get();
		assertNotNull(form.findViewById(R.id.etName));
		assertNotNull(form.findViewById(R.id.btnSubmit));
	}

	@Test
	public void position8HandsTheWebsiteToABrowser() {
		Intent intent = click(8);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Position 8 opens no activity of the app, only a view action on the site address.
		assertEquals("http://www.foodguide.example", intent.getDataString());
	}
}
