/*
 * Shows a pager of doctor-visit pages for the child whose ID Utilities.loadChildID returns, with a
 * banner fragment, a visit-date label and the same child header and child picker as the content
 * screen. The page count comes from the number of stored growth rows, and the add button can raise
 * it by one page beyond those rows. The date label starts at today's date and weekday, then takes
 * column 0 of the last growth row. onResume refreshes the header, and Back leads to HomeScreen.
 */
package com.jaltevik.antiwteflik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ParseException;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaltevik.Database.DatabaseClass;
import com.jaltevik.adapters.AddChildViewPager;
import com.jaltevik.adapters.DoctorVisitsViewPagerAdapter;
import com.jaltevik.utilities.ArabicUtilities;
import com.jaltevik.utilities.Utilities;

import java.util.ArrayList;
import java.util.Calendar;

public class DoctorVisit extends Activity {
	 /**
	  * Number of pages handed to DoctorVisitsViewPagerAdapter: the stored growth count, or 1 when
	  * there is none, and never more than CountDB plus one.
	  */
	 private int Count = 0;
	 /**
	  * Selected child ID, overwritten in onCreate from loadChildID before any query uses it.
	  */
	 int CHILDID = 1;
	 /**
	  * Growth rows stored for CHILDID when the screen opened; the add button caps Count at this
	  * value plus one.
	  */
	 private int CountDB;
	 /**
	  * The same growth count as CountDB, read through mDatabase; onPageSelected uses it to turn a
	  * page index into a cursor row.
	  */
	 int DBCount;
	 Cursor c;
	 String Date;
	 DatabaseClass mDatabase;
	 ImageView mProfilePictureBtn;
	 private ImageButton add;
	 TextView mBabyInformation;
	 /**
	  * The visit date label of this screen.
	  */
	 public TextView mDateVisit;
	 Calendar mCurrentDate = Calendar.getInstance();
	 private ViewPager mViewPager;
	 private FirebaseAnalytics mFirebaseAnalytics;

