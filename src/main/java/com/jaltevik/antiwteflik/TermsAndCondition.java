/*
 * Shows the terms of use from the terms2.html asset, with styled header labels and an Agree
 * button. Pressing Agree clears the "IsFirstTime" flag in the "AntiWateflek" preferences, which
 * Splash checks to choose this screen. It then opens AddChild with the extras "key" = "terms" and
 * "ID" = -1 and finishes, so Back does not return here.
 */
package com.jaltevik.antiwteflik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltevik.utilities.ArabicUtilities;
import com.jaltevik.utilities.Utilities;

public class TermsAndCondition extends Activity implements View.OnClickListener{
    ImageView mAgree;
    WebView web;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.terms_and_condition);
        // initContent has to run first, because initListeners registers the click handler on
        // mAgree, which initContent assigns.
        initContent();
        initListeners();


    }


    @SuppressLint("NewApi")
    public void initContent() {

        mAgree = (ImageView) findViewById(R.id.Agree_Btn);
        web = (WebView) findViewById(R.id.Condition_Web);
        // A consumed long press together with setLongClickable(false) keeps the text from being
        // selected.
        web.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true; // Consume long presses so nothing happens
            }
        });
        web.setLongClickable(false);
        web.setScrollbarFadingEnabled(true);
        web.setVerticalScrollBarEnabled(false);
        WebSettings settings = web.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The terms text uses the size from Utilities.AppropriateFontSize.
        settings.setDefaultFontSize(Utilities.AppropriateFontSize(this));
        web.setHorizontalScrollBarEnabled(false);
        // A fully transparent background lets the activity layout show behind the terms.
        web.setBackgroundColor(Color.parseColor("#00000000"));
        web.setAlwaysDrawnWithCacheEnabled(true);
        // Above API 11 the web view renders in software.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            web.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

        }
        web.setHorizontalScrollBarEnabled(false);
        web.loadUrl("file:///android_asset/terms2.html");

        TextView mTitleApp = (TextView) findViewById(R.id.Title_App);
        TextView mNoteApp = (TextView) findViewById(R.id.Note_App);
        TextView mTerm_Use = (TextView) findViewById(R.id.Terms_Use);
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "medium.otf");
        // Below Ice Cream Sandwich, the label text is reshaped with ArabicUtilities and given the
        // default typeface. Otherwise the "medium.otf" asset font is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            mTitleApp.setText(ArabicUtilities.reshape(mTitleApp.getText().toString()));
            mTitleApp.setTypeface(null, Typeface.NORMAL);

            mNoteApp.setText(ArabicUtilities.reshape(mNoteApp.getText().toString()));
            mNoteApp.setTypeface(null, Typeface.NORMAL);

            mTerm_Use.setText(ArabicUtilities.reshape(mTerm_Use.getText().toString()));
            mTerm_Use.setTypeface(null, Typeface.NORMAL);
        } else {

            mTitleApp.setTypeface(custom_font);
            mNoteApp.setTypeface(custom_font);

            mTerm_Use.setTypeface(custom_font);
        }
    }

    public void initListeners() {
        mAgree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The activity is the handler, so it checks the view id and only the Agree button acts.
        if (v.getId() == R.id.Agree_Btn) {
            SharedPreferences.Editor editor = getSharedPreferences("AntiWateflek", MODE_PRIVATE)
                    .edit();
            editor.putBoolean("IsFirstTime", false);

            // commit() is synchronous, so the flag is stored before AddChild starts and Splash
            // will skip the terms on its next launch.
            editor.commit();
            Intent intent = new Intent(this, AddChild.class);
            intent.putExtra("key", "terms");
            intent.putExtra("ID", -1);
            startActivity(intent);
            finish();
        }

    }

}
