/*
 * Shows one child's tracking for one day: counts of feedings, diapers and sleep, plus a history
 * list that can be filtered by activity type. onCreate turns today's date into the Date string,
 * builds a BabyTrackerModel for the stored child id and that date, finds the views, picks the
 * first filter from the PageNumber intent extra and fills the counts. onResume, Next and Back each
 * rebuild the model for the current CHILDID and Date, refill the counts, and reapply the filter
 * kept in the static SELECTED_ADAPTER. Other buttons open the add screens for each type, a child
 * picker dialog or the baby info dialog, and Back opens HomeScreen.
 */
package com.jaltevik.antiwteflik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltevik.Database.DatabaseClass;
import com.jaltevik.adapters.AddChildViewPager;
import com.jaltevik.adapters.BabyTrackingAdapter;
import com.jaltevik.model.BabyTrackerModel;
import com.jaltevik.model.BabyTrackingRow;
import com.jaltevik.model.TrackingActivityTypes.TrackingActivityType;
import com.jaltevik.utilities.ArabicUtilities;
import com.jaltevik.utilities.Utilities;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

public class BabyTrackerView extends Activity implements View.OnClickListener {

	private TextView mFeedText;
	private TextView mDiapersText;
	private TextView mSleepText;
	private TextView mDayText;
	private TextView mBabyInformation;
	TextView mTodayActivity;

	private ImageView mNextBtn;
	private ImageView mBackBtn;
	private ImageView mFeedCount;
	private ImageView mDiapersCount;
	private ImageView mSleepCount;
	private ImageView mSleepBtn;
	private ImageView mDiapersBtn;
	private ImageView mFeedBtn;
	private ImageView mActivitiesBtn;
	private ImageView mProfilePictureBtn;

	private ListView mListHistory;


	/**
	 * Rebuilt on create, on resume and on each day step for CHILDID and Date; the filter buttons
	 * read whichever instance is current, so they show the day last loaded.
	 */
	private BabyTrackerModel model;
	int index;
	String dayStr;
	/**
	 * The day shown, as year/month/day with a one-based month and no zero padding; month index 2
	 * and day 5 give Y/3/5. It keeps the day last stepped to across resume.
	 */
	String Date;
	final int SELECT_PHOTO = 0;
	private int CHILDID;
	String dayOfTheWeek;
	Cursor c;
	String day;

	/**
	 * Calendar behind Date; Next and Back move it one day, and Calendar carries the change over
	 * month and year ends, so the last day of a month plus one becomes day 1 of the next.
	 */
	Calendar mCurrentDate = Calendar.getInstance();

	/**
	 * Page from the PageNumber extra; stays -1 when the extra is absent, which falls through to
	 * the unfiltered list.
	 */
	int pageNumber = -1;

	public static final String APP_THUMBNAIL_PATH_SD_CARD = "thumbnails";
	/*
	 * SD card image directory
	 */
	public static final String APP_PATH_SD_CARD = "/Pictures/";