	 @Override
	 protected void onCreate(final Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
		  setContentView(R.layout.doctor_visit_view);
		  final FragmentManager mFragmentManager = getFragmentManager();
		  final FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
		  final BannerFragment mFragment = new BannerFragment();
		  mFragmentTransaction.add(R.id.content_frame, mFragment);
		  mFragmentTransaction.commit();
		  mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		  mDatabase = new DatabaseClass(DoctorVisit.this);
		  mDatabase.openDataBase();
		  // The database is closed right after the count query and reopened later for the growth
		  // cursor and inside each listener.
		  DBCount = mDatabase.growthCount(Utilities.loadChildID(this));
		  mDatabase.close();
		  days = getResources().getStringArray(R.array.days);
		  mCurrentDate = Calendar.getInstance();
		  // Calendar months count from 0, so 1 is added; the result is year/month/day with no zero
		  // padding, e.g. MONTH 0 prints as 1.
		  Date = mCurrentDate.get(Calendar.YEAR) + "/" + (mCurrentDate.get(Calendar.MONTH) + 1) + "/" + mCurrentDate.get(Calendar.DATE);
		  mDateVisit = (TextView) findViewById(R.id.Day_Text);
		  // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so days needs seven entries with
		  // Sunday at index 0.
		  mDateVisit.setText(Date + " " + days[mCurrentDate.get(Calendar.DAY_OF_WEEK) - 1]);
		  mBabyInformation = (TextView) findViewById(R.id.BabyInfo);
		  final Typeface mFont = Typeface.createFromAsset(getAssets(), "medium.otf");
		  // Below Ice Cream Sandwich the text goes through ArabicUtilities.reshape with the
		  // default typeface; otherwise it gets the medium.otf asset font.
		  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				mBabyInformation.setText(ArabicUtilities.reshape(mBabyInformation.getText().toString()));
				mBabyInformation.setTypeface(null, Typeface.NORMAL);
		  } else {
				mBabyInformation.setTypeface(mFont);
		  }
		  mProfilePictureBtn = (ImageView) findViewById(R.id.Profile_Picture_Btn);
		  CHILDID = Utilities.loadChildID(this);
		  final DatabaseClass mCountDatabase = new DatabaseClass(this);
		  mCountDatabase.openDataBase();
		  CountDB = mCountDatabase.growthCount(CHILDID);
		  Count = CountDB;
		  mCountDatabase.close();
		  // With no stored visits the pager still gets one page: 0 rows gives Count 1, while 3
		  // rows gives Count 3.
		  if (Count == 0) {
				Count++;
		  }
		  mViewPager = (ViewPager) findViewById(R.id.pager);
		  mViewPager.setAdapter(new DoctorVisitsViewPagerAdapter(this, CHILDID, Count));
		  mViewPager.setCurrentItem(0);
		  add = (ImageButton) findViewById(R.id.Add_Visit);
		  add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 // Each tap adds at most one page beyond the stored rows: with CountDB 3 the
					 // first tap raises Count to 4 and rebuilds the adapter, and later taps only
					 // return to page 0. With CountDB 0, Count already starts at 1, so taps only
					 // return to page 0.
					 if (Count >= CountDB + 1) {
						  mViewPager.setCurrentItem(0);
					 } else {
						  Count++;
						  // A new adapter is set rather than changing the count on the old one,
						  // and the pager is then put back on page 0.
						  mViewPager.setAdapter(new DoctorVisitsViewPagerAdapter(DoctorVisit.this, CHILDID, Count));
						  mViewPager.setCurrentItem(0);
					 }
				}
		  });
		  mDatabase.openDataBase();
		  c = mDatabase.fetchAllGrowth(CHILDID);
		  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				stopManagingCursor(c);
				startManagingCursor(c);
		  }
		  startManagingCursor(c);
		  // Each row overwrites the label with its column 0, so the last row's value stays; with
		  // no rows, today's date remains.
		  if (c != null && c.moveToFirst()) {
				do {
					 mDateVisit.setText(c.getString(0));
				} while (c.moveToNext());
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					 stopManagingCursor(c);
				}
		  }
		  mDatabase.close();
		  mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(final int state) {

				}

				@Override
				public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

				}

				@Override
				public void onPageSelected(final int position) {
					 mDatabase.openDataBase();
					 c = mDatabase.fetchAllGrowth(CHILDID);
					 // With an unsaved extra page at the front, stored visits are shifted by one
					 if (Count > DBCount) {
						  // With DBCount 3 and the extra page, page 1 maps to row 2 and page 3 to
						  // row 0, so higher pages reach earlier cursor rows.
						  c.moveToPosition(DBCount - (position - 1) - 1);
					 } else {
						  // Without the extra page, page 0 maps to row 2 when DBCount is 3, and
						  // the last page maps to row 0.
						  c.moveToPosition(DBCount - position - 1);
					 }
					 c.close();
					 mDatabase.close();
					 mViewPager.setCurrentItem(position);
				}
		  });
		  mProfilePictureBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 final ArrayList<String> arrBabyNames = new ArrayList<>();
					 final ArrayList<Integer> arrBabyIDs = new ArrayList<>();
					 final ArrayList<Integer> arrBabyGenders = new ArrayList<>();
					 final ArrayList<String> arrBabyBirthDates = new ArrayList<>();
					 // Reuses mDatabase for the children query; columns 0 to 3 fill four parallel
					 // lists with each child's ID, name, gender and birth date at the same index.
					 mDatabase.openDataBase();
					 c = mDatabase.fetchAllChilds();
					 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						  stopManagingCursor(c);
						  startManagingCursor(c);
					 }
					 if (c.moveToFirst()) {
						  do {
								arrBabyNames.add(c.getString(1));
								arrBabyIDs.add(c.getInt(0));
								// Integer.valueOf throws NumberFormatException if the gender
								// column holds non-numeric text.
								arrBabyGenders.add(Integer.valueOf(c.getString(2)));
								arrBabyBirthDates.add(c.getString(3));
						  } while (c.moveToNext());
					 }
					 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						  stopManagingCursor(c);
					 }
					 if (!c.isClosed() || c != null) {
						  c.close();
						  c = null;
					 }
					 final AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(DoctorVisit.this);
					 final AlertDialog mDialog = mDialogBuilder.create();
					 // The dialog is shown before its content view is set, so the later
					 // findViewById calls search the chose_babydialog layout.
					 mDialog.show();
					 mDialog.setContentView(R.layout.chose_babydialog);
					 final ImageView mAdd = (ImageView) mDialog.findViewById(R.id.Add);
					 mAdd.setOnClickListener(new View.OnClickListener() {
						  @Override
						  public void onClick(View v) {
								mDialog.dismiss();
								final Intent i = new Intent(DoctorVisit.this, AddChild.class);
								// Passes -1 as the ID extra, the same value onResume treats as no
								// stored child.
								i.putExtra("ID", -1);
								startActivity(i);
						  }
					 });
					 final ViewPager mPager = (ViewPager) mDialog.findViewById(R.id.pager);
					 mPager.setCurrentItem(0);
					 mPager.setAdapter(new AddChildViewPager(DoctorVisit.this, arrBabyNames, arrBabyIDs, arrBabyGenders, arrBabyBirthDates));
				}
		  });
	 }

	 @Override
	 protected void onResume() {
		  super.onResume();
		  // A child ID of -1 leaves the header untouched; otherwise updateData refreshes the info
		  // text and profile picture.
		  if (Utilities.loadChildID(this) != -1) {
				try {
					 Utilities.updateData(this, mBabyInformation, mProfilePictureBtn, null, null, null, null, null, 1);
				} catch (final ParseException e) {
					 e.printStackTrace();
				} catch (final java.text.ParseException e) {
					 e.printStackTrace();
				}
		  }
	 }

	 @Override
	 public void onBackPressed() {
		  // Back opens HomeScreen and finishes this activity instead of returning to whatever
		  // launched it.
		  startActivity(new Intent(getApplicationContext(), HomeScreen.class));
		  finish();
	 }

	 /**
	  * Weekday names from R.array.days, loaded in onCreate before the date label reads them.
	  */
	 String[] days;
}
