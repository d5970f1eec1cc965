/*
 * Lets the user edit a display name, an alarm time and a default font size, with a live preview of
 * that size in a small web view. onCreate adds a banner fragment, then calls initContent to bind
 * the views and refill the name and alarm from the "sample" preferences file. Only after that does
 * it wire the time picker, the font seek bar and the two buttons, because those listeners use the
 * fields initContent assigns. Update stores the font size under "Font_Size" in the default shared
 * preferences and the name and alarm text in "sample", then opens HomeScreen. Later opens
 * HomeScreen without saving anything.
 */
package com.jaltevik.antiwteflik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jaltevik.utilities.ArabicUtilities;
import com.jaltevik.utilities.Utilities;

import java.util.Calendar;

public class SettingsView extends Activity {

    TextView mUserNameText;
    TextView mAlarmText;
    TextView mPersonalInfoText;
    TextView mHeaderText;
    TextView mFontSizeText;

    ImageView mUpdateButton;
    ImageView mLaterButton;
    ImageView mRomman;
    ImageView mFine;

    SharedPreferences prefs;
    SeekBar mFontSizeSeek;
    /**
     * Chosen default font size in points. It starts at Utilities.AppropriateFontSize, the seek bar
     * changes it, and it is written only when Update is pressed.
     */
    private int fontSize;
    EditText mAlarmEdit;
    int p = 15;
    int width, height;
    WebView mSettingWeb;
    EditText mUserNameEdit;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settings_view);


        // The banner goes into R.id.content_frame. commit() schedules the transaction rather than
        // running it at once.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        BannerFragment banner = new BannerFragment();
        transaction.add(R.id.content_frame, banner);
        transaction.commit();

        // Must run before the listener setup below, since it assigns mAlarmEdit, mSettingWeb,
        // mFontSizeSeek and both buttons; any of those still null here would throw.
        initContent();

        mAlarmEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current clock time, not at the alarm already shown in
                // mAlarmEdit.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(SettingsView.this, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour,
                                          int selectedMinute) {
                        // Minutes are zero-padded, so 9:05 shows as "9:05", and that text is
                        // what gets saved under "DateAlarm".
                        mAlarmEdit.setText(selectedHour + ":" + (selectedMinute < 10 ? "0" : "") + selectedMinute);
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });
        // This settings object is also used by the seek-bar listener further down to resize the
        // preview text live.
        WebSettings settings = mSettingWeb.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        // The inline page is a single right-aligned paragraph in the #232E83 text color. The base
        // URL is only a placeholder scheme for resolving relative references, and the history URL
        // is empty.
        mSettingWeb.loadDataWithBaseURL("fake://not/needed", "<html><head>  <style>body{color:#232E83;}</style>" +
                "     <meta http-equiv=\"Content-Type\" content=\"text/ html; charset=UTF-8\" /> </head><body>" +
                "<p align=\"right\"> لراحتك، خاصية تغيير حجم الخط موجودة، إذا كانت لديك صعوبة في قراءة النصوص يمكنك استخدام خيار تغيير حجم الخط حسب الوضعية المريحة لك</p></body></html>", "text/html", "utf-8", "");


        mSettingWeb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true; // Consume long presses so nothing happens
            }
        });
        mSettingWeb.setLongClickable(false);
        mSettingWeb.setHorizontalScrollBarEnabled(false);
        mSettingWeb.setScrollbarFadingEnabled(true);
        mSettingWeb.setVerticalScrollBarEnabled(false);

        mSettingWeb.setAlwaysDrawnWithCacheEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        fontSize = Utilities.AppropriateFontSize(this);
        settings.setDefaultFontSize(fontSize);
        // The bar's range is offset by the minimum size, so progress 0 means MinimumFontSize. For
        // example, with a minimum of 12, a maximum of 24 and an appropriate size of 16, the max is
        // 12 and the progress is 4.
        mFontSizeSeek.setMax(Utilities.MaximumFontSize(this) - Utilities.MinimumFontSize(this));
        mFontSizeSeek.setProgress(fontSize - Utilities.MinimumFontSize(this));
        mSettingWeb.setBackgroundColor(Color.parseColor("#88ffffff"));
        mSettingWeb.setAlwaysDrawnWithCacheEnabled(true);

        // Above API 11 the web view renders in software.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            mSettingWeb.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

        }
        mHeaderText = (TextView) SettingsView.this.findViewById(R.id.Header_Text);
        mPersonalInfoText = (TextView) SettingsView.this.findViewById(R.id.PersonalInfo_Text);
        mUserNameText = (TextView) SettingsView.this.findViewById(R.id.UserName_Text);
        mAlarmText = (TextView) SettingsView.this.findViewById(R.id.Alarm_Text);
        mFontSizeText = (TextView) SettingsView.this.findViewById(R.id.FontSize_Text);
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "medium.otf");

        // Below Ice Cream Sandwich, each label's text is reshaped with ArabicUtilities and given
        // the default typeface. Otherwise the "medium.otf" asset font is applied, and
        // mFontSizeText is restyled only in that branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mHeaderText.setText(ArabicUtilities.reshape(mHeaderText.getText().toString()));
            mHeaderText.setTypeface(null, Typeface.NORMAL);
            mPersonalInfoText.setText(ArabicUtilities.reshape(mPersonalInfoText.getText().toString()));
            mPersonalInfoText.setTypeface(null, Typeface.NORMAL);
            mUserNameText.setText(ArabicUtilities.reshape(mUserNameText.getText().toString()));
            mUserNameText.setTypeface(null, Typeface.NORMAL);
            mAlarmText.setText(ArabicUtilities.reshape(mAlarmText.getText().toString()));
            mAlarmText.setTypeface(null, Typeface.NORMAL);

        } else {
            mHeaderText.setTypeface(custom_font);
            mPersonalInfoText.setTypeface(custom_font);
            mUserNameText.setTypeface(custom_font);
            mAlarmText.setTypeface(custom_font);
            mFontSizeText.setTypeface(custom_font);
        }

        // getPreferences opens a file private to this activity, separate from both "sample" and
        // the default shared preferences.
        prefs = getPreferences(MODE_PRIVATE);

        prefs.getInt("FontSize", Utilities.MaximumFontSize(this));

        mFontSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress back to points, so progress 4 with a minimum of 12 gives 16. This
                // changes the preview and fontSize but writes nothing to storage.
                fontSize = progress + Utilities.MinimumFontSize(SettingsView.this);
                settings.setDefaultFontSize(progress + Utilities.MinimumFontSize(SettingsView.this));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Discards every edit on screen, including a font size that has already been previewed.
        mLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        HomeScreen.class);
                startActivity(intent);
                finish();
            }
        });

        mUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(SettingsView.this);
                // commit() writes synchronously, so the value is on disk before HomeScreen starts.
                mPrefs.edit().putInt("Font_Size", fontSize).commit();
                SavePreferences();
                Intent intent = new Intent(getApplicationContext(),
                        HomeScreen.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Both values go to the "sample" file, each with its own synchronous commit. The alarm is
     * stored as its displayed text, for example "9:05".
     */
    private void SavePreferences() {
        getSharedPreferences("sample",
                MODE_PRIVATE).edit().putString("Username", mUserNameEdit.getText().toString()).commit();
        getSharedPreferences("sample",
                MODE_PRIVATE).edit().putString("DateAlarm", mAlarmEdit.getText().toString()).commit();

    }


    /**
     * Keys that were never saved come back as empty strings, so both fields start blank on first
     * use.
     */
    private void loadSavedPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("sample",
                MODE_PRIVATE);
        String Username = sharedPreferences.getString("Username", "");
        String DateAlarm = sharedPreferences.getString("DateAlarm", "");

        mUserNameEdit.setText(Username);
        mAlarmEdit.setText(DateAlarm);

    }


    /**
     * Looks up the views and fills the name and alarm fields. The load at the end relies on
     * mUserNameEdit and mAlarmEdit having been assigned just above it.
     */
    public void initContent() {
        mRomman = (ImageView) findViewById(R.id.Romman);
        mFine = (ImageView) findViewById(R.id.Fine_Btn);
        mUserNameEdit = (EditText) findViewById(R.id.UserName_Edit);
        mAlarmEdit = (EditText) findViewById(R.id.Alarm_Edit);
        mFontSizeSeek = (SeekBar) findViewById(R.id.Font_seekBar);
        mSettingWeb = (WebView) findViewById(R.id.Setting_Web);
        mSettingWeb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true; // Consume long presses so nothing happens
            }
        });
        mUpdateButton = (ImageView) findViewById(R.id.Update_Btn);
        mLaterButton = (ImageView) findViewById(R.id.Cancel_Btn);
        loadSavedPreferences();
    }


}
