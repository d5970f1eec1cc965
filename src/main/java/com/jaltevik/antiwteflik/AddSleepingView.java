/*
 * Records a child's sleep or wake event at a chosen time of day, with an optional note. onCreate
 * binds and styles the views, makes the sleep and awake controls act as one choice, and fills the
 * time field with the current hour and minute, which a time picker can overwrite. The done button
 * checks the stored child id and the time, and for a wake entry also checks that there is a stored
 * sleep record no later than the chosen time. It then saves through BabyTrackerModel and closes.
 * The profile button lists the stored children in a dialog pager, and onResume refreshes the
 * header for the selected child.
 */
package com.jaltevik.antiwteflik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.jaltevik.Database.DatabaseClass;
import com.jaltevik.adapters.AddChildViewPager;
import com.jaltevik.model.BabyTrackerModel;
import com.jaltevik.model.TrackingActivityTypes;
import com.jaltevik.utilities.ArabicUtilities;
import com.jaltevik.utilities.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AddSleepingView extends Activity {

	/**
	 * getThumbnail joins these two pieces after the external storage root, then adds "/" and the
	 * file name, giving root/Pictures/thumbnails/name.
	 */
	public static final String APP_PATH_SD_CARD = "/Pictures/";
	public static final String APP_THUMBNAIL_PATH_SD_CARD = "thumbnails";
	private int CHILDID;

	CheckBox mAddNote;
	EditText mNoteText;
	ImageView mAddButton, mCancelButton;
	DatabaseClass mDatabase;

	TextView mSleepText, mAwakeText;
	RadioButton mSleepCheck, mAwakeCheck;
	RadioButton mRadioSleepButton;
	ImageView mSleepImage, mAwakeImage;
	EditText mSleepEdit;
	private ImageView mProfilePictureBtn;
	Date date1, date2;
	long mDiffMinute, SleepMiliSecond, AwakeMiliSecond;
	String Date, result, result1;
	String mTimeString, mTimeString1, TimePick, startTime1, item, startTime2,
			mNote, mNoteString;
	boolean is_Note;
	TrackingActivityTypes.SleepType mType;
	Cursor c;
	private TextView mBabyInformation;

	int mTime1, mTime2, mTime3, seconds, minutes, hours, diff, h1, m2,
			minutesFinal;

	Calendar mCurrentDate = Calendar.getInstance();
	SimpleDateFormat df;
	final int SELECT_PHOTO = 0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_sleeping_view);

		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		transaction.add(R.id.content_frame, new BannerFragment());
		transaction.commit();

		mBabyInformation = (TextView) findViewById(R.id.BabyInfo);

		ImageView FineButton = (ImageView) findViewById(R.id.Fine_Btn);

		initContent();

		final Calendar calendar = Calendar.getInstance();
		final int hour = calendar.get(Calendar.HOUR_OF_DAY);
		final int minute = calendar.get(Calendar.MINUTE);

		RadioListner();
		mNoteText.setEnabled(false);

		mCurrentDate = Calendar.getInstance();
		// Fixed once when the screen is created and used as the date of every saved record. Months
		// are zero-based in Calendar, hence the +1, and nothing is zero-padded, so March 7 gives
		// year/3/7. The wake check splits stored dates on "/" in this same layout.
		Date = mCurrentDate.get(Calendar.YEAR) + "/"
				+ (mCurrentDate.get(Calendar.MONTH) + 1) + "/"
				+ mCurrentDate.get(Calendar.DAY_OF_MONTH);

		mAddNote.setChecked(false);
		mAddNote.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecking also clears the text, so a note typed and then switched off is not
				// saved, because the save handler reads mNoteText directly.
				if (buttonView.isChecked()) {
					mNoteText.setEnabled(true);
					mNoteText.setFocusableInTouchMode(true);
				} else if (!isChecked) {
					mNoteText.setEnabled(false);
					mNoteText.setText("");
				}

			}
		});

		// Fills the field as zero-padded HH:mm in 24-hour form, for example 7:05 becomes "07:05".
		// The save handler splits this text on ":", so any value written here must keep that form.
		mSleepEdit.setText(new StringBuilder()
				.append(hour > 9 ? "" : "0").append(hour).append(":")
				.append(minute > 9 ? "" : "0").append(minute));
		final BabyTrackerModel model = new BabyTrackerModel();
		mSleepEdit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The picker always opens at the hour and minute captured in onCreate, not at the
				// value currently in the field. The final true argument selects 24-hour mode,
				// which matches the HH:mm text it writes.
				TimePickerDialog timeDilaog = new TimePickerDialog(
						AddSleepingView.this,
						TimePickerDialog.THEME_HOLO_LIGHT,
						new TimePickerDialog.OnTimeSetListener() {
							public void onTimeSet(TimePicker view,
									int hourOfDay, int minute) {
								mSleepEdit
										.setText(new StringBuilder()
												.append(hourOfDay > 9 ? ""
														: "0").append(hourOfDay)
												.append(":")
												.append(minute > 9 ? "" : "0")
												.append(minute));

							}
						}, hour, minute, true);
				TimePick = mSleepEdit.getText().toString().trim();
				timeDilaog.setTitle("Select Time");
				timeDilaog.show();
			}
		});

		mAddButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Read at each tap, so the record goes to the child shown in the header, also one
				// picked or added from the profile dialog after the screen opened.
				CHILDID = Utilities.loadChildID(AddSleepingView.this);
				// With no stored child, nothing is saved until one is added.
				if (CHILDID == -1) {
					Toast.makeText(
							AddSleepingView.this,
							getResources().getString(R.string.AddChild),
							Toast.LENGTH_LONG).show();
					return;
				}

				if (mSleepEdit.getText().toString().trim().length() == 0) {

					Toast.makeText(
							AddSleepingView.this,
							getResources().getString(R.string.insert_time),
							Toast.LENGTH_LONG).show();
					return;
				}

				mTimeString = mSleepEdit.getText().toString().trim();
				Calendar timeCal = Calendar.getInstance();
				
				Calendar now=Calendar.getInstance();
				

				// A value that is not two numbers around ":" throws here, so the field must only
				// ever be filled by the two formatters above.
				int hourOfDay = Integer.valueOf(mTimeString.split(":")[0]);
				int minute = Integer.valueOf(mTimeString.split(":")[1]);

				// Only the hour and minute are replaced, so timeCal keeps today's date and the
				// current seconds. For example, at 14:30 an entry of 15:00 is later than now and
				// is rejected, while 14:30 itself is accepted because its seconds match now.
				timeCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
				timeCal.set(Calendar.MINUTE, minute);
				
				

				if (timeCal.after(now) ) {
					Toast.makeText(
							AddSleepingView.this,
							getResources().getString(R.string.cantadd_time),
							Toast.LENGTH_LONG).show();
					return;
				}

				

				mNoteString = mNoteText.getText().toString().trim();

				// The save branch follows the Sleep radio button's checked state. A sleep record
				// has an empty start time, and the boolean passed on tells whether a note is
				// attached.
				if (mSleepCheck.isChecked()) {

					if (mNoteString.length() > 0) {
						model.AddSleepingRecord(
								getApplicationContext(), CHILDID, Date,
								mTimeString, TrackingActivityTypes.SleepType.SLEEP,
								"", true, mNoteString);
					} else {
						model.AddSleepingRecord(
								getApplicationContext(), CHILDID, Date,
								mTimeString, TrackingActivityTypes.SleepType.SLEEP,
								"", false, "");
					}
				} else {
					// A wake entry needs the child's latest sleep record, which is read here
					// through a short-lived database connection.
					DatabaseClass dc = new DatabaseClass(
							getApplicationContext());
					dc.openDataBase();
					String lastRecord = dc.getLastSleepRecord(CHILDID);
					dc.close();
					
					// A null result means no sleep has been stored for this child, so there is
					// nothing for the wake event to close.
					if (lastRecord==null) {
						Toast.makeText(
								AddSleepingView.this,
								getResources().getString(R.string.add_sleeptime),
								Toast.LENGTH_LONG).show();
						return;
					}

						/*last sleep date time*/
					
						
						
						String lastDate=	lastRecord.split("--")[0];
						// The record is expected as date--time, for example "year/3/7--21:15",
						// which splits into "year/3/7" and "21:15".
						String lastTime=lastRecord.split("--")[1];
						
						int year = Integer.valueOf(lastDate.split("/")[0]);
						int month = Integer.valueOf(lastDate.split("/")[1]);
						int day = Integer.valueOf(lastDate.split("/")[2]);
						
						int h=  Integer.valueOf(lastTime.split(":")[0]);
						int m= Integer.valueOf(lastTime.split(":")[1]);
						
						Calendar calendarLast = Calendar.getInstance();
						calendarLast.set(Calendar.YEAR, year);
						// The stored month is one-based, as written on the Date line, so it is
						// shifted back for Calendar.
						calendarLast.set(Calendar.MONTH, month-1);
						calendarLast.set(Calendar.DAY_OF_MONTH, day);
						calendarLast.set(Calendar.HOUR_OF_DAY, h);
						calendarLast.set(Calendar.MINUTE, m);
						
						
						
						// A wake time earlier than the last sleep is refused. For example, if the
						// last sleep was at 21:15 today, an entry of 20:00 today is rejected.
						if (timeCal.before(calendarLast) ) {
							Toast.makeText(
									AddSleepingView.this,
									getResources().getString(R.string.cantadd_sleeptime),
									Toast.LENGTH_LONG).show();
							return;
						}

					

					
					

					// The key passed in uses the same date--time layout as stored records. The
					// returned value is saved as the start time of this awake record.
					String startTime = model
							.getLastTimeSleep(getApplicationContext(), CHILDID,
									Date + "--" + mTimeString);

					if (mNoteString.length() > 0) {
						model.AddSleepingRecord(
								getApplicationContext(), CHILDID, Date,
								mTimeString, TrackingActivityTypes.SleepType.AWAKE,
								startTime, true, mNoteString);
					} else {
						model.AddSleepingRecord(
								getApplicationContext(), CHILDID, Date,
								mTimeString, TrackingActivityTypes.SleepType.AWAKE,
								startTime, false, "");
					}
				}

				Toast.makeText(AddSleepingView.this,
						getResources().getString(R.string.done_saved),
						Toast.LENGTH_LONG).show();
				finish();
			}
		});

		mProfilePictureBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ArrayList<String> mSelectedChildName = new ArrayList<String>();
				final ArrayList<Integer> mSelectedChildId = new ArrayList<Integer>();
				final ArrayList<Integer> mSelectedChildGender = new ArrayList<Integer>();
				final ArrayList<String> mSelectedChildDOB = new ArrayList<String>();

				// Fills four lists that stay index-aligned, from cursor columns 0 (id), 1 (name),
				// 2 (gender as text that must parse as an int) and 3 (birth date).
				mDatabase = new DatabaseClass(AddSleepingView.this);
				mDatabase.openDataBase();
				c = mDatabase.fetchAllChilds();
				// Before Honeycomb the activity is told about the cursor, and it stops managing it
				// again once the rows are copied, before the close below.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					stopManagingCursor(c);
					startManagingCursor(c);
				}

				// Column 0 is the id, 1 the name, 2 the gender stored as text that must parse as an
				// int, and 3 the birth date. All four lists stay index-aligned for the pager.
				if (c.moveToFirst()) {
					do {
						mSelectedChildName.add(c.getString(1));
						mSelectedChildId.add(c.getInt(0));
						mSelectedChildGender.add(Integer.valueOf(c
								.getString(2)));
						mSelectedChildDOB.add(c.getString(3));

					} while (c.moveToNext());
				}
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					stopManagingCursor(c);
				}
				if (!c.isClosed() || c != null) {
					c.close();
					c = null;
				}

				final AlertDialog dialog = new AlertDialog.Builder(
						AddSleepingView.this).create();

				// The custom layout is set after show(), because an AlertDialog builds its own
				// content when it is first shown and would otherwise replace it.
				dialog.show();
				dialog.setContentView(R.layout.chose_babydialog);
				ImageView Add = (ImageView) dialog.findViewById(R.id.Add);
				Add.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						Intent i = new Intent(AddSleepingView.this,
								AddChild.class);
						// Sends an ID of -1 to AddChild. This is the same value loadChildID
						// returns here when no child is stored.
						i.putExtra("ID", -1);
						startActivity(i);

					}
				});
				ViewPager viewPager = (ViewPager) dialog
						.findViewById(R.id.pager);
				viewPager.setCurrentItem(0);
				// The adapter gets the four parallel lists, so entry i in each describes the same
				// child.
				viewPager.setAdapter(new AddChildViewPager(AddSleepingView.this,
						mSelectedChildName, mSelectedChildId,
						mSelectedChildGender, mSelectedChildDOB));

			}
		});

		mCancelButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		// Sleep is preselected, so a plain tap on done with untouched controls saves a sleep
		// record at the current time.
		mSleepCheck.setChecked(true);
		mType = TrackingActivityTypes.SleepType.SLEEP;
		// Falls back to the bundled baby face when no stored picture can be decoded from either
		// location.
		Bitmap sourceBitMap = getThumbnail("profile_picture.png");
		if (sourceBitMap != null) {
			mProfilePictureBtn.setImageBitmap(sourceBitMap);
		} else
			mProfilePictureBtn.setImageResource(R.drawable.babyface);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs after returning from AddChild or the profile dialog. The header is only
		// refreshed when a child id is stored, and a date parse failure is only logged.
		if (Utilities.loadChildID(AddSleepingView.this) != -1) {
			try {
				Utilities.updateData(AddSleepingView.this, mBabyInformation,
						mProfilePictureBtn, null, null, null, null, null, 1);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Re-finds the header view and fills the BabyInformation format string with the name, age and
	 * weight, in that order.
	 */
	public void SetBabyInformation(String Name, String Age, String Weight) {

		mBabyInformation = (TextView) findViewById(R.id.BabyInfo);
		mBabyInformation.setText(getString(R.string.BabyInformation, Name, Age,
				Weight));
	}

	/**
	 * Returns true for both mounted and mounted read-only, since reading the thumbnail only needs
	 * read access.
	 */
	public boolean isSdReadable() {
		boolean mExternalStorageAvailable = false;
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			Log.i("isSdReadable", "External storage card is readable.");
			mExternalStorageAvailable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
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
	 * Tries the external thumbnails folder first, then an app-private file of the same name.
	 * Returns null when both fail, and each failure is logged rather than thrown.
	 */
	public Bitmap getThumbnail(String filename) {
		Bitmap thumbnail = null;
		File filePath;

		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ AddSleepingView.APP_PATH_SD_CARD
				+ AddSleepingView.APP_THUMBNAIL_PATH_SD_CARD;

		try {
			if (isSdReadable() == true) {
				thumbnail = BitmapFactory.decodeFile(path + "/" + filename);
			}

		} catch (Exception ex) {
			Log.e("getThumbnail() on external storage", ex.getMessage());
		}

		if (thumbnail == null) {
			try {
				filePath = AddSleepingView.this.getApplicationContext()
						.getFileStreamPath(filename);
				// getFileStreamPath resolves the name inside the app's private files directory,
				// which openFileOutput-style writes use.
				FileInputStream fi = new FileInputStream(filePath);
				thumbnail = BitmapFactory.decodeStream(fi);
				fi.close();
			} catch (Exception ex) {
				Log.e("getThumbnail() on internal storage", ex.getMessage());
			}
		}
		return thumbnail;

	}

	/**
	 * Must run before RadioListner and the listeners in onCreate, because they use these fields
	 * without null checks.
	 */
	public void initContent() {
		mSleepCheck = (RadioButton) findViewById(R.id.Sleep_Check);
		mAwakeCheck = (RadioButton) findViewById(R.id.Wake_Check);
		mSleepImage = (ImageView) findViewById(R.id.Sleep_Img);
		mAwakeImage = (ImageView) findViewById(R.id.Wake_Img);
		mSleepText = (TextView) findViewById(R.id.Sleep_Text);
		mAwakeText = (TextView) findViewById(R.id.Wake_Text);
		mSleepEdit = (EditText) findViewById(R.id.Diapers_Time);
		mAddButton = (ImageView) findViewById(R.id.Done_Btn);
		mCancelButton = (ImageView) findViewById(R.id.Cancel_Btn);
		mAddNote = (CheckBox) findViewById(R.id.Add_Check);
		mNoteText = (EditText) findViewById(R.id.Note_Text);
		mProfilePictureBtn = (ImageView) findViewById(R.id.Profile_Picture_Btn);

		FontStyle();
	}

	/**
	 * Each of the six click targets sets both radio buttons explicitly, so exactly one stays
	 * checked, and keeps mType in step with that choice.
	 */
	public void RadioListner() {

		mSleepCheck.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				mSleepCheck.setChecked(true);
				mAwakeCheck.setChecked(false);
				mType = TrackingActivityTypes.SleepType.SLEEP;

			}
		});

		mSleepImage.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				mSleepCheck.setChecked(true);
				mAwakeCheck.setChecked(false);
				mType = TrackingActivityTypes.SleepType.SLEEP;

			}
		});

		mSleepText.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				mSleepCheck.setChecked(true);
				mAwakeCheck.setChecked(false);
				mType = TrackingActivityTypes.SleepType.SLEEP;

			}
		});

		mAwakeCheck.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				mSleepCheck.setChecked(false);
				mAwakeCheck.setChecked(true);
				mType = TrackingActivityTypes.SleepType.AWAKE;

				// For example, at 14:30 mTime2 becomes 14 * 60 + 30 = 870.
				final Calendar c = Calendar.getInstance();
				int hour = c.get(Calendar.HOUR_OF_DAY);
				int minute = c.get(Calendar.MINUTE);

				// current time in minutes since midnight
				hour = hour * 60;
				mTime2 = hour + minute;

			}

		});

		mAwakeImage.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				mSleepCheck.setChecked(false);
				mAwakeCheck.setChecked(true);
				mType = TrackingActivityTypes.SleepType.AWAKE;

			}
		});

		mAwakeText.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				mSleepCheck.setChecked(false);
				mAwakeCheck.setChecked(true);
				mType = TrackingActivityTypes.SleepType.AWAKE;

			}
		});

	}

	/**
	 * Below Ice Cream Sandwich, each label's text is reshaped with ArabicUtilities and drawn in
	 * the default typeface. Otherwise the labels use the medium.otf asset font.
	 */
	public void FontStyle() {
		TextView SleepTitle, Time, Check, Sleep, Wake, BabyInfo;

		SleepTitle = (TextView) findViewById(R.id.Sleep_Title);
		Time = (TextView) findViewById(R.id.Time_Text);
		// The note CheckBox is handled as a TextView, since CheckBox extends TextView.
		Check = (TextView) findViewById(R.id.Add_Check);
		Sleep = (TextView) findViewById(R.id.Sleep_Text);
		Wake = (TextView) findViewById(R.id.Wake_Text);
		BabyInfo = (TextView) findViewById(R.id.BabyInfo);

		Typeface myFont = Typeface.createFromAsset(getAssets(), "medium.otf");

		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			String COOLHEADERSTRING = ArabicUtilities.reshape(SleepTitle
					.getText().toString());
			SleepTitle.setText(COOLHEADERSTRING);
			SleepTitle.setTypeface(null, Typeface.NORMAL);

			String COOLHEADERSTRING1 = ArabicUtilities.reshape(Time.getText()
					.toString());
			Time.setText(COOLHEADERSTRING1);
			Time.setTypeface(null, Typeface.NORMAL);

			String COOLHEADERSTRING2 = ArabicUtilities.reshape(Check.getText()
					.toString());
			Check.setText(COOLHEADERSTRING2);
			Check.setTypeface(null, Typeface.NORMAL);

			String COOLHEADERSTRING3 = ArabicUtilities.reshape(Sleep.getText()
					.toString());
			Sleep.setText(COOLHEADERSTRING3);
			Sleep.setTypeface(null, Typeface.NORMAL);

			String COOLHEADERSTRING4 = ArabicUtilities.reshape(Wake.getText()
					.toString());
			Wake.setText(COOLHEADERSTRING4);
			Wake.setTypeface(null, Typeface.NORMAL);

			String COOLHEADERSTRING5 = ArabicUtilities.reshape(BabyInfo.getText()
					.toString());
			BabyInfo.setText(COOLHEADERSTRING5);
			BabyInfo.setTypeface(null, Typeface.NORMAL);

		} else {
			SleepTitle.setTypeface(myFont);
			Time.setTypeface(myFont);
			Check.setTypeface(myFont);
			Sleep.setTypeface(myFont);
			Wake.setTypeface(myFont);
			BabyInfo.setTypeface(myFont);

		}

	}

}
