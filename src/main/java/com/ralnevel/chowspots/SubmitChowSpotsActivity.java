/*
 * Collects a dish submission form and one image, then emails both from a background thread.
 * onCreate binds the form, restores an image URI kept across a configuration change through
 * RetainObj, or takes one from an incoming EXTRA_STREAM intent; the browse button starts a picker
 * whose result arrives in onActivityResult. The submit button starts a thread running sendMail,
 * which checks the fields and email, turns the image URI into a file path with getRealPathFromURI,
 * and sends. The progress dialog and the String toasts are posted to the handler, because sendMail
 * runs off the UI thread.
 */
package com.ralnevel.chowspots;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SubmitChowSpotsActivity extends Activity {

	private EditText etName;
	private EditText etEmail;
	private EditText etDishName;
	private EditText etLocation;
	private EditText etRestaurant;
	private EditText etstate;
	private EditText etAdditional;
	private Button btnSubmit;
	private Button btnBrowse;
	private ImageView img;
	/**
	 * Image to attach; null until picked, shared or restored, and sendMail will not send while it
	 * is null.
	 */
	private Uri uri = null;
	private ProgressDialog pd;
	/**
	 * Built when the activity is constructed on the UI thread, so runnables posted to it from the
	 * worker thread run on the UI thread.
	 */
	private Handler handler=new Handler();

	@Override
	public Object onRetainNonConfigurationInstance() {
		// A holder is returned even with no image set, so onCreate checks the held uri for null
		// rather than the holder.
		RetainObj obj=new RetainObj();
		if(uri!=null)
			obj.uri=uri;
		return obj;
	}
	
	class RetainObj
	{
		private Uri uri=null;
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.submitchowspots);
	    
	    GoogleAdView adView = (GoogleAdView)findViewById(R.id.adview);
	    
	    AdSenseSpec adSenseSpec = new AdSenseSpec(getResources().getString(R.string.CLIENT_ID))
	            .setCompanyName(getResources().getString(R.string.COMPANY_NAME))
	            .setAppName(getResources().getString(R.string.APP_NAME))
	            .setKeywords(getResources().getString(R.string.KEYWORDS))
	            .setChannel(getResources().getString(R.string.CHANNEL_ID))
	            .setAdType(AdSenseSpec.AdType.TEXT_IMAGE)
	            .setAdTestEnabled(false);
	    adView.showAds(adSenseSpec);
	    
	    etName=(EditText)findViewById(R.id.etName);
	    etEmail=(EditText)findViewById(R.id.etEmail);
	    etDishName=(EditText)findViewById(R.id.etDishName);
	    etLocation=(EditText)findViewById(R.id.etRestaurantLocation);
	    etstate=(EditText)findViewById(R.id.etRestaurantState);
	    etRestaurant=(EditText)findViewById(R.id.etDishPlase);
	    etAdditional=(EditText)findViewById(R.id.etAddtitionalComment);
	    btnSubmit=(Button)findViewById(R.id.btnSubmit);
	    btnBrowse=(Button)findViewById(R.id.btnBrowes);
	    img=(ImageView)findViewById(R.id.foodimg);
	    
	    // getLastNonConfigurationInstance hands back what the previous instance's
	    // onRetainNonConfigurationInstance returned, so the chosen image survives a rotation.
	    if(getLastNonConfigurationInstance()!=null)
	    {
	    	RetainObj obj=(RetainObj)getLastNonConfigurationInstance();
	    	if(obj.uri!=null)
	    	{
	    		uri=obj.uri;
	    		img.setImageURI(uri);
	    	}
	    }
	    
	    btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Each click starts its own thread so the network send stays off the UI thread.
				new Thread(new Runnable() {
					
					public void run() {
						
						sendMail();
					}
				}).start();
			}
		});
	    
	    btnBrowse.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 1 is the one onActivityResult matches to take the picked image.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);	
			}
		});
	    
	    // Runs after the retained-state restore, so a shared EXTRA_STREAM image replaces any
	    // restored uri.
	    if(getIntent().getExtras() != null){
	    	   Intent i = getIntent();
	    	   final Bundle b = i.getExtras();
	    	   String action = i.getAction();
	    	   if (b.containsKey(Intent.EXTRA_STREAM)) {
	    	      uri = b.getParcelable(Intent.EXTRA_STREAM);
	    	      img.setImageURI(uri);
	    	      if (Intent.ACTION_SEND.equals(action)) {
	    	         Toast.makeText(this, "Image Shared" + uri, Toast.LENGTH_SHORT).show();         
	    	      }
	    	   }
	    	}
	}
	
	// Runs on a worker thread; UI updates go through the handler
	private void sendMail()
	{
		// Every field except additional comments must be non-empty; text of only spaces still
		// counts as filled.
		if(!(etName.getText().toString().length()>0 
			&& etEmail.getText().toString().length()>0
			&& etDishName.getText().toString().length()>0
			&& etLocation.getText().toString().length()>0
			&& etstate.getText().toString().length()>0
			&& etRestaurant.getText().toString().length()>0	))
		{
			handler.post(new Runnable() {
				public void run() {
					Toast.makeText(SubmitChowSpotsActivity.this, "Enter Missing Fields.", Toast.LENGTH_LONG).show();
				}
			});
		} 
		else
		{
			if(uri!=null)
			{
				// The email format is checked only once an image is set, so with no image the user
				// sees "Select Image.." first.
				if(!isEmailvalid(etEmail.getText().toString()))
				{
					showToast("Enter valid Email-Id.");
					return;
				}
				showProgress("Sending Email...");
				StringBuffer st=new StringBuffer();
				st.append("Name :"+etName.getText().toString()+"\n");
				st.append("Email :"+etEmail.getText().toString()+"\n");
				st.append("Name of the Dish :"+etDishName.getText().toString()+"\n");
				st.append("Where You Got This Dish :"+etRestaurant.getText().toString()+"\n");
				st.append("City Where the Restaurant Is Located :"+etLocation.getText().toString()+"\n");
				st.append("State Where the Restaurant is Located :"+etstate.getText().toString()+"\n");
				st.append("Additional Comments/Review  :"+etAdditional.getText().toString()+"\n");
				
				String messageBody=st.toString();
				Mail m = new Mail("submissions@mail.example", "PASSWORD_PLACEHOLDER"); 
        		String[] toArr = {"submissions@mail.example"}; 
        		m.set_to(toArr); 
        		m.set_from("sender@mail.example"); 
        		m.set_subject("Submit ChowSpots"); 
        		m.setBody(messageBody); 

        		try { 

        			String attachmentPath = getRealPathFromURI(uri);
        			// A path whose canonical form lies under the app's own data directory is
        			// refused; a null path skips this check and goes straight to addAttachment.
        			if(attachmentPath != null && isInAppDataDir(attachmentPath)) {
        				stopProgress();
        				showToast("Select Image..");
        				return;
        			}
        			m.addAttachment(attachmentPath);
        			

        			if(m.send()) { 
        				stopProgress();
        				showToast("Email was sent successfully.");
        				finish();
        			} else { 
        				stopProgress();
        				showToast("Email was not sent.");
        			} 
        		} catch(Exception e) { 
        			stopProgress();
        			Log.e("MailApp", "Could not send email", e); 
        			showToast("Email was not sent.");
        		} 
			} 
			else
			{
				showToast("Select Image..");
			}
		}
	}
	
	public static boolean isEmailvalid(String email)
	{
		boolean match=false;
		try
		{
		Pattern p=Pattern.compile(".+@.+\\.[a-z]+");
		Matcher m=p.matcher(email);
		match=m.matches();
		}
		catch(Exception e)
		{
			
		}
		return match;
		}
	
	private boolean isInAppDataDir(String path) throws IOException {
		String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		// Adding the separator keeps a sibling such as "/data/app2" from counting as inside
		// "/data/app", while the equals case covers the directory itself.
		return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
	}
	
	/**
	 * Returns the DATA column of the first row the content resolver gives for the URI. A URI that
	 * gives no row, such as a file:// one, gives its own path if it is a file, else null.
	 */
	public String getRealPathFromURI(Uri contentUri) {

	    String[] proj = { MediaStore.Images.Media.DATA };

	    Cursor cursor = managedQuery(contentUri, proj, null, null, null);      
	    if(cursor == null || !cursor.moveToFirst())
	    	return ContentResolver.SCHEME_FILE.equals(contentUri.getScheme()) ? contentUri.getPath() : null;
	    // Reached only when the cursor has a first row, so getString reads that row.
	    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

	    return cursor.getString(column_index);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	    {
	        // A cancelled picker leaves the current uri and image unchanged.
	        if (resultCode == Activity.RESULT_OK) {
	            if (requestCode == 1) {
	                uri=data.getData();
	                img.setImageURI(uri);
	            }
	        }
	    }


	protected void showToast(final String msg) {
		handler.post(new Runnable() {
			
			public void run() {
				Toast.makeText(SubmitChowSpotsActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	protected void showToast(int id) {
		Toast.makeText(this, getString(id), Toast.LENGTH_SHORT).show();
	}

	public void showProgress(final String msg) {
		handler.post(new Runnable() {
			
			public void run() {
				// One dialog is created and reused across sends, so later calls only change its
				// message and show it again.
				if(pd == null)
					pd = new ProgressDialog(SubmitChowSpotsActivity.this);
				pd.setMessage(msg);
				pd.show();	
			}
		});
	}
	
	
	public void stopProgress() {
		
		handler.post(new Runnable() {
			
			public void run() {
				// Posted on the same handler as showProgress, so the cancel runs after the dialog
				// was shown.
				if(pd != null)
					pd.cancel();
			}
		});
		
	}
}
