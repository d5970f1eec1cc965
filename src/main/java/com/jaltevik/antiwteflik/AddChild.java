package com.jaltevik.antiwteflik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.jaltevik.Database.DatabaseClass;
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
 * Activity used to view all child's information. This would be used to
 * add child information or update as well.
 */
public class AddChild extends Activity
{
    /**
     * Integer to store child's id, default value -1.
     */
    int ChildID = -1;

    /**
     * Variables used to store child's information: name, id, date of birth, and gender.
     */
    String mName_String, mID_String, mDOBString, mGenderString;

    /**
     * Variable used to display child's information: textview for information title.
     */
    TextView mBabyInfo;

    /**
     * Variable used to display child's information: baby name.
     */
    EditText mBabyName;

    /**
     * Variable used to store child's information: their gender value is an integer
     * 0 for male, and 1 for female.
     */
    int mGender;

    /**
     * Variable used to display child's information: baby gender.
     */
    EditText mBabyGender;

    /**
     * Spinner to display child's information: baby gender.
     */
    Spinner mGenderSpinner;

    /**
     * Variable used to display child's information: baby date of birth.
     */
    EditText mBabyDOB;

    /**
     * Cursor variable to display information fetched from data base.
     */
    Cursor mCursor;

    /**
     * Variable used to display child's information: ImageView to display child's profile picture.
     */
    ImageView mProfilePictureBtn;

    /**
     * Widget used to cancel this activity.
     */
    ImageView mCancel;

    /**
     * Widget used to update child's information.
     */
    ImageView mSave;

    /**
     * Date Picker used to choose child date of birth.
     */
    DatePickerDialog mDatePicker;

    /**
     * Calendar used to get birth date.
     */
    Calendar mDOBCalender, mCurrentCalender;

    /**
     * Integer to store information for current day, month, and year.
     */
    int mYear, mMonth, mDay;

    /**
     * OnDateChangedListener is called in backward compatibility to choose child date of birth.
     */
    DatePicker.OnDateChangedListener PickerListener;

    /**
     * Request code used when picking a photo.
     */
    final int SELECT_PHOTO = 0;

    /**
     * Bitmap to set a cropped image for child profile photo.
     */
    protected Bitmap croppedImage;

    /**
     * ImageView to set child profile photo.
     */
    ImageView AddPic;

    /**
     * gen stores the selected gender position of the spinner.
     */
    int id, gen;

    /**
     * String to get/set Image file path.
     */
    public static final String APP_THUMBNAIL_PATH_SD_CARD = "thumbnails",
            APP_PATH_SD_CARD = "/Pictures/";

    /**
     * ArrayAdapter used to set the choice of child's gender information.
     */
    ArrayAdapter< String > spinnerArrayAdapter;

    /**
     * Array list to store child possible gender information.
     */
    public ArrayList< String > spinnerArray = new ArrayList<String>();



    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature must run before setContentView, or Android throws.
        super.onCreate(savedInstanceState);

        // sets the layout type for this Activity.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_child);

        final TextView title               = (TextView) findViewById(R.id.AddInfo);
        final TextView title1              = (TextView) findViewById(R.id.PersonalInfo_Text);

        final Typeface myTypeface            = Typeface.createFromAsset(this.getAssets(), "medium.otf");
        final Typeface myTypeface1           = Typeface.createFromAsset(this.getAssets(), "bold.otf");

        // Set font type depend on device android sdk version.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            // Below Ice Cream Sandwich the titles are passed through ArabicUtilities.reshape and
            // keep the default typeface instead of the asset fonts.
            title.setText(ArabicUtilities.reshape(title.getText().toString()));
            title.setTypeface(null, Typeface.NORMAL);

