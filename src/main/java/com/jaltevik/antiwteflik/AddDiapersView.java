/*
 * Shows a screen for logging one diaper change for the child whose id Utilities.loadChildID
 * returns. onCreate binds the views, styles the labels, fills the time with the current HH:mm and
 * wires the listeners; RadioListner keeps the four type buttons exclusive and mirrors the choice
 * in mType. Tapping done checks for a stored child, a non-empty time and a time not later than
 * now, then hands child id, date, time, type and optional note to BabyTrackerModel.AddDiparRecord
 * and closes. The profile picture opens a chooser of the children read from DatabaseClass, and
 * onResume refreshes the header when the screen returns.
 */
package com.jaltevik.antiwteflik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaltevik.Database.DatabaseClass;
import com.jaltevik.adapters.AddChildViewPager;
import com.jaltevik.model.BabyTrackerModel;
import com.jaltevik.model.TrackingActivityTypes;
import com.jaltevik.utilities.ArabicUtilities;
import com.jaltevik.utilities.Utilities;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

public class AddDiapersView extends Activity{

    /**
     * The save handler uses the local Date built in onCreate, not this field, so assigning this
     * field does not change what is stored.
     */
    String Date;
    private FirebaseAnalytics mFirebaseAnalytics;
    RadioButton mWetCheck,mWetDirtyCheck,mDryCheck,mDirtyCheck;
    EditText mDiapersTime,mNoteText;
    CheckBox mAddCheck;
    ImageView mWetImage,mDirtyImage,mDryImage,mWetDirtyImage;
    TextView mDryText,mDirtyText,mWetText,mWetDirtyText;
     Calendar mCurrentDate = Calendar.getInstance();
    int selectedId;
    String mTimeString,mNote,mNoteString;
    TextView mBabyInfo;
    ImageView mAddButton,mCancelButton;
    /**
     * Diaper type written with the record. It starts as DRY near the end of onCreate, and each
     * handler in RadioListner replaces it together with the checked button, so it matches the one
     * checked radio button.
     */
    TrackingActivityTypes.DiapersType mType;
    /**
     * Set at save time: true only when the note box is checked and the trimmed note is non-empty.
     */
    boolean is_Note;
    RadioGroup mRadioCheck;
    RadioButton mRadioFeedButton;
    private ImageView mProfilePictureBtn,mFeedingCircle,mDiapersCircle;
    private TextView mFeedingCunter,mSleepTimer,mDiapersCounter;
    private Cursor c;
    DatabaseClass mDatabase;
    private Cursor mCursor;
    /**
     * Views are looked up before RadioListner and the listeners below use them; the save, time and
     * profile handlers close over locals computed here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which Android enforces.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_diapers_view);
        // Puts a BannerFragment into content_frame of the layout just inflated.
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.content_frame, new BannerFragment());
        transaction.commit();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mDiapersTime = (EditText) findViewById(R.id.Diapers_Time);
        mNoteText = (EditText)findViewById(R.id.Note_Text);
        mAddButton = (ImageView) findViewById(R.id.Done_Btn);
        mCancelButton = (ImageView) findViewById(R.id.Cancel_Btn);
        mDryImage = (ImageView) findViewById(R.id.Dry_Img);
        mDirtyImage = (ImageView) findViewById(R.id.Dirty_Img);
        mWetImage = (ImageView) findViewById(R.id.Wet_Img);
        mWetDirtyImage = (ImageView) findViewById(R.id.WetDirty_Img);
        TextView mTitleText = (TextView) findViewById(R.id.Diapers_Title);
        TextView mTimeText = (TextView) findViewById(R.id.Time_Text);
        mBabyInfo = (TextView) findViewById(R.id.BabyInfo);
        mAddCheck = (CheckBox)findViewById(R.id.Add_Check);
        mDryText = (TextView) findViewById(R.id.Dry_Text);
        mDirtyText = (TextView) findViewById(R.id.Dirty_Text);
        mWetText = (TextView) findViewById(R.id.Wet_Text);
        mWetDirtyText = (TextView) findViewById(R.id.WetDirty_Text);
        // Header views; Utilities.updateData in onResume and Utilities.BabyInfoDialog in the
        // profile handler receive mBabyInfo and mProfilePictureBtn.
        mProfilePictureBtn=(ImageView)findViewById(R.id.Profile_Picture_Btn);
        mDiapersCounter = (TextView)findViewById(R.id.Diapers_Counter);
        mDiapersCircle = (ImageView)findViewById(R.id.Diapers_Circle);
        mFeedingCunter = (TextView)findViewById(R.id.Feeding_Counter);
        mFeedingCircle = (ImageView)findViewById(R.id.Feeding_Circle);
        mSleepTimer = (TextView)findViewById(R.id.Sleep_Timer);
        Typeface mTypeface= Typeface.createFromAsset(getAssets(), "medium.otf");
        // Below ICE_CREAM_SANDWICH each label's text is passed through ArabicUtilities.reshape and
        // given the default normal typeface; from that level on the texts stay as they are and
        // take the medium.otf font loaded above, which is loaded on both paths but used only in
        // the else branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mTitleText.setText(ArabicUtilities.reshape(mTitleText.getText().toString()));
            mTitleText.setTypeface(null, Typeface.NORMAL);
            mTimeText.setText(ArabicUtilities.reshape(mTimeText.getText().toString()));
            mTimeText.setTypeface(null, Typeface.NORMAL);
            mDryText.setText(ArabicUtilities.reshape(mDryText.getText().toString()));
            mDryText.setTypeface(null, Typeface.NORMAL);
            mDirtyText.setText(ArabicUtilities.reshape(mDirtyText.getText().toString()));
            mDirtyText.setTypeface(null, Typeface.NORMAL);
            mWetText.setText(ArabicUtilities.reshape(mWetText.getText().toString()));
            mWetText.setTypeface(null, Typeface.NORMAL);
            mWetDirtyText.setText(ArabicUtilities.reshape(mWetDirtyText.getText().toString()));
            mWetDirtyText.setTypeface(null, Typeface.NORMAL);
            mBabyInfo.setText(ArabicUtilities.reshape(mBabyInfo.getText().toString()));
            mBabyInfo.setTypeface(null, Typeface.NORMAL);
            mAddCheck.setText(ArabicUtilities.reshape(mAddCheck.getText().toString()));
            mAddCheck.setTypeface(null, Typeface.NORMAL);

        }

        else {
            mTitleText.setTypeface(mTypeface);
            mTimeText.setTypeface(mTypeface);
            mDryText.setTypeface(mTypeface);
            mDirtyText.setTypeface(mTypeface);
            mWetText.setTypeface(mTypeface);
            mWetDirtyText.setTypeface(mTypeface);
            mBabyInfo.setTypeface(mTypeface);
            mAddCheck.setTypeface(mTypeface);
        }

        mDryCheck=(RadioButton)findViewById(R.id.Dry_Check);
        mDirtyCheck=(RadioButton)findViewById(R.id.Dirty_Check);
        mWetCheck=(RadioButton)findViewById(R.id.Wet_Check);
        mWetDirtyCheck=(RadioButton)findViewById(R.id.WetDirty_Check);
        // Note entry starts disabled; the check box listener below is what turns it on and off.
        mNoteText.setEnabled(false);
        RadioListner();
        // hour and minute are captured once here; they fill the field now and are also the start
        // values of every later time picker, even after the user has picked another time.
        final Calendar calendar = Calendar.getInstance();
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        // Unchecked before the listener is attached, so no callback runs for this initial state.
        mAddCheck.setChecked(false);
        mAddCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking enables the note and lets it take focus; unchecking disables it and
                // clears its text, so a note typed and then unchecked is lost.
                if(buttonView.isChecked()){
                    mNoteText.setEnabled(true);
                    mNoteText.setFocusableInTouchMode(true);
                }else if(isChecked==false) {
                    mNoteText.setEnabled(false);
                    mNoteText.setText("");
                }
            }

        });

        // Zero-pads each part to two digits: hour 7 and minute 5 give "07:05", hour 14 and minute
        // 30 give "14:30".
        mDiapersTime.setText(new StringBuilder().append((hour>9?"":"0") + hour)
                .append(":").append((minute>9?"":"0")+minute).toString());


        // date of the record as year/month/day
        final Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1; parts are not zero-padded, so month index 2
        // and day 5 give "<year>/3/5". It is computed once here, so a screen left open past
        // midnight still saves the earlier day.
        final String Date=today.get(Calendar.YEAR)+"/"+(today.get(Calendar.MONTH)+1)+"/"+today.get(Calendar.DAY_OF_MONTH);


        // One model instance serves every tap of the save button.
        final BabyTrackerModel mBabyTrackerModel = new BabyTrackerModel();
        mDiapersTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The last argument true makes it a 24-hour picker, so hours come back as 0 to 23
                // and the text keeps the HH:mm form the save handler splits.
                TimePickerDialog timePickerDialog = new TimePickerDialog(AddDiapersView.this,
                        AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        mDiapersTime.setText(new StringBuilder().append((hourOfDay>9?"":"0") + hourOfDay)
                                .append(":").append((minute>9?"":"0")+minute).toString());
                    }
                }, hour, minute, true);
                timePickerDialog.setTitle("Select Time");
                timePickerDialog.show();

            }
        });

        // Checks run in order: a stored child id, read at this tap, a non-empty time,
        // then the time not being in the future.
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The child id is read at each tap, so a record goes to the child shown in the
                // header, also one picked or added from the profile dialog after the screen opened.
                final int CHILDID = Utilities.loadChildID(AddDiapersView.this);
                // -1 from loadChildID means no child is stored; the user is told to add one and
                // nothing is saved.
                if(CHILDID==-1){
                    Toast.makeText(AddDiapersView.this,getResources().getString(R.string.AddChild), Toast.LENGTH_LONG).show();
                }else if(mDiapersTime.getText().toString().trim().length()==0){
                    Toast.makeText(AddDiapersView.this, getResources().getString(R.string.select_time), Toast.LENGTH_LONG).show();

                }else{

                    mTimeString=mDiapersTime.getText().toString().trim();
                    mNoteString=mNoteText.getText().toString().trim();

                    // Both calendars start at now on today's date; only the hour and minute of
                    // compareTimeC are replaced, so the comparison always stays within today.
                    Calendar currentTimeC = Calendar.getInstance();
                    Calendar compareTimeC = Calendar.getInstance();

                    // This parsing depends on the "HH:mm" text written by the initial fill and by
                    // the time picker above. Changing that format, or making the field editable by
                    // hand, would make the split or Integer.valueOf throw.
                    int selectedHour = Integer.valueOf(mTimeString.split(":")[0]);
                    int selectedMinute = Integer.valueOf(mTimeString.split(":")[1]);
                    compareTimeC.set(Calendar.HOUR_OF_DAY, selectedHour);
                    compareTimeC.set(Calendar.MINUTE, selectedMinute);

                    // Example: at 14:30 a picked 15:05 is after now and is refused with a toast,
                    // leaving the screen open; a picked 09:00 passes and is saved.
                    if (compareTimeC.after(currentTimeC)) {
                        Toast.makeText(AddDiapersView.this,getResources().getString(R.string.cantadd_time),Toast.LENGTH_LONG).show();

                        return;
                    }
                        // The note is stored when the box is checked and the trimmed note is
                        // non-empty. Otherwise the record is written with the note as "".
                        if(mAddCheck.isChecked() && mNoteString.length()>0) {
                            is_Note=true;
                            mNote=mNoteString;
                            mBabyTrackerModel.AddDiparRecord(getApplicationContext(), CHILDID, Date, mTimeString, mType, is_Note, mNote);
                        }
                        else {
                            is_Note=false;
                            mBabyTrackerModel.AddDiparRecord(getApplicationContext(), CHILDID, Date, mTimeString, mType, is_Note, "");
                        }

                        // Reached only after AddDiparRecord returns; finish closes the screen and
                        // returns to the caller.
                        Toast.makeText(AddDiapersView.this,getResources().getString(R.string.saved_info), Toast.LENGTH_LONG).show();
                        finish();


                }
            }
        });

        // Cancel closes the screen without saving anything.
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Default selection: Dry is checked and mType is DRY, so a save without touching the type
        // buttons records DRY.
        mDryCheck.setChecked(true);
        mType= TrackingActivityTypes.DiapersType.DRY;

        mProfilePictureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Utilities.BabyInfoDialog is called with the header views first, and this handler
              // then builds its own chooser dialog below.
              Utilities.BabyInfoDialog(AddDiapersView.this,mBabyInfo,mProfilePictureBtn,null,null,null,null,null,1);

            // Four parallel lists: index i in each holds the id, name, gender and birth date of
            // the same database row, in cursor order, and all four go together to
            // AddChildViewPager.
            ArrayList<String> Child_Name = new ArrayList<>();
            final ArrayList<Integer> Child_ID = new ArrayList<>();
            ArrayList<Integer> Child_Gender = new ArrayList<>();
            ArrayList<String> Child_DOB = new ArrayList<>();
            // A new DatabaseClass is created and opened on each tap of the profile picture.
            mDatabase = new DatabaseClass(AddDiapersView.this);
            mDatabase.openDataBase();

            c = mDatabase.fetchAllChilds();
            // Below HONEYCOMB the cursor is handed to the activity's managed-cursor mechanism,
            // then released from it after reading, before the close below.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                stopManagingCursor(c);
                startManagingCursor(c);
            }

            // Column order is taken as 0 id, 1 name, 2 gender stored as text, 3 birth date. A
            // non-numeric gender makes Integer.valueOf throw.
            if (c.moveToFirst()) {
                do {
                    Child_Name.add(c.getString(1));
                    Child_ID.add(c.getInt(0));
                    Child_Gender.add(Integer.valueOf(c.getString(2)));
                    Child_DOB.add(c.getString(3));
                } while (c.moveToNext());
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                stopManagingCursor(c);
            }
            if (!c.isClosed() || c != null) {
                c.close();
                c = null;
            }
            final android.app.AlertDialog dialog = new AlertDialog.Builder(AddDiapersView.this).create();

            dialog.show();
            // setContentView is called after show(), once AlertDialog has built its own content,
            // so the chose_babydialog layout replaces it; the views below are looked up in this
            // layout.
            dialog.setContentView(R.layout.chose_babydialog);

            ImageView mAddImageButton = (ImageView) dialog.findViewById(R.id.Add);
            mAddImageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Dismisses the chooser first and opens AddChild with an ID extra of -1, the
                    // same value loadChildID returns when no child is stored; onResume refreshes
                    // the header when the user comes back.
                    dialog.dismiss();
                    startActivity(new Intent(AddDiapersView.this,AddChild.class).putExtra("ID",-1));
                }
            });

            // The pager shows one page per child from the four lists built above.
            ViewPager mChosePager = (ViewPager) dialog.findViewById(R.id.pager);
            mChosePager.setCurrentItem(0);
            mChosePager.setAdapter(new AddChildViewPager(AddDiapersView.this, Child_Name, Child_ID, Child_Gender, Child_DOB));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is refreshed only when a child id is stored; with -1 it keeps the layout's
        // text. A ParseException from updateData is printed and otherwise ignored, so resuming
        // goes on.
        if(Utilities.loadChildID(this)!=-1) {
            try {
                Utilities.updateData(this, mBabyInfo, mProfilePictureBtn, null, null, null, null, null, 1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wires twelve click handlers: radio button, image and label for each of Dry, Dirty, Wet and
     * Wet+Dirty. Each handler checks its own button, unchecks the other three and sets mType, so
     * the four buttons act as one group by hand. Called from onCreate after the four radio buttons
     * are found; they must be assigned first.
     */
    public void RadioListner(){
        mDryCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDryCheck.setChecked(true);
                    mDirtyCheck.setChecked(false);
                    mWetCheck.setChecked(false);
                    mWetDirtyCheck.setChecked(false);
                    mType= TrackingActivityTypes.DiapersType.DRY;
                }
            });

        // Image and label repeat the radio handler, so a tap anywhere on the Dry row selects DRY.
        mDryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDryCheck.setChecked(true);
                mDirtyCheck.setChecked(false);
                mWetCheck.setChecked(false);
                mWetDirtyCheck.setChecked(false);
                mType= TrackingActivityTypes.DiapersType.DRY;

            }
        });

        mDryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDryCheck.setChecked(true);
                mDirtyCheck.setChecked(false);
                mWetCheck.setChecked(false);
                mWetDirtyCheck.setChecked(false);
                mType= TrackingActivityTypes.DiapersType.DRY;
            }
        });

        // Same three-way wiring for the Dirty row, setting DIRTY.
        mDirtyCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDryCheck.setChecked(false);
                    mDirtyCheck.setChecked(true);
                    mWetCheck.setChecked(false);
                    mWetDirtyCheck.setChecked(false);
                    mType= TrackingActivityTypes.DiapersType.DIRTY;
                }
            });

        mDirtyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDryCheck.setChecked(false);
                mDirtyCheck.setChecked(true);
                mWetCheck.setChecked(false);
                mWetDirtyCheck.setChecked(false);
                mType= TrackingActivityTypes.DiapersType.DIRTY;

            }
        });

        mDirtyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDryCheck.setChecked(false);
                mDirtyCheck.setChecked(true);
                mWetCheck.setChecked(false);
                mWetDirtyCheck.setChecked(false);
                mType= TrackingActivityTypes.DiapersType.DIRTY;
            }
        });

        // Same three-way wiring for the Wet row, setting WET.
        mWetCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDryCheck.setChecked(false);
                mDirtyCheck.setChecked(false);
                mWetCheck.setChecked(true);
                mWetDirtyCheck.setChecked(false);
                mType= TrackingActivityTypes.DiapersType.WET;
            }
        });

        mWetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDryCheck.setChecked(false);
                mDirtyCheck.setChecked(false);
                mWetCheck.setChecked(true);
                mWetDirtyCheck.setChecked(false);
                mType= TrackingActivityTypes.DiapersType.WET;

            }
        });

        mWetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDryCheck.setChecked(false);
                mDirtyCheck.setChecked(false);
                mWetCheck.setChecked(true);
                mWetDirtyCheck.setChecked(false);
                mType= TrackingActivityTypes.DiapersType.WET;
            }
        });

        // The combined Wet+Dirty row, on its radio button, image and label, stores MIXED.
        mWetDirtyCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDryCheck.setChecked(false);
                mDirtyCheck.setChecked(false);
                mWetCheck.setChecked(false);
                mWetDirtyCheck.setChecked(true);
                mType= TrackingActivityTypes.DiapersType.MIXED;
            }
        });

        mWetDirtyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDryCheck.setChecked(false);
                mDirtyCheck.setChecked(false);
                mWetCheck.setChecked(false);
                mWetDirtyCheck.setChecked(true);
                mType= TrackingActivityTypes.DiapersType.MIXED;

            }
        });

        mWetDirtyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDryCheck.setChecked(false);
                mDirtyCheck.setChecked(false);
                mWetCheck.setChecked(false);
                mWetDirtyCheck.setChecked(true);
                mType= TrackingActivityTypes.DiapersType.MIXED;
            }
        });
    }
    }
