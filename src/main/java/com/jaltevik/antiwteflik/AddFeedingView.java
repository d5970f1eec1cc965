/*
 * Records one feeding entry for the child stored by Utilities. The user picks a feed type, a time
 * and an amount or duration, and can tick a note; the done button checks these and hands them to
 * BabyTrackerModel.AddFeedingRecord before closing the screen. onCreate binds views through
 * initContent, wires the type selectors through RadioListner, then sets the note, time, save,
 * profile and cancel listeners and ends with breast feeding selected. The chosen type lives in
 * mType, while the save handler reads the radio buttons' checked state to pick a range check.
 * onResume refreshes the child header, the profile button opens a chooser of stored children, and
 * a picked photo is cropped to a square and written to internal storage.
 */
package com.jaltevik.antiwteflik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaltevik.Database.DatabaseClass;
import com.jaltevik.adapters.AddChildViewPager;
import com.jaltevik.model.BabyTrackerModel;
import com.jaltevik.model.TrackingActivityTypes;
import com.jaltevik.utilities.ArabicUtilities;
import com.jaltevik.utilities.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * This class have all the logic to record Baby's feeding data.
 */
public class AddFeedingView extends Activity {

    /**
     * Each of the four feed types has a radio button, an image and a label, and tapping any of the
     * three selects that type through RadioListner.
     */
    RadioButton mFormula_Check;
    RadioButton mBreast_Check;
    RadioButton mSolid_Check;
    RadioButton mPumb_Check;
    RadioButton mRadioFeedButton;
    RadioGroup mRadioCheck;
    EditText mAmountFeedEdit;
    EditText mFeedTime;
    EditText mNoteText;
    ImageView mFormulaImage;
    ImageView mBreastImage;
    ImageView mSolidImage;
    ImageView mPumbImage;
    ImageView mAddButton;
    ImageView mCancelButton;
    CheckBox mAddNote;
    TextView mFormulaText;
    TextView mBreastText;
    TextView mSolidText;
    TextView mPumbText;
    TextView mClickText;
    /**
     * Trimmed time and amount text, copied from the fields at save time and passed unchanged to
     * the record.
     */
    String mTimeString;
    String mAmountString;
    String mNoteString;
    String mNote;
    /**
     * True when the saved record carries a note; it is set on every save just before the record is
     * written.
     */
    boolean is_Note;
    /**
     * Child the record belongs to, loaded from Utilities on each save; -1 means no child is
     * stored, and the save is then refused.
     */
    private int CHILDID;
    /**
     * Day of the record as year/month/day with month and day not zero-padded. It is built once in
     * onCreate, so every save from this screen uses the day the screen was created.
     */
    String Date;
    DatabaseClass mDatabase;
    /**
     * Cursor over all children, held only while the profile dialog's lists are built and then
     * closed and cleared.
     */
    private Cursor c;

    private TextView mBabyInformation;
    private ImageView mProfilePictureBtn;

    /**
     * Replaced by a fresh instance in onCreate before the date string is built from it.
     */
    Calendar mCurrentDate = Calendar.getInstance();

    /**
     * Request code that onActivityResult matches for a picked image.
     */
    final int SELECT_PHOTO = 0;

    /**
     * Feed type written with the record, set by the selectors in RadioListner and defaulted to
     * NATURAL at the end of onCreate.
     */
    TrackingActivityTypes.FeedType mType;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Joined with the external storage root and APP_THUMBNAIL_PATH_SD_CARD in getThumbnail, giving
     * root + "/Pictures/thumbnails".
     */
    public static final String APP_PATH_SD_CARD = "/Pictures/";

    /**
     * The name of the folder that will be used to store the thumbnails
     */
    public static final String APP_THUMBNAIL_PATH_SD_CARD = "thumbnails";

