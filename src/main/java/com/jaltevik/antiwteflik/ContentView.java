/*
 * Shows a screen where a horizontal gallery and a ViewPager display the same sequence of pages and
 * follow each other's selection, with a banner fragment on top and a header strip holding the
 * current child's information and profile picture. onCreate wires the views, picks the pager
 * adapter from the "Name" extra, jumps to the page given by "PageNumber" and sets the title from
 * "Header". Tapping the profile picture reads every child row from the database into a picker
 * dialog, and onResume refreshes the header each time the screen comes back to the front.
 */
package com.jaltevik.antiwteflik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltevik.Database.DatabaseClass;
import com.jaltevik.adapters.AddChildViewPager;
import com.jaltevik.adapters.GalleryAdapter;
import com.jaltevik.adapters.ViewPagerAdapter;
import com.jaltevik.utilities.ArabicUtilities;
import com.jaltevik.utilities.Utilities;
import com.jaltevik.views.SmartGallery;

import java.text.ParseException;
import java.util.ArrayList;

public class ContentView extends Activity {
	 /**
	  * Content kind read from the "Name" extra; 0, 1 and 2 each select a ViewPagerAdapter mode,
	  * and any other value leaves the pager without an adapter.
	  */
	 int ContentType;
	 /**
	  * Cursor over the children table, filled by the profile-picture handler and set back to null
	  * once its rows have been copied into lists.
	  */
	 Cursor c;
	 DatabaseClass mDatabase;
	 String Header;
	 ImageView mProfilePictureBtn;
	 TextView mTitle;
	 private ViewPager mViewPager;
	 private SmartGallery mGallery;
	 private TextView mBabyInformation;
	 ImageView mRomman;

