/*
 * Vaccination chart whose buttons carry dash-separated tags, with field 0 an age id and field 2 a
 * vaccine name. onClick ignores tags whose name field contains "Age", and otherwise passes the
 * name and age to VaccineController as type 0. That call highlights every button whose tag
 * contains the name, dims the others, and opens VaccineDialog. The dialog takes its title from a
 * string resource and its body from an HTML asset, both named by the vaccine. Cancelling the
 * dialog starts a 3-second timer that calls VaccineController with empty values, clearing the
 * highlights. Back goes to HomeScreen.
 */
package com.jaltevik.antiwteflik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltevik.utilities.ArabicUtilities;
import com.jaltevik.utilities.Utilities;

import java.util.ArrayList;

public class vaccinationScreen extends Activity implements 
	View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.vaccination_view);
	}

	/**
	 * type -1 clears all highlights. type 0 highlights tags containing vaccineName and dims the rest. type
	 * 1 highlights tags whose field 0 equals ageID and collects their field-2 names. Children of
	 * Vaccination_Linear must be LinearLayouts holding LinearLayouts or RelativeLayouts, or the
	 * casts throw.
	 */
	public void VaccineController(int type ,String vaccineName,String ageID)
	{
		// mItems is filled only by type 1 and mIDs only by type 0. Type 0 passes mItems to the
		// dialog, so it is empty there.
		ArrayList<String> mItems = new ArrayList<String>();
		ArrayList<Integer> mIDs = new ArrayList<Integer>();
		// Walks three levels: rows, then cells in each row, then Buttons inside each cell. Buttons
		// without a tag are left untouched.
		ViewGroup mLinearLayout = (ViewGroup)findViewById(R.id.Vaccination_Linear);
		for(int j=0;j<mLinearLayout.getChildCount();j++){
			LinearLayout child = (LinearLayout)mLinearLayout.getChildAt(j);
			for(int i =0;i<child.getChildCount();i++)
			{
				ViewGroup background;
				if(child.getChildAt(i) instanceof LinearLayout)
				{
					background = (LinearLayout)child.getChildAt(i);
				}
				else
				{
					// Any cell that is not a LinearLayout is cast to RelativeLayout.
					background = (RelativeLayout)child.getChildAt(i);
				}
				for(int k=0;k<background.getChildCount();k++)
				{
					if(background.getChildAt(k) instanceof Button)
					{
						Button mButton = (Button)background.getChildAt(k);
						if(mButton.getTag() != null)
						{
							String tag = mButton.getTag().toString();
							if(type == -1)
								mButton.setBackgroundColor(Color.TRANSPARENT);
							else if(type == 0)
							{
								if(tag.contains(vaccineName))
								{
									mButton.setBackgroundColor(Color.TRANSPARENT);
									// Takes tag field 0 without its last character and parses it
									// as an integer; for example "12m-x-BCG" gives "12m", then
									// "12", then 12. A non-numeric remainder throws
									// NumberFormatException, and an empty field 0 makes substring
									// throw.
									mIDs.add(Integer.valueOf(tag.split("-")[0].substring(0, (tag.split("-")[0].length()-1))));
								}
								else
								{
									// Buttons whose tag contains "Age" keep their background, so
									// age headers are never dimmed.
									if(!tag.contains("Age"))
										mButton.setBackgroundColor(Color.parseColor("#88000000"));
								}
							}
							else if(type ==1 )
							{
								// Needs at least three dash-separated fields, or split(...)[2]
								// below throws. The ageID match ignores case.
								if(tag.split("-")[0].equalsIgnoreCase(ageID))
								{
									mButton.setBackgroundColor(Color.TRANSPARENT);
									if(!tag.split("-")[2].contains("Age"))
										mItems.add(tag.split("-")[2]);
								}
								else
								{
									if(!tag.contains("Age"))
										mButton.setBackgroundColor(Color.parseColor("#88000000"));
								}
							}
						}
					}
				}
			}
		}
		// The dialog opens only for type 0 with a non-empty ageID, and the last character of ageID
		// is dropped, so "12m" becomes "12".
		if(type == 0 && ageID.length() != 0){
			VaccineDialog(vaccineName,ageID.substring(0, (ageID.length()-1)),mItems,type);
		}
	}

	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Assumes the clicked view has a tag with at least three dash-separated fields.
		if(!v.getTag().toString().split("-")[2].contains("Age"))
		{
		VaccineController(0,v.getTag().toString().split("-")[2],v.getTag().toString().split("-")[0]);
		}
	}
	
	
	@SuppressLint("NewApi")
	public void VaccineDialog(String mMassageID,String ageID, ArrayList<String> mItems,int type)
	{
        // A translucent, title-less dialog that is stretched to full screen over a dark backdrop
        // of alpha 200.
        final Dialog dialog = new Dialog(vaccinationScreen.this, android.R.style.Theme_Translucent_NoTitleBar);
        //set layout for dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.vaccine_view);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(200,0,0,0)));
        window.setAttributes(lp);
        TextView mTitle = (TextView)dialog.findViewById(R.id.Title);
        // The title resource is looked up by name. If no string has that name, getIdentifier
        // returns 0 and getString throws Resources.NotFoundException.
        int resID = getResources().getIdentifier(mMassageID, "string", getPackageName());
        mTitle.setText(getString(resID)+"");
        
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "medium.otf");
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
        	
        	 mTitle.setText(ArabicUtilities.reshape(mTitle.getText().toString()));
             mTitle.setTypeface(null, Typeface.NORMAL);
			}
        else
        {
	        mTitle.setTypeface(custom_font);
        }
       
        
        WebView mWebView = (WebView)dialog.findViewById(R.id.Dialog_Web);
        mWebView.setLongClickable(false);
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setVerticalScrollBarEnabled(false);
        WebSettings settings = mWebView.getSettings();
        
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setDefaultFontSize(12);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // This overrides the size of 12 set above with the appropriate size.
        settings.setDefaultFontSize(Utilities.AppropriateFontSize(this));
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setAlwaysDrawnWithCacheEnabled(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

        }
        
        // The HTML asset has the same name as the title string, so each vaccine needs both.
        mWebView.loadUrl("file:///android_asset/"+mMassageID+".html");
        
        dialog.show();
        
	        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
	    		
	    		@Override
	    		public void onCancel(DialogInterface dialog) {
		        	// Waits 3 seconds after the cancel, with ticks every second that do nothing,
		        	// before resetting the chart.
		        	new CountDownTimer(3000, 1000) {

			            public void onTick(long millisUntilFinished) {
			                // not used
			            }

			            public void onFinish() {
			            	// An empty vaccineName matches every tag, so all tagged buttons turn
			            	// transparent; an empty ageID means no dialog reopens.
			            	VaccineController(0,"","");
			            	
			            }


			        }.start();
		         
	    		}
	    	});
    }
	@Override
    public void onBackPressed() {
		// Back always goes to HomeScreen and finishes this screen instead of returning to the
		// previous activity.
		Intent intent = new Intent(getApplicationContext(),
                HomeScreen.class);
        startActivity(intent);
        finish();
	}
}
