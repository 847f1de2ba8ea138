package com.ralnevel.chowspots;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;

/* Launcher activity of the Chow Spots application.
 * Shows a grid of module images and names; picking a map module opens UserSubmitted
 * with the kml url and title of that map, "submit" opens SubmitChowSpotsActivity
 * and the last entry opens the website in a browser. */
public class ChowSpots extends Activity {
	/**
	 * Looked up once here and read by ImageAdapter, which is built only after this field is
	 * assigned.
	 */
	Resources resources;
	/**
	 * Each map address asks for output=kml, so UserSubmitted receives KML; each address is tied to
	 * one fixed grid position in onItemClick.
	 */
	private String userSubmittedurl="http://maps.google.com/maps/ms?ie=UTF8&hl=en&msa=0&msid=201425972342960021179.000486d42c1354146e24f&ll=34.626388,-115.920886&spn=26.591045,83.888811&output=kml";
	private String bestThingsurl="http://maps.google.com/maps/ms?ie=UTF&msa=0&msid=111907833808692240170.0004866f8b07eee2e9550&ll=34.264688,-113.200747&spn=26.697491,86.361094&output=kml";
	private String divesurl="http://maps.google.com/maps/ms?ie=UTF&msa=0&msid=111907833808692240170.00048abe00c838ff003e1&ll=37.633867,-96.357206&spn=20.691462,53.168123&output=kml";
	private String ManVFoodurl="http://maps.google.com/maps/ms?ie=UTF8&hl=en&msa=0&msid=201425972342960021179.0004908db146e159642a7&ll=41.245774,-114.16782&spn=39.941078,87.308061&output=kml";
	private String BizarreFoodsurl="http://maps.google.com/maps/ms?ie=UTF8&hl=en&msa=0&msid=201425972342960021179.0004908db66616e7b942e&ll=36.031332,-113.378906&spn=40.048248,86.426758&output=kml";
	private String FamousChefsurl="http://maps.google.com/maps/ms?ie=UTF8&hl=en&msa=0&msid=201425972342960021179.0004946265a93dd1084e9&ll=36.668419,-96.064453&spn=15.702543,46.247199&output=kml";
	private String FoodWarsurl="http://maps.google.com/maps/ms?ie=UTF8&hl=en&msa=0&msid=201425972342960021179.00049a00aa9cbdd96bac2&ll=36.668419,-96.064453&spn=15.702543,46.247199&output=kml";
	private GridView grid;
	private ImageAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The layout main must contain a GoogleAdView with id adview, or showAds fails here.
		GoogleAdView adv = (GoogleAdView)findViewById(R.id.adview);
		// Client, company, app name, keywords and channel all come from string resources; test ads
		// are switched off.
		AdSenseSpec adSenseSpec = new AdSenseSpec(getResources().getString(R.string.CLIENT_ID)).setCompanyName(getResources().getString(R.string.COMPANY_NAME)).setAppName(getResources().getString(R.string.APP_NAME)).setKeywords(getResources().getString(R.string.KEYWORDS))
				.setChannel(getResources().getString(R.string.CHANNEL_ID)).setAdType(AdSenseSpec.AdType.TEXT_IMAGE).setAdTestEnabled(false);
		adv.showAds(adSenseSpec);
		resources=getResources(); // used by the adapter to look up module images and names
		grid=(GridView)findViewById(R.id.GridView01); // grid which holds map images and names
		// resources must already be set, because the ImageAdapter constructor reads both string
		// arrays through it.
		adapter=new ImageAdapter(this);
		grid.setAdapter(adapter); // set adapter of grid layout class
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view,int position, long id) {
				if(position==0)
				{
					Intent intent = new Intent(ChowSpots.this, UserSubmitted.class); // create an intent with class name
					intent.putExtra("Url", userSubmittedurl); // set Url argument/key with the map address
					intent.putExtra("Title", "\"User Submitted\" Map"); // set Title argument/key with the map title
					ChowSpots.this.startActivity(intent);
				}
				else if(position==8)
				{
					// ACTION_VIEW with an http address hands the page to whatever browser the
					// device offers.
					Intent int1 = new Intent(Intent.ACTION_VIEW);
					Uri u = Uri.parse( "http://www.foodguide.example" );
					int1.setData(u);
					ChowSpots.this.startActivity(int1);
				}
				else if(position==7)
				{
					Intent intent = new Intent(ChowSpots.this, SubmitChowSpotsActivity.class); // create an intent with class name
					ChowSpots.this.startActivity(intent);
				}
				else if(position==1)
				{
					Intent intent = new Intent(ChowSpots.this, UserSubmitted.class); // create an intent with class name
					intent.putExtra("Url", bestThingsurl); // set Url argument/key with the map address
					intent.putExtra("Title", "\"The Best Thing I Ever Ate\" Map"); // set Title argument/key with the map title
					ChowSpots.this.startActivity(intent);
				}
				else if(position==3)
				{
					Intent intent = new Intent(ChowSpots.this, UserSubmitted.class); // create an intent with class name
					intent.putExtra("Url", divesurl); // set Url argument/key with the map address
					intent.putExtra("Title", "\"Diner Drive-ins and Dives\" Map"); // set Title argument/key with the map title
					ChowSpots.this.startActivity(intent);
				}
				else if(position==2)
				{
					Intent intent = new Intent(ChowSpots.this, UserSubmitted.class); // create an intent with class name
					intent.putExtra("Url", BizarreFoodsurl); // set Url argument/key with the map address
					intent.putExtra("Title", "\"Bizarre Foods\" Map"); // set Title argument/key with the map title
					ChowSpots.this.startActivity(intent);
				}
				else if(position==4)
				{
					Intent intent = new Intent(ChowSpots.this, UserSubmitted.class); // create an intent with class name
					intent.putExtra("Url", ManVFoodurl); // set Url argument/key with the map address
					intent.putExtra("Title", "\"Man V Food\" Map"); // set Title argument/key with the map title
					ChowSpots.this.startActivity(intent);
				}
				else if(position==5)
				{
					Intent intent = new Intent(ChowSpots.this, UserSubmitted.class); // create an intent with class name
					intent.putExtra("Url", FamousChefsurl); // set Url argument/key with the map address
					intent.putExtra("Title", "\"Famous Chefs\" Map"); // set Title argument/key with the map title
					ChowSpots.this.startActivity(intent);
				}
				else if(position==6)
				{
					Intent intent = new Intent(ChowSpots.this, UserSubmitted.class); // create an intent with class name
					intent.putExtra("Url", FoodWarsurl); // set Url argument/key with the map address
					intent.putExtra("Title", "\"Food Wars\" Map"); // set Title argument/key with the map title
					ChowSpots.this.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Supplies one grid cell per entry of modulenames. moduleimages is read at the same index, so
	 * both arrays must keep the same order and length.
	 */
	class ImageAdapter extends BaseAdapter {
		public Context context;
		LayoutInflater inflater;
		private String[] moduleimages;
		private String[] modulenames;

		class ViewHolder {
			ImageView mapImage;
			TextView imageTitle;
		}

		public ImageAdapter(Context c) {
			context = c;
			moduleimages=resources.getStringArray(R.array.moduleimages); // drawable names of the module images
			modulenames=resources.getStringArray(R.array.modulenames); // module names
			inflater = LayoutInflater.from(c);
		}

		public void clearUrl(){
		}

		@Override
		public int getCount() {
			return modulenames.length;
		}

		@Override
		public Object getItem(int position) {
			// No item object is kept; clicks are handled by position only.
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The id is the position itself, so position 3 has id 3.
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			holder=new ViewHolder();
			view=inflater.inflate(R.layout.gridimageview, null);
			holder.mapImage=(ImageView)view.findViewById(R.id.MapImage);
			holder.imageTitle=(TextView)view.findViewById(R.id.MapTitle);
			holder.mapImage.setScaleType(ImageView.ScaleType.CENTER);
			try {
				// moduleimages holds drawable file names, not ids. A name must match a drawable in
				// this package for the lookup to find an image.
				int imageid=resources.getIdentifier(moduleimages[position], "drawable",context.getPackageName());
				holder.mapImage.setImageResource(imageid);
				holder.imageTitle.setText(modulenames[position]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}
	}
}