	 @Override
	 protected void onCreate(final Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  // Must come before setContentView, because requesting a window feature after the content
		  // is set throws.
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
		  setContentView(R.layout.content_view);
		  final FragmentManager mFragmentManager = getFragmentManager();
		  final FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
		  final BannerFragment mFragment = new BannerFragment();
		  mFragmentTransaction.add(R.id.content_frame, mFragment);
		  mFragmentTransaction.commit();
		  mBabyInformation = (TextView) findViewById(R.id.BabyInfo);
		  mProfilePictureBtn = (ImageView) findViewById(R.id.Profile_Picture_Btn);
		  // initContent has to run before initListeners, since the listeners are attached to
		  // mGallery and mViewPager, which initContent looks up.
		  initContent();
		  initListeners();
		  // Opens on the page from the "PageNumber" extra, or index 51 when it is absent, and
		  // moves both the gallery and the pager to it.
		  setWeek(getIntent().getIntExtra("PageNumber", 51));
		  // setTitle looks up the title view itself because mTitle is only assigned on the next
		  // line.
		  setTitle(getIntent().getStringExtra("Header"));
		  mTitle = (TextView) findViewById(R.id.Title);
		  final Typeface mFont = Typeface.createFromAsset(getAssets(), "medium.otf");
		  // Below Ice Cream Sandwich the texts go through ArabicUtilities.reshape and keep the
		  // default typeface; from Ice Cream Sandwich on they get the medium.otf asset font
		  // instead.
		  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				mBabyInformation.setText(ArabicUtilities.reshape(mBabyInformation.getText().toString()));
				mBabyInformation.setTypeface(null, Typeface.NORMAL);
				mTitle.setText(ArabicUtilities.reshape(mTitle.getText().toString()));
				mTitle.setTypeface(null, Typeface.NORMAL);
		  } else {
				mBabyInformation.setTypeface(mFont);
				mTitle.setTypeface(mFont);
		  }
		  mProfilePictureBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 final ArrayList<String> arrBabyNames = new ArrayList<>();
					 final ArrayList<Integer> arrBabyIDs = new ArrayList<>();
					 final ArrayList<Integer> arrBabyGenders = new ArrayList<>();
					 final ArrayList<String> arrBabyBirthDates = new ArrayList<>();
					 // Reads every child row: column 0 is the ID, 1 the name, 2 the gender stored
					 // as text and 3 the birth date, gathered into four parallel lists where index
					 // i always describes the same child.
					 mDatabase = new DatabaseClass(ContentView.this);
					 mDatabase.openDataBase();
					 c = mDatabase.fetchAllChilds();
					 // On pre-Honeycomb devices the activity manages the cursor while it is read
					 // and releases it afterwards.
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
					 final AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(ContentView.this);
					 final AlertDialog mDialog = mDialogBuilder.create();
					 // The dialog is shown before its content view is set, and its views are
					 // looked up only after that, so findViewById searches the chose_babydialog
					 // layout.
					 mDialog.show();
					 mDialog.setContentView(R.layout.chose_babydialog);
					 final ImageView mAdd = (ImageView) mDialog.findViewById(R.id.Add);
					 mAdd.setOnClickListener(new View.OnClickListener() {
						  @Override
						  public void onClick(View v) {
								mDialog.dismiss();
								final Intent i = new Intent(ContentView.this, AddChild.class);
								// Passes -1 as the ID extra, the same value onResume treats as no
								// stored child.
								i.putExtra("ID", -1);
								startActivity(i);
						  }
					 });
					 final ViewPager mPager = (ViewPager) mDialog.findViewById(R.id.pager);
					 mPager.setCurrentItem(0);
					 mPager.setAdapter(new AddChildViewPager(ContentView.this, arrBabyNames, arrBabyIDs, arrBabyGenders, arrBabyBirthDates));
				}
		  });

	 }

	 @Override
	 protected void onResume() {
		  super.onResume();
		  // A child ID of -1 leaves the header as it is; otherwise updateData refills the info
		  // text and profile picture, and a ParseException is only printed.
		  if (Utilities.loadChildID(this) != -1) {
				try {
					 Utilities.updateData(this, mBabyInformation, mProfilePictureBtn, null, null, null, null, null, 1);
				} catch (final ParseException e) {
					 e.printStackTrace();
				}
		  }
	 }

	 public void initContent() {
		  mGallery = (SmartGallery) findViewById(R.id.gallery);
		  mGallery.setAdapter(new GalleryAdapter(this));
		  // Converts 20 dp to pixels for the current screen, e.g. 40 px at density 2.0.
		  mGallery.setSpacing((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, getResources().getDisplayMetrics()));
		  final Intent mIntent = getIntent();
		  Header = mIntent.getStringExtra("Header");
		  final Bundle mBundle = mIntent.getExtras();
		  // Bundle.getInt returns 0 when "Name" is missing, which selects the first adapter mode.
		  ContentType = mBundle.getInt("Name");
		  mViewPager = (ViewPager) findViewById(R.id.pager);
		  if (ContentType == 0) {
				mViewPager.setAdapter(new ViewPagerAdapter(this, 0));
		  } else if (ContentType == 1) {
				mViewPager.setAdapter(new ViewPagerAdapter(this, 1));
		  } else if (ContentType == 2) {
				mViewPager.setAdapter(new ViewPagerAdapter(this, 2));
		  }

	 }

	 public void initListeners() {
		  // Selecting a gallery item turns the pager to the same index, and selecting a pager page
		  // selects the same gallery item, so both widgets stay on one position.
		  mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					 mViewPager.setCurrentItem(position);
				}

				@Override
				public void onNothingSelected(final AdapterView<?> parent) {

				}
		  });
		  mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(final int arg0) {

				}

				@Override
				public void onPageScrolled(final int arg0, final float arg1, final int arg2) {

				}

				@Override
				public void onPageSelected(final int arg0) {
					 mGallery.setSelection(arg0);
				}
		  });

	 }

	 public void setWeek(final int position) {
		  // Moves both widgets so they start in step at the given index.
		  mGallery.setSelection(position);
		  mViewPager.setCurrentItem(position);
	 }

	 public void setTitle(final String title) {
		  mTitle = (TextView) findViewById(R.id.Title);
		  mTitle.setText(title);
	 }

	 public void SetBabyInformation(final String BabyAge, final String BabyAgeW, final String BabyAgeAll) {
		  // Fills the BabyInformation string resource with the three age values as its format
		  // arguments.
		  mBabyInformation.setText(getString(R.string.BabyInformation, BabyAge, BabyAgeW, BabyAgeAll));
	 }

	 @Override
	 public void onBackPressed() {
		  // Back opens HomeScreen and finishes this activity instead of returning to whatever
		  // launched it.
		  startActivity(new Intent(getApplicationContext(), HomeScreen.class));
		  finish();
	 }
}