            title1.setText(ArabicUtilities.reshape(title1.getText().toString()));
            title1.setTypeface(null, Typeface.NORMAL);

        }
        else
        {
            title.setTypeface(myTypeface);
            title1.setTypeface(myTypeface1);
        }

        // The view fields stay null until this call, so it must come before any listener or
        // adapter setup.
        initContent();

        // Initialise current date to show Date Picker to choose child age.

        mCurrentCalender = Calendar.getInstance();

        // The date picker opens on today's date.
        mYear = mCurrentCalender.get(Calendar.YEAR);
        mMonth = mCurrentCalender.get(Calendar.MONTH);
        mDay = mCurrentCalender.get(Calendar.DAY_OF_MONTH);

        // The database is opened once for the initial fetch. The save handlers open and close it
        // again on each click.
        final DatabaseClass mDatabase = new DatabaseClass(AddChild.this);
        mDatabase.openDataBase();

        // Insertion order fixes the spinner positions, and these must match the stored gender
        // values 0 and 1.
        spinnerArray.add("ذكر");
        spinnerArray.add("انثى");

        ArrayAdapter< String > adapter = new ArrayAdapter<String>(this, R.layout.spinner_font, R.id.spinnerTarget, spinnerArray);

        mGenderSpinner.setAdapter(adapter);

        mGenderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView< ? > parent, View view, int position, long id)
            {
                // The spinner position is the stored gender value: 0 is the first entry and 1 the
                // second.
                gen = position;

            }

            @Override
            public void onNothingSelected(AdapterView< ? > arg0)
            {

            }
        });

        // gen is still 0 here, so a new child starts on the first entry. In edit mode the stored
        // value then overrides it.
        mGenderSpinner.setSelection(gen);

        // checking whether the current activity has any intent if it does then we need to get child id.
        if (this.getIntent().getExtras() != null)
        {
            // Bundle.getInt returns 0 when "ID" is absent. Extras without "ID" therefore select
            // child 0, not the add path.
            ChildID = this.getIntent().getExtras().getInt("ID");
        }

        // check child ID if equal -1 then there are no saved child information.
        if (ChildID != -1)
        {
            Cursor cursor = mDatabase.fetchChild(ChildID);

            // check if the device SDK Version is less than honeycomb then start managing the cursor
            // window else.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
            {
                // Below Honeycomb the activity manages the cursor. Stopping first keeps it from
                // being registered twice.
                stopManagingCursor(cursor);
                startManagingCursor(cursor);
            }

            if (cursor.moveToFirst())
            {
                do
                {
                    // getting child information and setting it into this activity UI.
                    mBabyName.setText(cursor.getString(1));
                    // Column 2 holds the gender as text and is used directly as the spinner
                    // position. A non-numeric value throws NumberFormatException. If several rows
                    // match, the last row's values win.
                    int genderPosition = Integer.valueOf(cursor.getString(2));
                    mGenderSpinner.setSelection(genderPosition);
                    mBabyDOB.setText(cursor.getString(3));
                } while (cursor.moveToNext());
            }

            // if sdk version is less than hone comb then call stop managing the cursor.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
            {
                // Management is released once the values are copied into the views.
                stopManagingCursor(cursor);
            }
            cursor.close();

            // When user click save button then getting all information from UI and calling
            // updateChildInfo with new values.

            mSave.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    // Getting all information
                    mName_String = mBabyName.getText().toString().trim();
                    mDOBString = mBabyDOB.getText().toString().trim();

                    // Only positions 0 and 1 are mapped. Any other value leaves mGender unchanged,
                    // and its default is 0.
                    if (gen == 0)
                    {
                        mGender = 0;
                    }
                    else if (gen == 1)
                    {
                        mGender = 1;
                    }

                    // Each save closes the database, so it is reopened here before every update.
                    mDatabase.openDataBase();

                    mDatabase.updateChildInfo(ChildID, mName_String, mGender, mDOBString);

                    mDatabase.close();

                    // Setting child ID to shared pref
                    Utilities.SaveChildID(AddChild.this, ChildID);

                    // Saving child profile picture.
                    saveImageToInternalStorage(croppedImage);

                    // A ParseException from the date string is only logged. The child record is
                    // already saved by this point.
                    try
                    {
                        // Setting alarm notification for this child.
                        Utilities.AgeNotificationService(AddChild.this, mDOBString, mName_String);
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }

                    // check key extra of this activity intent if it is not null then start the home screen activity
                    if (AddChild.this.getIntent().getExtras() != null && AddChild.this.getIntent().getExtras().get("key") != null)
                    {
                        // Without a "key" extra the activity stays open after an update.
                        Intent mIntent = new Intent(AddChild.this.getApplicationContext(), HomeScreen.class);
                        AddChild.this.startActivity(mIntent);

                        AddChild.this.finish();
                    }
                }
            });
        }
        else
        {
            mSave.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    // check if there is no string inserted by user and if there is no string then toast
                    // message notify user to fill out information

                    if (mBabyName.getText().toString().trim().length() == 0 || mBabyDOB.getText().toString().trim().length() == 0)
                    {
                        // A new child needs both a name and a date of birth after trimming.
                        // Whitespace alone counts as empty.
                        Toast.makeText(AddChild.this, getResources().getString(R.string.AddAllChildInfo), Toast.LENGTH_SHORT).show();
                    }
                    else
                    // if all is ok
                    {

                        mName_String = mBabyName.getText().toString().trim();
                        mDOBString = mBabyDOB.getText().toString().trim();

                        if (gen == 0)
                        {
                            mGender = 0;
                        }
                        else if (gen == 1)
                        {
                            mGender = 1;
                        }

                        // Open database and create and new child record, and close database.

                        mDatabase.openDataBase();

                        // createChildren returns the new row's ID. It is stored as the current
                        // child so the picture file and later edits refer to it.
                        int ID = mDatabase.createChildren(mName_String, mGender, mDOBString);

                        // Setting child ID as shared pref
                        Utilities.SaveChildID(AddChild.this, ID);

                        mDatabase.close();

                        // save child profile picture, under the new ID stored above
                        saveImageToInternalStorage(croppedImage);

                        try
                        {
                            // setting alarm notification service for this child
                            Utilities.AgeNotificationService(AddChild.this, mDOBString, mName_String);
                        }
                        catch (ParseException e)
                        {
                            e.printStackTrace();
                        }

                        // this condition will be used when add child activity is used for tutorial
                        // it will check the intent if the intent has a key object

                        if (AddChild.this.getIntent().getExtras() != null && AddChild.this.getIntent().getExtras().get("key") != null)
                        {
                            // Without a "key" extra the activity stays open.
                            Intent mIntent = new Intent(AddChild.this, HomeScreen.class);

                            AddChild.this.startActivity(mIntent);

                            AddChild.this.finish();
                        }
                    }
                }
            });
        }

        mBabyDOB.setOnClickListener(new View.OnClickListener()
        {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v)
            {
                // getDatePicker, setMaxDate and setCalendarViewShown only exist from Honeycomb on.
                // On older platforms the call throws NoSuchMethodError and the catch builds a
                // plain dialog instead.
                try
                {
                    mDatePicker = new DatePickerDialog(AddChild.this, new DatePickerDialog.OnDateSetListener()
                    {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                        {
                            // create two calendar dates to calculate the child age

                            Calendar current = Calendar.getInstance();

                            Calendar cal = Calendar.getInstance();
                            cal.set(Calendar.YEAR, year);
                            cal.set(Calendar.MONTH, monthOfYear);
                            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                            // get calendar milliseconds and compute the difference in seconds
                            long birthMillis = cal.getTimeInMillis();
                            long nowMillis = current.getTimeInMillis();
                            // Both calendars carry the current time of day, so the difference
                            // covers whole days between the chosen date and now.
                            long ageSeconds = (nowMillis - birthMillis) / 1000;

                            // Whole 365-day years, truncated toward zero. For example, 2,555 days
                            // gives 7 and is rejected, while 2,554 days gives 6 and is accepted.
                            int ageYears = (int) (ageSeconds / 60 / 60 / 24 / 365);

                            // check if the age is more than 6 years.

                            if (ageYears > 6)
                            {
                                Toast.makeText(AddChild.this, getResources().getString(R.string.ValidationBabyAge), Toast.LENGTH_LONG).show();
                            }
                            else

                            {
                                // DatePicker months are 0-based. March arrives as 2 and is shown
                                // as "03", so the field reads year/MM/dd with zero padding.
                                monthOfYear = monthOfYear + 1;

                                mBabyDOB
                                        .setText(new StringBuilder().append("").append(year).append("/").append(monthOfYear > 9 ? "" + monthOfYear : "0" + monthOfYear)
                                                .append("/").append(dayOfMonth > 9 ? "" + dayOfMonth : "0" + dayOfMonth));
                            }
                        }
                    }, mYear, mMonth, mDay);

                    // This holds the field's text from before a date is picked. Both save handlers
                    // read the field again themselves.
                    mDOBString = mBabyDOB.getText().toString();

                    // Keeps future dates out of the picker.
                    mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                    mDatePicker.setTitle("Select Date");

                    mDatePicker.getDatePicker().setCalendarViewShown(false);

                    mDatePicker.show();
                }
                catch (NoSuchMethodError e)
                {
                    final Dialog dialog = new Dialog(AddChild.this);
                    dialog.setContentView(R.layout.date_picker_dialog);
                    dialog.setTitle("Select Date");

                    final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker1);
                    final Button okButton = (Button) dialog.findViewById(R.id.Okey);

                    PickerListener = new DatePicker.OnDateChangedListener()
                    {
                        @Override
                        public void onDateChanged(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth)
                        {
                            // The OK handler is attached only inside onDateChanged, and each
                            // change replaces it. It writes the last date the user moved to.
                            okButton.setOnClickListener(new View.OnClickListener()
                            {

                                @Override
                                public void onClick(View v)
                                {
                                    mBabyDOB
                                            .setText(new StringBuilder().append("").append(year).append("/")
                                                    .append(monthOfYear + 1 > 9 ? "" + (monthOfYear + 1) : "0" + (monthOfYear + 1)).append("/")
                                                    .append(dayOfMonth > 9 ? "" + dayOfMonth : "0" + dayOfMonth));

                                    mDOBString = mBabyDOB.getText().toString();

                                    dialog.dismiss();

                                }
                            });

                        }
                    };

                    Calendar calendar = Calendar.getInstance();
                    // The fallback picker starts on today's date and has no upper limit or age
                    // check.
                    datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                            PickerListener);

                    dialog.show();
                }
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Cancel only leaves the screen when a "key" extra is present. Otherwise it does
                // nothing.
                if (AddChild.this.getIntent().getExtras() != null && AddChild.this.getIntent().getExtras().get("key") != null)
                {
                    Intent mIntent = new Intent(AddChild.this.getApplicationContext(), HomeScreen.class);
                    AddChild.this.startActivity(mIntent);

                    AddChild.this.finish();
                }

            }
        });

        AddPic.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // The chosen image comes back in onActivityResult under SELECT_PHOTO.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");

                startActivityForResult(photoPickerIntent, SELECT_PHOTO);

            }
        });

        // This looks for the picture saved under this child's ID, first in external storage and
        // then in app storage. If neither decodes, as for a new child, the default image stays.
        Bitmap image = getThumbnail("profile_picture" + ChildID + ".png");

        if (image != null)
            AddPic.setImageBitmap(image);

    }

    /**
     * Reads the external Pictures/thumbnails folder first and falls back to the app's private
     * files. Returns null when neither gives a bitmap.
     */
    public Bitmap getThumbnail(String filename)
    {

        String thumbnailDir;
        // get thumbnails path
        thumbnailDir = Environment.getExternalStorageDirectory().getAbsolutePath() + APP_PATH_SD_CARD + APP_THUMBNAIL_PATH_SD_CARD;

        Bitmap thumbnail = null;

        // check if  media is available to read then try to decode the thumbnail that include 
        // the path from thumbnailDir and filename

        try
        {
            // getting image and decoding it.

            if (isSdReadable())
            {
                // decodeFile returns null for a missing or undecodable file, which triggers the
                // internal-storage attempt below.
                thumbnail = BitmapFactory.decodeFile(thumbnailDir + "/" + filename);
            }
        }
        catch (Exception ex)
        {
            Log.e("getThumbnail() on external storage", ex.getMessage());
        }

        //check if thumbnail is null 
        
        if (thumbnail == null)
        {
            try
            {
                // reading image from internal storage of the application.
                File filePath = this.getApplicationContext().getFileStreamPath(filename);
                FileInputStream fi = new FileInputStream(filePath);
                
                // decode thumbnail.
                thumbnail = BitmapFactory.decodeStream(fi);
                fi.close();
            }
            catch (Exception ex)
            {
                Log.e("getThumbnail() on internal storage", ex.getMessage());
            }
        }
        return thumbnail;
    }

    /**
     * Both mounted and mounted read-only count as readable, since only reading is needed.
     */
    public boolean isSdReadable()
    {

        boolean mExternalStorageAvailable = false;
        String state = Environment.getExternalStorageState();
        
        // state equal mounted then external storage card is readable.
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            Log.i("isSdReadable", "External storage card is readable.");
            mExternalStorageAvailable = true;
        }
        else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
        {
            // We can only read the media
            Log.i("isSdReadable", "External storage card is readable.");
            mExternalStorageAvailable = true;

        }
        else
        {
            // Something else is wrong. It may be one of many other states, but all we need to know is we can neither read nor write
            mExternalStorageAvailable = false;
        }

        return mExternalStorageAvailable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent)
    {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        try
        {
            //check request code
            switch (requestCode)
            {
                case SELECT_PHOTO:
                    if (resultCode == RESULT_OK)
                    {

                        Uri imageUri = imageReturnedIntent.getData();
                        InputStream imageStream = null;
                        try
                        {
                            imageStream = getContentResolver().openInputStream(imageUri);
                        }
                        catch (FileNotFoundException e)
                        {
                            e.printStackTrace();
                        }

                        Bitmap selectedImage;

                        selectedImage = BitmapFactory.decodeStream(imageStream);
                        if (imageStream != null)
                        {
                            try
                            {
                                imageStream.close();
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }

                        // A translucent, full-screen dialog hosts the cropper over the activity.
                        final Dialog dialog = new Dialog(AddChild.this, android.R.style.Theme_Translucent_NoTitleBar);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.image_cropper_subview);

                        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        final Window window = dialog.getWindow();
                        lp.copyFrom(window.getAttributes());

                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

                        window.setAttributes(lp);

                        final CropImageView cropImageView = (CropImageView) dialog.findViewById(R.id.CropImageView);
                        final Button buttonCrop = (Button) dialog.findViewById(R.id.Button_crop);

                        cropImageView.setFixedAspectRatio(true);
                        // With a fixed ratio of 70 by 70 the crop box is always square.
                        cropImageView.setAspectRatio(70, 70);
                        cropImageView.setImageBitmap(selectedImage);

                        buttonCrop.setOnClickListener(new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View v)
                            {

                                try
                                {
                                    // get cropped image

                                    croppedImage = cropImageView.getCroppedImage();
                                    // Display the image
                                    AddPic.setImageBitmap(croppedImage);
                                }
                                catch (NullPointerException e)
                                {
                                    // On a NullPointerException the dialog stays open and
                                    // croppedImage keeps its previous value.
                                    return;
                                }
                                catch (OutOfMemoryError e)
                                {
                                    // After an OutOfMemoryError the dialog is still dismissed and
                                    // croppedImage keeps its previous value.
                                    System.out.println(e.getMessage());
                                }

                                dialog.dismiss();

                            }
                        });
                        dialog.show();

                        // The uncropped image shows behind the cropper until Crop replaces it.
                        // Only croppedImage is ever saved.
                        AddPic.setImageBitmap(selectedImage);

                    }

            }

        }
        catch (OutOfMemoryError e)
        {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Returns false when no picture was cropped or the write fails. Otherwise it writes
     * "profile_picture" plus the current child ID, so ID 3 gives "profile_picture3.png".
     */
    public boolean saveImageToInternalStorage(Bitmap image)
    {
        // check if image is null then view did not choose a picture.
        if (image == null)
            return false;

        try
        {
            //create a file string name to store image under it.
            String fileName = "profile_picture" + Utilities.loadChildID(this) + ".png";
            //storing image on file system by calling class getApplication method and setting path. 
            FileOutputStream fos = getApplicationContext().openFileOutput(fileName, Context.MODE_PRIVATE);

            // PNG is lossless, so the quality value has no effect.
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.close();

            return true;
        }
        catch (Exception e)
        {
            Log.e("saveToInternalStorage()", e.getMessage());
            return false;
        }
    }

    /**
     * This function is used initialize view UI.
     */
    private void initContent()
    {
        mBabyInfo = (TextView) findViewById(R.id.BabyInfo);

        mBabyName = (EditText) findViewById(R.id.Baby_Name);

        // toggling the soft keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Forces the soft keyboard open when the screen is shown.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        mGenderSpinner = (Spinner) findViewById(R.id.spinner1);

        mBabyDOB = (EditText) findViewById(R.id.Baby_DOB);

        mSave = (ImageView) findViewById(R.id.Update_Btn);

        mCancel = (ImageView) findViewById(R.id.Cancel_Btn);

        mProfilePictureBtn = (ImageView) findViewById(R.id.Profile_Picture_Btn);

        AddPic = (ImageView) findViewById(R.id.AddPic);
    }
}