	/**
	 * Filter code: 0 all, 1 feeding, 2 diapers, 3 sleeping. Being static it is shared by all
	 * instances; initContent overwrites it from the intent, while resume, day steps and the filter
	 * buttons read or set it.
	 */
	static int SELECTED_ADAPTER = 0;
	/**
	 * Weekday names indexed by Calendar.DAY_OF_WEEK minus one, so the array needs seven entries
	 * starting at Sunday.
	 */
	String[] days;
	DatabaseClass mDatabase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.baby_tracker_view);
		days = getResources().getStringArray(R.array.days);

		
		mCurrentDate = Calendar.getInstance();
		Date = mCurrentDate.get(Calendar.YEAR) + "/"
				+ (mCurrentDate.get(Calendar.MONTH) + 1) + "/"
				+ mCurrentDate.get(Calendar.DAY_OF_MONTH);

		// onResume reads the stored id again, so a child chosen later is shown on return.
		CHILDID = Utilities.Child_ID;
		model = new BabyTrackerModel(CHILDID, Date);
		ArrayList<BabyTrackingRow> rows = model.ChildHistoryByDate(this);
		for (int i = 0; i < rows.size(); i++) {
			System.err.println(""+rows.get(i).ActivityNoteImageSrc);
		}

		// initContent builds list adapters from model, so it must run after the model exists, and
		// initListeners must follow it because it uses the views initContent finds.
		initContent();

		initListeners();

		mFeedText.setText("" + model.getFeedCount(this, CHILDID, Date));
		mDiapersText.setText("" + model.getDiapersCount(this, CHILDID, Date));
			mSleepText.setText(model.getSleepCount(this, CHILDID, Date));

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; a Tuesday gives 3, so days[2].
		mDayText.setText(Date + " " + days[mCurrentDate.get(Calendar.DAY_OF_WEEK) - 1]);

	}

	public void initContent() {
		mFeedText = (TextView) findViewById(R.id.Feed_Text);
		mDiapersText = (TextView) findViewById(R.id.Diapers_Text);
		mSleepText = (TextView) findViewById(R.id.Sleep_Text);
		mDayText = (TextView) findViewById(R.id.Day_Text);

		mNextBtn = (ImageView) findViewById(R.id.Next_Btn);
		mBackBtn = (ImageView) findViewById(R.id.Back_Btn);

		mFeedCount = (ImageView) findViewById(R.id.Feed_Count);
		mDiapersCount = (ImageView) findViewById(R.id.Diapers_Count);
		mSleepCount = (ImageView) findViewById(R.id.Sleep_Count);

		mSleepBtn = (ImageView) findViewById(R.id.Sleep_Btn);
		mDiapersBtn = (ImageView) findViewById(R.id.Daipers_Btn);
		mFeedBtn = (ImageView) findViewById(R.id.Feed_Btn);
		mActivitiesBtn = (ImageView) findViewById(R.id.Activiteis_Btn);

		mListHistory = (ListView) findViewById(R.id.List_History);

		mListHistory.setAdapter(new BabyTrackingAdapter(this, model
				.ChildHistoryByDate(this), mListHistory));

		// The extra is read only here on create; onResume goes by SELECTED_ADAPTER instead.
		Intent i = getIntent();
		if (i.getExtras() != null)
			pageNumber = i.getExtras().getInt("PageNumber", -1);

		// Page numbers and filter codes differ: page 0 (feeding) sets 1, page 1 (sleeping) sets 3,
		// page 2 (diapers) sets 2, and any other page, -1 included, shows all and sets 0.
		if (pageNumber == 0) {
			mListHistory.setAdapter(new BabyTrackingAdapter(this, model
					.FilterTrackingData(TrackingActivityType.FEEDING),
					mListHistory));
			SELECTED_ADAPTER = 1;
		} else if (pageNumber == 2) {
			mListHistory.setAdapter(new BabyTrackingAdapter(this, model
					.FilterTrackingData(TrackingActivityType.DIAPERS),
					mListHistory));
			SELECTED_ADAPTER = 2;
		} else if (pageNumber == 1) {
			mListHistory.setAdapter(new BabyTrackingAdapter(this, model
					.FilterTrackingData(TrackingActivityType.SLEEPING),
					mListHistory));
			SELECTED_ADAPTER = 3;
		} else {
			mListHistory.setAdapter(new BabyTrackingAdapter(this, model
					.FilterTrackingData(TrackingActivityType.ALL), mListHistory));
			SELECTED_ADAPTER = 0;
		}

		mProfilePictureBtn = (ImageView) findViewById(R.id.Profile_Picture_Btn);
		mBabyInformation = (TextView) findViewById(R.id.BabyInfo);

		// Runs after the views are found, because it looks them up again and rewrites their text
		// or typeface.
		FontStyle();
	}

	public void initListeners() {
		mNextBtn.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);

		mFeedCount.setOnClickListener(this);
		mDiapersCount.setOnClickListener(this);
		mSleepCount.setOnClickListener(this);

		mSleepBtn.setOnClickListener(this);
		mDiapersBtn.setOnClickListener(this);
		mFeedBtn.setOnClickListener(this);
		mActivitiesBtn.setOnClickListener(this);

		mProfilePictureBtn.setOnClickListener(this);
		mBabyInformation.setOnClickListener(this);

		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The id decides whether the header and picture are refreshed, and the counts and list
		// below follow it, so they show the child the header shows.
		int id = Utilities.loadChildID(this);
		// CHILDID takes the loaded id even when it is -1; only the header refresh is skipped, and
		// the model below is still built for -1.
		CHILDID = id;
		if (id != -1) {
			try {
				Utilities.updateData(this, mBabyInformation,
						mProfilePictureBtn, null, null, null, null, null, 1);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	

		mDayText.setText(Date + " " + days[mCurrentDate.get(Calendar.DAY_OF_WEEK ) -1]);

		// Date still holds the day last stepped to, so coming back from an add screen reloads that
		// day's counts and rows, not today's.
		model = new BabyTrackerModel(CHILDID, Date);
		model.ChildHistoryByDate(this);

		mFeedText.setText("" + model.getFeedCount(this, CHILDID, Date));
		mDiapersText.setText("" + model.getDiapersCount(this, CHILDID, Date));

		mSleepText.setText(model.getSleepCount(this, CHILDID, Date));
		
		// The last else also catches code 3 and any other value, which show the sleeping rows.
		if (SELECTED_ADAPTER == 0) {
			mListHistory.setAdapter(new BabyTrackingAdapter(this, model
					.FilterTrackingData(TrackingActivityType.ALL), mListHistory));
		} else if (SELECTED_ADAPTER == 1) {
			mListHistory.setAdapter(new BabyTrackingAdapter(this, model
					.FilterTrackingData(TrackingActivityType.FEEDING),
					mListHistory));
		} else if (SELECTED_ADAPTER == 2) {
			mListHistory.setAdapter(new BabyTrackingAdapter(this, model
					.FilterTrackingData(TrackingActivityType.DIAPERS),
					mListHistory));
		} else {
			mListHistory.setAdapter(new BabyTrackingAdapter(this, model
					.FilterTrackingData(TrackingActivityType.SLEEPING),
					mListHistory));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
			case R.id.BabyInfo:
				Utilities.BabyInfoDialog(this, mBabyInformation,
						mProfilePictureBtn, null, null, null, null, null, 1);
				break;

			case R.id.Activiteis_Btn:
				mListHistory.setAdapter(new BabyTrackingAdapter(this, model
						.FilterTrackingData(TrackingActivityType.ALL),
						mListHistory));
				// Only the list changes; the counts come from the model, not the filter, so they
				// stay as they are.
				SELECTED_ADAPTER = 0;
				break;

			case R.id.Profile_Picture_Btn:

				ArrayList<String> ChildName = new ArrayList<String>();
				final ArrayList<Integer> ChildID = new ArrayList<Integer>();
				ArrayList<Integer> ChildGender = new ArrayList<Integer>();
				ArrayList<String> BirthDate = new ArrayList<String>();

				// The four lists are filled in parallel, so index i in each describes the same
				// child. Columns are read as 0 id, 1 name, 2 gender, 3 birth date.
				mDatabase = new DatabaseClass(this);
				mDatabase.openDataBase();
				c = mDatabase.fetchAllChilds();
				// Managed cursors are used only below API 11; the activity stops managing the
				// cursor again before it is closed.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					this.stopManagingCursor(c);
					this.startManagingCursor(c);
				}
				if (c.moveToFirst()) {
					do {
						String ChName = c.getString(1);
						ChildName.add(ChName);
						ChildID.add(c.getInt(0));
						// Gender is stored as text; a value that isn't a number makes
						// Integer.valueOf throw NumberFormatException and ends this click.
						ChildGender.add(Integer.valueOf(c.getString(2)));
						BirthDate.add(c.getString(3));
					} while (c.moveToNext());
				}
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
					this.stopManagingCursor(c);
				if (!c.isClosed() || c != null) {
					c.close();
					c = null;
				}
				// The layout is set after show(), because an AlertDialog builds its own content
				// when first shown and would replace a layout set earlier; the findViewById calls
				// on the dialog rely on this order.
				final AlertDialog dialog = new AlertDialog.Builder(this).create();
				dialog.show();
				dialog.setContentView(R.layout.chose_babydialog);
				
				ImageView mAddchild = (ImageView) dialog.findViewById(R.id.Add);
				// The add button closes the picker and opens AddChild with ID -1 instead of an
				// existing child id.
				mAddchild.setOnClickListener(new View.OnClickListener() {
					
					
					@Override
					public void onClick(View addView) {
						dialog.dismiss();
						Intent i = new Intent(BabyTrackerView.this , AddChild.class);
						i.putExtra("ID", -1);
						startActivity(i);
						
					}
				});
				
				ViewPager pager = (ViewPager) dialog.findViewById(R.id.pager);
				pager.setCurrentItem(0);
				// The pager gets the four parallel lists, so its pages follow the children in
				// cursor order.
				AddChildViewPager adapter = new AddChildViewPager(this,
						ChildName, ChildID, ChildGender, BirthDate);
				pager.setAdapter(adapter);

				break;

			case R.id.Next_Btn:


				// Steps one day forward, then rebuilds the model, counts and list as onResume
				// does, but keeps CHILDID as last loaded instead of reading it again.
				mCurrentDate.add(Calendar.DATE, 1);
				int Year = mCurrentDate.get(Calendar.YEAR);
				int Month = mCurrentDate.get(Calendar.MONTH) + 1;
				int Day = mCurrentDate.get(Calendar.DAY_OF_MONTH);
				dayOfTheWeek = (String) android.text.format.DateFormat.format("EEEE", mCurrentDate);
				Date = Year + "/" + Month + "/" + Day;
				mDayText.setText(Date + " " + days[mCurrentDate.get(Calendar.DAY_OF_WEEK ) -1]);

				model = new BabyTrackerModel(CHILDID, Date);
				model.ChildHistoryByDate(this);

				mFeedText.setText("" + model.getFeedCount(this, CHILDID, Date));
				mDiapersText.setText("" + model.getDiapersCount(this, CHILDID,Date));

					mSleepText.setText(model.getSleepCount(this, CHILDID, Date));

				
				if (SELECTED_ADAPTER == 0) {
					mListHistory.setAdapter(new BabyTrackingAdapter(this, model
							.FilterTrackingData(TrackingActivityType.ALL),
							mListHistory));
				} else if (SELECTED_ADAPTER == 1) {
					mListHistory.setAdapter(new BabyTrackingAdapter(this, model
							.FilterTrackingData(TrackingActivityType.FEEDING),
							mListHistory));
				} else if (SELECTED_ADAPTER == 2) {
					mListHistory.setAdapter(new BabyTrackingAdapter(this, model
							.FilterTrackingData(TrackingActivityType.DIAPERS),
							mListHistory));
				} else {
					mListHistory.setAdapter(new BabyTrackingAdapter(this, model
							.FilterTrackingData(TrackingActivityType.SLEEPING),
							mListHistory));
				}

				

				break;

			case R.id.Back_Btn:
				// Same refresh as Next_Btn, one day earlier; Calendar rolls day 1 back to the last
				// day of the previous month.
				mCurrentDate.add(Calendar.DATE, -1);
				int YearX = mCurrentDate.get(Calendar.YEAR);
				int MonthX = mCurrentDate.get(Calendar.MONTH) + 1;
				int Dayx = mCurrentDate.get(Calendar.DAY_OF_MONTH);
				dayOfTheWeek = (String) android.text.format.DateFormat.format("EEEE", mCurrentDate);

				Date = YearX + "/" + MonthX + "/" + Dayx;
				mDayText.setText(Date + " " + days[mCurrentDate.get(Calendar.DAY_OF_WEEK) -1]);

				model = new BabyTrackerModel(CHILDID, Date);
				model.ChildHistoryByDate(this);

				mFeedText.setText("" + model.getFeedCount(this, CHILDID, Date));
				mDiapersText.setText("" + model.getDiapersCount(this, CHILDID,
						Date));
					mSleepText.setText(model.getSleepCount(this, CHILDID, Date));

				if (SELECTED_ADAPTER == 0) {
					mListHistory.setAdapter(new BabyTrackingAdapter(this, model
							.FilterTrackingData(TrackingActivityType.ALL),
							mListHistory));
				} else if (SELECTED_ADAPTER == 1) {
					mListHistory.setAdapter(new BabyTrackingAdapter(this, model
							.FilterTrackingData(TrackingActivityType.FEEDING),
							mListHistory));
				} else if (SELECTED_ADAPTER == 2) {
					mListHistory.setAdapter(new BabyTrackingAdapter(this, model
							.FilterTrackingData(TrackingActivityType.DIAPERS),
							mListHistory));
				} else {
					mListHistory.setAdapter(new BabyTrackingAdapter(this, model
							.FilterTrackingData(TrackingActivityType.SLEEPING),
							mListHistory));
				}

				break;

			case R.id.Feed_Btn:
				mListHistory.setAdapter(new BabyTrackingAdapter(this, model
						.FilterTrackingData(TrackingActivityType.FEEDING),
						mListHistory));
				// Each filter button stores its code, so later day steps and resumes keep the same
				// filter.
				SELECTED_ADAPTER = 1;
				break;

			case R.id.Daipers_Btn:
				mListHistory.setAdapter(new BabyTrackingAdapter(this, model
						.FilterTrackingData(TrackingActivityType.DIAPERS),
						mListHistory));
				SELECTED_ADAPTER = 2;
				break;

			case R.id.Sleep_Btn:
				mListHistory.setAdapter(new BabyTrackingAdapter(this, model
						.FilterTrackingData(TrackingActivityType.SLEEPING),
						mListHistory));
				SELECTED_ADAPTER = 3;
				break;

			case R.id.Feed_Count:
				// The add screens start with no extras; on return, onResume refreshes the counts
				// and the list.
				Intent i = new Intent(getApplicationContext(),
						AddFeedingView.class);
				startActivity(i);
				break;

			case R.id.Diapers_Count:
				Intent d = new Intent(getApplicationContext(),
						AddDiapersView.class);
				startActivity(d);
				break;

			case R.id.Sleep_Count:
				Intent s = new Intent(getApplicationContext(),
						AddSleepingView.class);
				startActivity(s);
				break;
		}
	}

	/**
	 * Below API 14 the three labels are reshaped with ArabicUtilities and given the default
	 * typeface; newer versions use the medium.otf asset font. Reshaping acts on the text the views
	 * hold at call time.
	 */
	public void FontStyle() {
		TextView dayText = (TextView) findViewById(R.id.Day_Text);
		mTodayActivity = (TextView) findViewById(R.id.Today_Activity);
		TextView mBabyExplain = (TextView) findViewById(R.id.BabyInfo);
		Typeface tf = Typeface.createFromAsset(getAssets(), "medium.otf");
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			dayText.setText(ArabicUtilities.reshape(dayText.getText().toString()));
			dayText.setTypeface(null, Typeface.NORMAL);
			mTodayActivity.setText(ArabicUtilities.reshape(mTodayActivity
					.getText().toString()));
			mTodayActivity.setTypeface(null, Typeface.NORMAL);
			mBabyExplain.setText(ArabicUtilities.reshape(mBabyExplain.getText()
					.toString()));
			mBabyExplain.setTypeface(null, Typeface.NORMAL);

		} else {
			dayText.setTypeface(tf);
			mTodayActivity.setTypeface(tf);
			mBabyExplain.setTypeface(tf);

		}
	}
	
	@Override
	public void onBackPressed() {
		// Opens HomeScreen and finishes this screen, replacing the default return to the previous
		// activity.
		startActivity(new Intent(getApplicationContext(), HomeScreen.class));
		finish();
	}
	
}