    /**
     * Builds the screen in a set order. The layout must be set before initContent looks up views,
     * and initContent must run before RadioListner and the listeners below, because they all use
     * the fields it fills. The closing lines select breast feeding, so mType, the checked button
     * and the amount label agree before any tap.
     */
    @SuppressLint({"NewApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_feeding_view);

        // Adds the banner fragment into content_frame of the layout just set.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        //To add Ads
        transaction.add(R.id.content_frame, new BannerFragment());
        transaction.commit();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        initContent();
        RadioListner();
        mCurrentDate = Calendar.getInstance();

        // Calendar.MONTH counts from zero, hence the +1; the fourth month reads 3 and is written
        // as 4.
        Date = mCurrentDate.get(Calendar.YEAR) + "/"
                + (mCurrentDate.get(Calendar.MONTH) + 1) + "/"
                + mCurrentDate.get(Calendar.DATE);


        final BabyTrackerModel model = new BabyTrackerModel();

        // The note field starts disabled and is enabled only while the note box is ticked.
        mNoteText.setEnabled(false);

        // hour and minute are captured once here. They fill the time field and are the start value
        // of every time picker opened later, not the last picked time.
        Calendar cal = Calendar.getInstance();
        final int hour = cal.get(Calendar.HOUR_OF_DAY);
        final int minute = cal.get(Calendar.MINUTE);

        // The box is unticked before the listener is attached, so this call does not run the
        // listener.
        mAddNote.setChecked(false);
        mAddNote.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Ticking enables the note field and lets it take focus from a touch. Unticking
                // disables it and erases the typed note, so no note survives an untick.
                if (buttonView.isChecked()) {
                    mNoteText.setEnabled(true);
                    mNoteText.setFocusableInTouchMode(true);
                } else if (!isChecked) {
                    mNoteText.setEnabled(false);
                    mNoteText.setText("");
                }

            }

        });

        // Zero-pads hour and minute to two digits in 24-hour form: 7 and 5 give "07:05", and 14
        // and 30 give "14:30". The save handler later splits this text on the colon.
        mFeedTime.setText(new StringBuilder()
                .append((hour > 9) ? "" : "0").append(hour)
                .append(":").append((minute > 9) ? "" : "0")
                .append(minute).toString());

        mFeedTime.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker runs in 24-hour mode (last argument true) and writes the chosen time
                // back in the same zero-padded HH:mm form.
                TimePickerDialog timePicker = new TimePickerDialog(
                        AddFeedingView.this, TimePickerDialog.THEME_HOLO_LIGHT,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view,
                                                  int hourOfDay, int minute) {

                                mFeedTime
                                        .setText(new StringBuilder()
                                                .append(
                                                        (hourOfDay > 9) ? ""
                                                                : "0")
                                                .append(hourOfDay).append(":")
                                                .append(
                                                        (minute > 9) ? ""
                                                                : "0")
                                                .append(minute).toString());

                            }
                        }, hour, minute, true);
                timePicker.setTitle("Select Time");
                timePicker.show();

            }
        });

        // Check the ADD Feeding will be saved or no
        mAddButton.setOnClickListener(new OnClickListener() {

            // Checks run in order, and each failure shows a toast and returns without saving: a
            // stored child, a non-empty time, a non-empty amount, the range for the checked type,
            // and a time not later than now. Only then is the record written and the screen
            // closed.
            @Override
            public void onClick(View v) {

                // Read at each tap, so the record goes to the child shown in the header, also one
                // picked or added from the profile dialog after the screen opened.
                CHILDID = Utilities.loadChildID(AddFeedingView.this);
                if (CHILDID == -1) {
                    Toast.makeText(
                            AddFeedingView.this,
                            getResources().getString(R.string.AddChild),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                if (mFeedTime.getText().toString().trim().length() == 0) {
                    Toast.makeText(
                            AddFeedingView.this,
                            getResources().getString(R.string.insert_time),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                // An empty amount is refused for every type, solid food included.
                if (mAmountFeedEdit.getText().toString().trim().length() == 0) {
                    Toast.makeText(
                            AddFeedingView.this,
                            getResources().getString(R.string.insert_amount),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                mTimeString = mFeedTime.getText().toString().trim();
                mAmountString = mAmountFeedEdit.getText().toString().trim();

                // Double.valueOf runs only when this type is checked, because && stops at a false
                // isChecked. Solid text such as "rice" is never parsed, while non-numeric text
                // under a numeric type throws, and the handler returns with no toast and no save.
                try {
                    // Formula amounts must lie in 50 to 250 inclusive. "300" or "40" shows
                    // wrong_amount, clears the field and stops, while "50" and "250" pass.
                    if (mFormula_Check.isChecked()
                            && (Double.valueOf(mAmountString) < 50 || Double.valueOf(mAmountString) > 250)) {
                        Toast.makeText(
                                AddFeedingView.this,
                                getResources()
                                        .getString(R.string.wrong_amount),
                                Toast.LENGTH_LONG).show();

                        // The field is emptied so the user must type a new amount before trying
                        // again.
                        mAmountFeedEdit.setText("");
                        return;
                    }
                } catch (NumberFormatException ex) {
                    System.out.println(ex.getMessage());
                    return;
                }

                try {

                    // Breast durations must lie in 5 to 50 inclusive; "4.5" is refused and the
                    // field cleared, while "5" passes.
                    if (mBreast_Check.isChecked()
                            && (Double.valueOf(mAmountString) < 5 || Double.valueOf(mAmountString) > 50)) {
                        Toast.makeText(
                                AddFeedingView.this,
                                getResources().getString(
                                        R.string.wrong_duration),
                                Toast.LENGTH_LONG).show();
                        mAmountFeedEdit.setText("");
                        return;
                    }

                } catch (NumberFormatException ex) {
                    return;
                }
                try {
                    // Pumped amounts must lie in 350 to 800 inclusive. This check shows the same
                    // wrong_duration string as the breast check, and solid food has no range check
                    // at all.
                    if (mPumb_Check.isChecked()
                            && (Double.valueOf(mAmountString) < 350 || Double
                            .valueOf(mAmountString) > 800)) {
                        Toast.makeText(
                                AddFeedingView.this,
                                getResources().getString(R.string.wrong_duration),
                                Toast.LENGTH_LONG).show();
                        mAmountFeedEdit.setText("");
                        return;
                    }
                } catch (NumberFormatException ex) {
                    return;
                }
                // selectedCal keeps today's date and takes only the typed hour and minute, so the
                // check below compares clock times within today. At 14:30, "15:00" is refused and
                // "14:00" passes.
                Calendar systemCal = Calendar.getInstance();
                Calendar selectedCal = Calendar.getInstance();

                // Expects hour and minute joined by a colon, the form written by the default text
                // and by the picker; "07:05" gives 7 and 5.
                int selectedHours = Integer.valueOf(mTimeString.split(":")[0]);
                int selectedMin = Integer.valueOf(mTimeString.split(":")[1]);

                selectedCal.set(Calendar.HOUR_OF_DAY, selectedHours);
                selectedCal.set(Calendar.MINUTE, selectedMin);

                if (selectedCal.after(systemCal)) {

                    Toast.makeText(
                            AddFeedingView.this,
                            getResources()
                                    .getString(R.string.cantadd_time),
                            Toast.LENGTH_LONG).show();

                    return;
                }
                // The note is stored when the box is ticked and the trimmed note has text. A blank
                // note writes the record without one, as an unticked box does.
                if (mAddNote.isChecked() && mNoteText.getText().toString().trim().length() > 0) {
                    is_Note = true;
                    mNote = mNoteText.getText().toString().trim();
                    model.AddFeedingRecord(getApplicationContext(),
                            CHILDID, Date, mTimeString, mType,
                            mAmountString, is_Note, mNote);

                } else {
                    is_Note = false;
                    model.AddFeedingRecord(getApplicationContext(), CHILDID,
                            Date, mTimeString, mType, mAmountString,
                            is_Note, "");
                }
                finish();

            }
        });

        mProfilePictureBtn.setOnClickListener(new View.OnClickListener() {

            // Reads every stored child into four lists and closes the cursor. It then shows a
            // dialog whose pager pages through those children and whose add icon opens AddChild.
            @Override
            public void onClick(View arg0) {

                ArrayList<String> mBabyNameArrayList = new ArrayList<String>();
                ArrayList<Integer> mBabyIDArrayList = new ArrayList<Integer>();
                ArrayList<Integer> mBabyGenderArrayList = new ArrayList<Integer>();
                ArrayList<String> mBabyDOBArrayList = new ArrayList<String>();

                // A new DatabaseClass is opened on each tap and kept in mDatabase; only the cursor
                // is closed below.
                mDatabase = new DatabaseClass(AddFeedingView.this);
                mDatabase.openDataBase();
                c = mDatabase.fetchAllChilds();
                // Before Honeycomb the cursor is registered with the activity while it is read and
                // unregistered before it is closed below, so the activity does not later act on a
                // closed cursor.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    stopManagingCursor(c);
                    startManagingCursor(c);
                }
                // Column order from fetchAllChilds is 0 ID, 1 name, 2 gender as text that must parse
                // as an integer, and 3 birth date. The four lists stay index-aligned for the pager
                // adapter.
                if (c.moveToFirst()) {
                    do {
                        mBabyNameArrayList.add(c.getString(1));
                        mBabyIDArrayList.add(c.getInt(0));
                        mBabyGenderArrayList.add(Integer
                                .valueOf(c.getString(2)));
                        mBabyDOBArrayList.add(c.getString(3));

                    } while (c.moveToNext());

                }
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
                    stopManagingCursor(c);

                if (!c.isClosed() || c != null) {
                    c.close();
                    c = null;
                }

                // The layout is set after show because show creates the AlertDialog's own content,
                // which would replace a layout set earlier; the findViewById calls need it in
                // place.
                final AlertDialog dialog = new AlertDialog.Builder(AddFeedingView.this).create();
                dialog.show();
                dialog.setContentView(R.layout.chose_babydialog);
                ImageView add = (ImageView) dialog.findViewById(R.id.Add);

                add.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The dialog is dismissed before AddChild starts; when this screen comes
                        // back, onResume refreshes the header from whatever child id is then
                        // stored.
                        dialog.dismiss();
                        Intent addChildIntent = new Intent(AddFeedingView.this,
                                AddChild.class);
                        addChildIntent.putExtra("ID", -1);
                        startActivity(addChildIntent);

                    }
                });

                ViewPager pager = (ViewPager) dialog.findViewById(R.id.pager);
                pager.setCurrentItem(0);
                // The adapter gets the four lists in the order the cursor filled them, one page
                // per child.
                pager.setAdapter(new AddChildViewPager(AddFeedingView.this, mBabyNameArrayList,
                        mBabyIDArrayList, mBabyGenderArrayList, mBabyDOBArrayList));

            }
        });

        // Closes the screen without writing anything.
        mCancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });

        mBreast_Check.setChecked(true);
        mType = TrackingActivityTypes.FeedType.NATURAL;
        mClickText.setText(getResources().getString(R.string.feed_duration));

    }

    /**
     * Refreshes the header text and profile picture each time the screen returns to the front, for
     * example after AddChild, but only when a child id is stored. A ParseException from
     * Utilities.updateData is printed and does not stop the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (Utilities.loadChildID(this) != -1) {
            try {
                Utilities.updateData(this, mBabyInformation, mProfilePictureBtn, null, null, null, null, null, 1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the BabyInformation string resource with name, age and gender in that order and shows
     * it in the header. It looks the view up again and reassigns mBabyInformation.
     */
    public void SetBabyInformation(String mBabyName, String mBabyAge,
                                   String mBabyGender) {
        mBabyInformation = (TextView) findViewById(R.id.BabyInfo);
        mBabyInformation.setText(getString(
                R.string.BabyInformation, mBabyName, mBabyAge,
                mBabyGender));
    }

    /**
     * Returns true when external storage is mounted either read-write or read-only, since both
     * allow reading; every other state gives false.
     */
    public boolean isSdReadable() {

        boolean mExternalStorageAvailable = false;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            Log.i("isSdReadable", "External storage card is readable.");
            mExternalStorageAvailable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            Log.i("isSdReadable", "External storage card is readable.");
            mExternalStorageAvailable = true;
        } else {
            // Something else is wrong. It may be one of many other states, but
            // all we need to know is we can neither read nor write
            mExternalStorageAvailable = false;
        }

        return mExternalStorageAvailable;
    }

    /**
     * Looks for the file first under the external thumbnails folder when storage is readable, then
     * falls back to a file of the same name in the app's internal files. It returns null when
     * neither decodes, and an exception in one step is logged and ends only that step.
     */
    public Bitmap getThumbnail(String filename) {
        Bitmap thumbnail = null;

        File filePath = Environment.getExternalStorageDirectory();
        File dir = new File(filePath.getAbsolutePath() + APP_PATH_SD_CARD
                + APP_THUMBNAIL_PATH_SD_CARD);

        try {
            if (isSdReadable() == true) {

                // decodeFile returns null rather than throwing when the file is missing or is not
                // an image, and that null sends control to the internal lookup below.
                thumbnail = BitmapFactory.decodeFile(dir + "/" + filename);
            }
        } catch (Exception ex) {
            Log.e("getThumbnail() on external storage", ex.getMessage());
        }

        if (thumbnail == null) {
            try {
                File internalStorage = getApplicationContext().getFileStreamPath(
                        filename);
                thumbnail = BitmapFactory.decodeStream(new FileInputStream(
                        internalStorage));
            } catch (Exception ex) {
                Log.e("getThumbnail() on internal storage", ex.getMessage());
            }
        }

        return thumbnail;
    }

    /**
     * Looks up every view field the listeners use, so it must run after setContentView and before
     * RadioListner. It sets the amount hint for breast feeding to match the default type, hides
     * the amount cursor, and ends by applying fonts.
     */
    public void initContent() {

        mFormula_Check = (RadioButton) findViewById(R.id.Formula_Check);
        mBreast_Check = (RadioButton) findViewById(R.id.Breast_Check);
        mSolid_Check = (RadioButton) findViewById(R.id.Solid_Check);
        mPumb_Check = (RadioButton) findViewById(R.id.Pumb_Check);
        mFormulaImage = (ImageView) findViewById(R.id.Formula_Img);
        mBreastImage = (ImageView) findViewById(R.id.Breast_Img);
        mSolidImage = (ImageView) findViewById(R.id.Solid_Img);
        mPumbImage = (ImageView) findViewById(R.id.Pumb_Img);
        mFormulaText = (TextView) findViewById(R.id.Formula_Text);
        mBreastText = (TextView) findViewById(R.id.Breast_Text);
        mSolidText = (TextView) findViewById(R.id.Solid_Text);
        mPumbText = (TextView) findViewById(R.id.Pumb_Text);
        mClickText = (TextView) findViewById(R.id.Click_Text);
        mAddNote = (CheckBox) findViewById(R.id.Add_Check);
        mAddButton = (ImageView) findViewById(R.id.Done_Btn);
        mCancelButton = (ImageView) findViewById(R.id.Cancel_Btn);
        mFeedTime = (EditText) findViewById(R.id.Feed_Time);
        mNoteText = (EditText) findViewById(R.id.Note_Text);
        mAmountFeedEdit = (EditText) findViewById(R.id.Click_Edit);

        mAmountFeedEdit.setHint(getResources().getString(
                R.string.BreastFeedHint)
                + " "
                + getResources().getString(R.string.BreastHint));
        mAmountFeedEdit.setCursorVisible(false);

        mProfilePictureBtn = (ImageView) findViewById(R.id.Profile_Picture_Btn);
        mBabyInformation = (TextView) findViewById(R.id.BabyInfo);
        FontStyle();
    }

    /**
     * Gives each feed type three tap targets, its button, image and label, which make the same
     * change. Each ticks that button, unticks the other three, sets mType, sets the label above
     * the amount field and sets the input type. Only the button and the image also change the
     * hint; the label leaves the previous type's hint in place.
     */
    public void RadioListner() {

        mFormula_Check.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The formula hint shows the bounds checked on save, 50 to 250, and input takes
                // numbers with decimals.
                mAmountFeedEdit.setHint("250-50");

                mFormula_Check.setChecked(true);
                mBreast_Check.setChecked(false);
                mSolid_Check.setChecked(false);
                mPumb_Check.setChecked(false);
                mType = TrackingActivityTypes.FeedType.FORMULA;
                mClickText.setText(getResources().getString(R.string.amount_ml));
                mAmountFeedEdit
                        .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            }
        });

        mFormulaImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                mAmountFeedEdit.setHint("250-50");

                mFormula_Check.setChecked(true);
                mBreast_Check.setChecked(false);
                mSolid_Check.setChecked(false);
                mPumb_Check.setChecked(false);
                mType = TrackingActivityTypes.FeedType.FORMULA;
                mClickText.setText(getResources().getString(R.string.amount_ml));
                mAmountFeedEdit
                        .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            }
        });

        mFormulaText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mFormula_Check.setChecked(true);
                mBreast_Check.setChecked(false);
                mSolid_Check.setChecked(false);
                mPumb_Check.setChecked(false);
                mType = TrackingActivityTypes.FeedType.FORMULA;
                mClickText.setText(getResources().getString(R.string.amount_ml));
                mAmountFeedEdit
                        .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            }
        });

        mBreast_Check.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The breast hint joins two string resources with a space, the same text
                // initContent sets at start.
                mAmountFeedEdit.setHint(getResources().getString(
                        R.string.BreastFeedHint)
                        + " "
                        + getResources().getString(R.string.BreastHint));

                mFormula_Check.setChecked(false);
                mBreast_Check.setChecked(true);
                mSolid_Check.setChecked(false);
                mPumb_Check.setChecked(false);
                mType = TrackingActivityTypes.FeedType.NATURAL;
                mClickText.setText(getResources().getString(
                        R.string.feed_duration));
                mAmountFeedEdit
                        .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
        });

        mBreastImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                mAmountFeedEdit.setHint(getResources().getString(
                        R.string.BreastFeedHint)
                        + " "
                        + getResources().getString(R.string.BreastHint));
                mFormula_Check.setChecked(false);
                mBreast_Check.setChecked(true);
                mSolid_Check.setChecked(false);
                mPumb_Check.setChecked(false);
                mType = TrackingActivityTypes.FeedType.NATURAL;
                mClickText.setText(getResources().getString(
                        R.string.feed_duration));
                mAmountFeedEdit
                        .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            }
        });

        mBreastText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mFormula_Check.setChecked(false);
                mBreast_Check.setChecked(true);
                mSolid_Check.setChecked(false);
                mPumb_Check.setChecked(false);
                mType = TrackingActivityTypes.FeedType.NATURAL;
                mClickText.setText(getResources().getString(
                        R.string.feed_duration));
                mAmountFeedEdit
                        .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            }
        });

        mSolid_Check.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Solid food takes free text, so the hint is cleared, input switches to text
                // without suggestions, and the save handler applies no range check.
                mAmountFeedEdit.setHint("");

                mFormula_Check.setChecked(false);
                mBreast_Check.setChecked(false);
                mSolid_Check.setChecked(true);
                mPumb_Check.setChecked(false);
                mType = TrackingActivityTypes.FeedType.SOLID;
                mClickText.setText(getResources().getString(R.string.feed_type));
                mAmountFeedEdit
                        .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            }
        });

        mSolidImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mAmountFeedEdit.setHint("");

                mFormula_Check.setChecked(false);
                mBreast_Check.setChecked(false);
                mSolid_Check.setChecked(true);
                mPumb_Check.setChecked(false);
                mType = TrackingActivityTypes.FeedType.SOLID;
                mClickText.setText(getResources().getString(R.string.feed_type));
                mAmountFeedEdit
                        .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            }
        });

        mSolidText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mFormula_Check.setChecked(false);
                mBreast_Check.setChecked(false);
                mSolid_Check.setChecked(true);
                mPumb_Check.setChecked(false);
                mType = TrackingActivityTypes.FeedType.SOLID;
                mClickText.setText(getResources().getString(R.string.feed_type));
                mAmountFeedEdit
                        .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

            }
        });

        mPumb_Check.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The pumped hint shows the 350 to 800 bounds checked on save.
                mAmountFeedEdit.setHint("800-350");

                mFormula_Check.setChecked(false);
                mBreast_Check.setChecked(false);
                mSolid_Check.setChecked(false);
                mPumb_Check.setChecked(true);
                mType = TrackingActivityTypes.FeedType.PUMPED;
                mClickText.setText(getResources().getString(R.string.amount_ml));
                mAmountFeedEdit
                        .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            }
        });

        mPumbImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mAmountFeedEdit.setHint("800-350");

                mFormula_Check.setChecked(false);
                mBreast_Check.setChecked(false);
                mSolid_Check.setChecked(false);
                mPumb_Check.setChecked(true);
                mType = TrackingActivityTypes.FeedType.PUMPED;
                mClickText.setText(getResources().getString(R.string.amount_ml));
                mAmountFeedEdit
                        .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            }
        });

        mPumbText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                mFormula_Check.setChecked(false);
                mBreast_Check.setChecked(false);
                mSolid_Check.setChecked(false);
                mPumb_Check.setChecked(true);
                mType = TrackingActivityTypes.FeedType.PUMPED;
                mClickText.setText(getResources().getString(R.string.amount_ml));
                mAmountFeedEdit
                        .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
        });

    }

    /**
     * Handles only SELECT_PHOTO with RESULT_OK. It decodes the returned image, closes its stream,
     * shows it on the profile button at once and opens a full-screen cropper dialog. Tapping crop
     * replaces the button image with the square crop and writes it to internal storage.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        Bitmap selectedImage;
        InputStream imageStream = null;

        switch (requestCode) {
            case SELECT_PHOTO:
                if (resultCode == RESULT_OK) {
                    final Uri imageUri = imageReturnedIntent.getData();
                    try {
                        imageStream = getContentResolver().openInputStream(
                                imageUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    selectedImage = BitmapFactory.decodeStream(imageStream);
                    if (imageStream != null) {
                        try {
                            imageStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.image_cropper_subview);
                    // Copies the dialog window's current attributes and widens them to
                    // MATCH_PARENT both ways, so the cropper fills the screen while other
                    // attributes keep their values.
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    Window window = dialog.getWindow();
                    params.copyFrom(window.getAttributes());
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(params);

                    final CropImageView cropImageView = (CropImageView) dialog.findViewById(R.id.CropImageView);
                    // A fixed 70:70 ratio keeps the crop box square whatever the picked image's
                    // shape.
                    cropImageView
                            .setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(70, 70);
                    cropImageView.setImageBitmap(selectedImage);

                    Button crop = (Button) dialog.findViewById(R.id.Button_crop);
                    crop.setOnClickListener(new OnClickListener() {
                        private Bitmap croppedImage;

                        public void onClick(View v) {
                            croppedImage = cropImageView.getCroppedImage();
                            mProfilePictureBtn.setImageBitmap(croppedImage);
                            saveImageToInternalStorage(croppedImage);
                            dialog.dismiss();
                        }

                    });

                    dialog.show();

                    // Runs right after show, so the uncropped image appears until crop is tapped.
                    // Leaving the dialog without cropping keeps it on the button and saves
                    // nothing.
                    mProfilePictureBtn.setImageBitmap(selectedImage);
                }

                break;
        }
    }

    /**
     * Writes the bitmap as PNG to the app-private file profile_picture.png, replacing any earlier
     * file, since MODE_PRIVATE overwrites. It returns true on success and false after logging any
     * exception; the quality value 100 has no effect on PNG, which is lossless.
     */
    public boolean saveImageToInternalStorage(Bitmap image) {

        try {
            FileOutputStream fos = this.getApplicationContext()
                    .openFileOutput("profile_picture.png", Context.MODE_PRIVATE);

            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();

            return true;

        } catch (Exception e) {
            Log.e("saveToInternalStorage()", e.getMessage());
            return false;
        }
    }

    /**
     * Below Ice Cream Sandwich, each of the nine labels has its current text passed through
     * ArabicUtilities.reshape and set to the default typeface. From Ice Cream Sandwich on, the
     * labels keep their text and take medium.otf from assets. Labels changed later, such as
     * Click_Text on a type tap, are not reshaped again.
     */
    @SuppressLint("NewApi")
    public void FontStyle() {

        TextView FeedTitle = (TextView) findViewById(R.id.Feed_Title);
        TextView TimeText = (TextView) findViewById(R.id.Time_Text);
        // Add_Check is the note checkbox; CheckBox extends TextView, so the cast holds.
        TextView AddNote = (TextView) findViewById(R.id.Add_Check);
        TextView Breast = (TextView) findViewById(R.id.Breast_Text);
        TextView Pumb = (TextView) findViewById(R.id.Pumb_Text);
        TextView Formula = (TextView) findViewById(R.id.Formula_Text);
        TextView Solid = (TextView) findViewById(R.id.Solid_Text);
        TextView BabyInfo = (TextView) findViewById(R.id.BabyInfo);
        TextView ClickText = (TextView) findViewById(R.id.Click_Text);

        // The font is loaded on every call, also on the branch that does not use it.
        Typeface MediumFont = Typeface.createFromAsset(getAssets(),
                "medium.otf");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            FeedTitle.setText(ArabicUtilities.reshape(FeedTitle.getText()
                    .toString()));
            FeedTitle.setTypeface(null, Typeface.NORMAL);

            TimeText.setText(ArabicUtilities.reshape(TimeText.getText()
                    .toString()));
            TimeText.setTypeface(null, Typeface.NORMAL);

            AddNote.setText(ArabicUtilities.reshape(AddNote.getText()
                    .toString()));
            AddNote.setTypeface(null, Typeface.NORMAL);

            Breast.setText(ArabicUtilities.reshape(Breast.getText().toString()));
            Breast.setTypeface(null, Typeface.NORMAL);

            Pumb.setText(ArabicUtilities.reshape(Pumb.getText().toString()));
            Pumb.setTypeface(null, Typeface.NORMAL);

            Formula.setText(ArabicUtilities.reshape(Formula.getText()
                    .toString()));
            Formula.setTypeface(null, Typeface.NORMAL);

            Solid.setText(ArabicUtilities.reshape(Solid.getText().toString()));
            Solid.setTypeface(null, Typeface.NORMAL);

            BabyInfo.setText(ArabicUtilities.reshape(BabyInfo.getText()
                    .toString()));
            BabyInfo.setTypeface(null, Typeface.NORMAL);

            ClickText.setText(ArabicUtilities.reshape(ClickText.getText()
                    .toString()));
            ClickText.setTypeface(null, Typeface.NORMAL);

        } else {
            FeedTitle.setTypeface(MediumFont);
            TimeText.setTypeface(MediumFont);
            AddNote.setTypeface(MediumFont);
            Breast.setTypeface(MediumFont);
            Pumb.setTypeface(MediumFont);
            Formula.setTypeface(MediumFont);
            Solid.setTypeface(MediumFont);
            BabyInfo.setTypeface(MediumFont);
            ClickText.setTypeface(MediumFont);

        }

    }

}
