/*
 * Shows the home screen: it builds the layout, binds the tiles, counters and profile picture to
 * one click handler, and routes each click to another screen, a share action or a child-picker
 * dialog. mDataID and current hold the shared child state. They are rebuilt from the child table
 * in onResume and in the picker, so pager positions map to child ids that are saved through
 * Utilities. After any change of child, Utilities.updateData redraws the home views, and the
 * profile thumbnail comes from external storage first and private storage second. onCreate also
 * counts openings for an interstitial and opens a pending notification link once, and back only
 * closes the screen after the user confirms.
 */
package com.jaltevik.antiwteflik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaltevik.Database.DatabaseClass;
import com.jaltevik.adapters.AddChildViewPager;
import com.jaltevik.adapters.Apps_ViewPager;
import com.jaltevik.utilities.ArabicUtilities;
import com.jaltevik.utilities.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.text.ParseException;
import java.util.ArrayList;

public class HomeScreen extends Activity implements View.OnClickListener {

	protected static final String TAG = null;
	private Button mFacebookBtn;
	private ImageView mVaccinationBtn;
	private ImageView mDoctorVisitBtn;
	private ImageView mMotherUpdatesBtn;
	private ImageView mBabyUpdatesBtn;
	private ImageView mTipsActivitiesBtn;
	private ImageView mMusicBtn;
	private Button mTwitterBtn;
	private Button mSettingsBtn;
	/**
	 * Static, so the same profile view is handed to Utilities.updateData from both the picker
	 * callback and onResume; it is assigned in initContent and refers to the view of the most
	 * recently created home screen.
	 */
	public static ImageView mProfilePictureBtn;
	private TextView mBabyInformation;
	private TextView mFeedingCounter;
	private TextView mDiapersCounter;
	private TextView mSleepTimer;
	private Button mFeedingCounterBtn;
	private Button mSleepTimerBtn;
	private Button mDiapersCounterBtn;
	private ImageView mDiapersCircle;
	private ImageView mFeedingCircle;
	boolean login;
	private boolean Started = false;
	public static final String APP_PATH_SD_CARD = "/Pictures/";
	public static final String APP_THUMBNAIL_PATH_SD_CARD ="thumbnails";
	int Page;
	public static int DOB_SPLIT_DAY;
	public static int DOB_SPLIT_MONTH;
	public static int DOB_SPLIT_YEAR;
	ImageView mAdd;
	AlertDialog.Builder customBuilder;
	AlertDialog dialog;
	Cursor cursor;
	ViewPager Pager;
	TextView mBabyUpdatesText;
	TextView mMotherUpdatesText;
	TextView mTipsActivitiesText;
	TextView mMusicText;
	TextView mDoctorVisitText;
	TextView mVaccinationText;
	ViewPager pager;
	int childId;
	int savedChildId;
	int Page1;
	/**
	 * Index into mDataID of the selected child; the picker's page callback and onResume set it,
	 * and the picker opens on it.
	 */
	int current;
	RelativeLayout home;
	final int SELECT_PHOTO = 0;
	/**
	 * Passed unchanged to Utilities.updateData; nothing in this class changes it from 0.
	 */
	int type = 0;
	/**
	 * Child ids in the order fetchAllChilds returns them, so index i is both picker page i and the
	 * id saved when that page is chosen.
	 */
	ArrayList<Integer> mDataID = new ArrayList<Integer>();
	private ImageView mFacebook;
	private ImageView mTwitter;
	private ImageView mSettings;
	Typeface tf;
	private static final String LOGTAG = null;
	int weeksLeft;
	int week;
	/**
	 * Reused by the three tracker buttons, which differ only in the PageNumber extra.
	 */
	private Intent intent;
	private InterstitialAd interstitialAd;
	private TextView mDiapers_Counter;
	private FirebaseAnalytics mFirebaseAnalytics;

	private static final String ACTIVITY_NULL_MESSAGE = "activity cannot be null";

	private static final String DIALOG_CALL_BUNDLE_SAVE_KEY = "com.facebook.UiLifecycleHelper.pendingFacebookDialogCallKey";

	private boolean pendingPublishReauthorization = false;

	@Override
	public void onClick(View v) {
		// Every view registered in initListeners arrives here and is routed by id; an id not
		// listed falls to default and does nothing.
		switch (v.getId()) {
		case R.id.Vaccination_Btn:
			startActivity(new Intent(HomeScreen.this, vaccinationScreen.class));
			break;
		case R.id.Doctor_Visit_Btn:
			startActivity(new Intent(HomeScreen.this, DoctorVisit.class));
			break;
		case R.id.Mother_Updates_Btn:
			// The content page counts down as the child ages: ageWeek 10 gives weeksLeft 41, week
			// 41 and page 42, and ageWeek 51 gives page 1. Any age that puts weeksLeft outside
			// 0..51, such as ageWeek 60 giving -9, falls back to week 51 and page 52.
			weeksLeft = 51 - Utilities.getAgeWeek();
			if (weeksLeft >= 0
					&& weeksLeft <= 51) {
				week = 51 - Utilities.getAgeWeek();
			} else {
				week = 51;
			}
			// Content type 0 goes with the mother title; week + 1 shifts the 0..51 range to pages
			// 1..52.
			Utilities.StartContentActivity(
					getApplicationContext(),
					new Intent(this, ContentView.class),
					0,
					getResources().getString(R.string.mother_growth), week + 1);
			break;
		case R.id.Baby_Updates_Btn:
			// Same week calculation as the mother button; only content type 1 and the title
			// differ.
			weeksLeft = 51 - Utilities.getAgeWeek();
			if (weeksLeft >= 0
					&& weeksLeft <= 51) {
				week = 51 - Utilities.getAgeWeek();
			} else {
				week = 51;
			}
			Utilities.StartContentActivity(
					getApplicationContext(),
					new Intent(this, ContentView.class),
					1,
					getResources().getString(R.string.baby_growth), week + 1);
			break;
		case R.id.Tips_Activities_Btn:
			// Same calculation again, for content type 2 with the advices title.
			weeksLeft = 51 - Utilities.getAgeWeek();
			if (weeksLeft >= 0
					&& weeksLeft <= 51) {
				week = 51 - Utilities.getAgeWeek();
			} else {
				week = 51;
			}
			Utilities.StartContentActivity(
					getApplicationContext(),
					new Intent(this, ContentView.class),
					2,
					getResources().getString(R.string.advices), week + 1);
			break;

		case R.id.Music_Btn:
			startActivity(new Intent(getApplicationContext(), MusicView.class));
			break;
		case R.id.twitter:
			// The tweet text and the store link are joined into the url parameter, and the page is
			// shown inside a dialog rather than in another app.
			String mUrl = "https://twitter.com/intent/tweet?text= &url="
					+ getResources().getString(
							R.string.TwitterDescription)
					+ "https://play.google.com/store/apps/details?id=com.jaltevik.antiwteflik";
			// isFinishing keeps a dialog from being shown on an activity that is closing, which
			// the window manager would reject.
			if (!isFinishing()) {
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("Twitter");
				// MyWebView reports itself as a text editor so the soft keyboard can type into the
				// tweet form.
				MyWebView wv = new MyWebView(this);
				wv.loadUrl(mUrl);
				wv.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						// Loading each followed link in the same view and returning true keeps
						// navigation inside the dialog instead of passing it to a browser.
						view.loadUrl(url);

						return true;
					}
				});
				alert.setView(wv);
				// The listener is empty because an AlertDialog button already dismisses the dialog
				// after its click.
				alert.setNegativeButton("Close",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) { /* dismiss dialog */}
						});
				alert.show();
			}
			break;
		case R.id.facebook:
			try {
				// setPackage pins the send intent to the package that appInstalledOrNot checks, so
				// no other share target is offered; when that package is absent, the no_app
				// message is shown instead.
				if (appInstalledOrNot("com.facebook.katana")) {
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					share.setPackage("com.facebook.katana");
					String title = "";
					title = getResources().getString(R.string.app_name);
					share.putExtra(Intent.EXTRA_SUBJECT, title);
					String sharetext = "https://play.google.com/store/apps/details?id=com.jaltevik.antiwteflik";
					share.putExtra(Intent.EXTRA_TEXT, sharetext);
					startActivity(share);
				} else {
					if (!isFinishing()) {
						new AlertDialog.Builder(this)
								.setTitle(
										getResources().getString(
												R.string.app_name))
								.setMessage(
										getResources().getString(
												R.string.no_app))
								.setPositiveButton(
										getResources().getString(R.string.Ok),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface di,
													int arg1) {

												di.dismiss();

											}
										}).setIcon(R.drawable.appicon).show();
					}
				}

			} catch (Exception e) {
				// Any failure while building or starting the share is only printed, and the click
				// then does nothing.
				e.printStackTrace();
			}

			break;

		case R.id.settings:

			startActivity(new Intent(getApplicationContext(), SettingsView.class));
			break;

		case R.id.Feeding_Counter_Btn:
			// The tracker screen opens on page 0 for feeding, 1 for sleep and 2 for diapers.
			intent = new Intent(getApplicationContext(), BabyTrackerView.class);
			intent.putExtra("PageNumber", 0);
			startActivity(intent);
			break;

		case R.id.Sleep_Timer_Btn:
			intent = new Intent(getApplicationContext(), BabyTrackerView.class);
			intent.putExtra("PageNumber", 1);
			startActivity(intent);
			break;

		case R.id.Diapers_Counter_Btn:
			intent = new Intent(getApplicationContext(), BabyTrackerView.class);
			intent.putExtra("PageNumber", 2);
			startActivity(intent);
			break;

		case R.id.Profile_Picture_Btn:
			// When Child_ID equals savedChildId, the add-child screen opens directly; otherwise
			// the picker dialog is built from the database.
			childId = Utilities.Child_ID;
			// check whether the two are the same
			if (savedChildId == childId) {
				startActivity(new Intent(getApplicationContext(), AddChild.class));

			} else {
				ArrayList<String> mDataName = new ArrayList<String>();
				ArrayList<Integer> mDataGender = new ArrayList<Integer>();
				ArrayList<String> mDataDOB = new ArrayList<String>();

				// The child table is read fresh on every opening, so children added or removed
				// elsewhere appear in the picker.
				DatabaseClass mDbHandler = new DatabaseClass(this);
				mDbHandler.openDataBase();
				cursor = mDbHandler.fetchAllChilds();
				// Before Honeycomb the cursor is placed under the activity's management while it
				// is read, and it is taken off again before it is closed.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					stopManagingCursor(cursor);
					startManagingCursor(cursor);
				}
				// Refilled on each opening, so page positions match the ids read now.
				mDataID.clear();
				if (cursor.moveToFirst()) {
					do {

						mDataName.add(cursor.getString(1));
						// Column 0 is the id, 1 the name, 2 the gender, 3 the
						// date of birth; Integer.valueOf throws if column 2 is not a number.
						mDataID.add(cursor.getInt(0));
						mDataGender.add(Integer.valueOf(cursor.getString(2)));
						mDataDOB.add(cursor.getString(3));

					} while (cursor.moveToNext());
				}

				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					stopManagingCursor(cursor);
				}
				if (!cursor.isClosed() || cursor != null) {
					cursor.close();
					cursor = null;
				}

				// show() must come before setContentView, because AlertDialog installs its own
				// layout when first shown and would replace the picker layout; findViewById works
				// only once that content is set.
				customBuilder = new AlertDialog.Builder(this);
				dialog = customBuilder.create();
				dialog.show();
				dialog.setContentView(R.layout.chose_babydialog);
				dialog.setCanceledOnTouchOutside(true);
				mAdd = (ImageView) dialog.findViewById(R.id.Add);
				Pager = (ViewPager) dialog.findViewById(R.id.pager);
				// Add closes the picker first and then opens AddChild with an ID extra of -1.
				mAdd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent = new Intent(HomeScreen.this, AddChild.class);
						intent.putExtra("ID", -1);
						startActivity(intent);
					}
				});
				// The adapter gets four parallel lists, so entry i of each list describes the same
				// child.
				AddChildViewPager mAdapter = new AddChildViewPager(HomeScreen.this, mDataName, mDataID, mDataGender, mDataDOB);
				Pager.setAdapter(mAdapter);
				Pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// The chosen page's id becomes the saved child, and the home views are
						// then passed to Utilities.updateData to be redrawn for it.
						current = position;
						mDataID.get(position);
						Utilities.SaveChildID(HomeScreen.this, mDataID.get(position));
						try {
							Utilities.updateData(HomeScreen.this, mBabyInformation, mProfilePictureBtn, mDiapersCounter,
									mDiapersCircle, mFeedingCounter, mFeedingCircle, mSleepTimer, type);
						} catch (ParseException e) {
							e.printStackTrace();
						}

						try {
							// Thumbnails are named by child id, so id 7 gives
							// profile_picture7.png; with no image found, the default babyface
							// drawable is shown.
							String path = "profile_picture" + String.valueOf(mDataID.get(position)) + ".png";
							Bitmap thumbnail = Utilities.getThumbnail(path, HomeScreen.this);

							if (thumbnail != null) {
								mProfilePictureBtn.setImageBitmap(thumbnail);
							} else {
								mProfilePictureBtn.setImageResource(R.drawable.babyface);
							}
						} catch (NullPointerException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
				// The picker opens on the last selected or resumed child rather than on page 0.
				Pager.setCurrentItem(current);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_screen);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// The banner fragment is placed in the layout's content_frame container.
		transaction.add(R.id.content_frame, new BannerFragment());
		transaction.commit();
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		
		// count home screen openings; show an interstitial every fourth time
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		// With 3 stored, this opening writes 4, shows the interstitial and resets the stored count
		// to 0, so the next opening writes 1.
		int times = preferences.getInt("Home", 0) + 1;

		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("Home", times);
		editor.commit();

		if (times == 4) {
			PushApp.mInterstitialManager.showInterstitial(1);

			editor.putInt("Home", 0);
			editor.commit();
		}
		Log.v("*times = ", times + "");

		TextView mBabyInfo = (TextView) findViewById(R.id.BabyInfo);
		tf = Typeface.createFromAsset(HomeScreen.this.getAssets(),
				"medium.otf");
		// Before Ice Cream Sandwich the label text is reshaped by ArabicUtilities and drawn in the
		// default typeface instead of the asset font.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			mBabyInfo
					.setText(ArabicUtilities.reshape(mBabyInfo
							.getText().toString()));
			mBabyInfo.setTypeface(null, Typeface.NORMAL);
		} else {
			mBabyInfo.setTypeface(tf);
		}
		// initContent has to run first, because initListeners sets listeners on the views it looks
		// up, and a null view would throw.
		initContent();
		initListeners();

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int dpi = metrics.densityDpi;
		System.out
				.println("***********************************************************"
						+ dpi);

		/** check local DB */
		DatabaseClass database = new DatabaseClass(this);
		database.openDataBase();
		int db_row = database.getRCount();
		System.out.println(db_row);
		database.close();

		// A notification link is opened once: when the flag is set and the stored link differs
		// from the default, it opens in a viewer and both preference files are cleared. A link
		// equal to the default opens nothing and stays stored.
		boolean url_notification = getSharedPreferences("LinkNotification", 0).getBoolean("is_link", false);
		if (url_notification == true) {
			String url = getSharedPreferences("LinkURL", Context.MODE_PRIVATE).getString("link", "https://www.google.jo/");

			if (url.equals("https://www.google.jo/")) {
				System.out.println("without_url");
			} else {
				Intent web_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getSharedPreferences("LinkURL", Context.MODE_PRIVATE).getString("link", "https://www.google.jo/")));
				startActivity(web_intent);
				getSharedPreferences("LinkNotification", MODE_PRIVATE).edit().clear().commit();
				getSharedPreferences("LinkURL", MODE_PRIVATE).edit().clear().commit();
			}
		}
	}

	private long SavedTime;

	@Override
	public void onBackPressed() {

		/** cancel notification when back press */
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is cancelled on every back press, whether or not the user then confirms
		// leaving.
		mNotificationManager.cancel(1337);

		// super.onBackPressed is never called, so back alone never closes the screen; only Yes in
		// this dialog finishes it.
		if (!isFinishing()) {
			final AlertDialog myDialog;
				myDialog = new AlertDialog.Builder(this).create();
			// Shown before setContentView for the same reason as the child picker.
			myDialog.show();
			myDialog.setContentView(R.layout.alert__dialog);
			TextView txt = (TextView) myDialog.findViewById(R.id.TextExit);
			txt.setTypeface(tf);
			ImageView No = (ImageView) myDialog.findViewById(R.id.No);
			No.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					myDialog.dismiss();
				}
			});
			ImageView Yes = (ImageView) myDialog.findViewById(R.id.Yes);
			Yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A saved id of -1 means no child is selected, so only the diaper and feeding counters are
		// set to 0.
		if (Utilities.loadChildID(this) != -1) {
			DatabaseClass mDbHandler = new DatabaseClass(this);
			mDbHandler.openDataBase();
			cursor = mDbHandler.fetchAllChilds();
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				stopManagingCursor(cursor);
				startManagingCursor(cursor);
			}
			// Rebuilt here so that current and the picker positions follow the table after another
			// screen adds or removes a child.
			mDataID.clear();
			if (cursor.moveToFirst()) {
				do {
					mDataID.add(cursor.getInt(0));
				} while (cursor.moveToNext());
			}

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				stopManagingCursor(cursor);
			}
			if (!cursor.isClosed() || cursor != null) {
				cursor.close();
				cursor = null;
			}
			// current is the saved child's index (chosen in the picker or on another screen, or
			// just added), so the views are refreshed for it.
			current = mDataID.indexOf(Utilities.loadChildID(this));
			// Parse and index errors from updateData are only printed, and the method goes on to
			// load the picture.
			try {
				try {
					Utilities.updateData(this, mBabyInformation,
							mProfilePictureBtn, mDiapersCounter,
							mDiapersCircle, mFeedingCounter, mFeedingCircle,
							mSleepTimer, type);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			// With ids 3, 7 and 9 and a saved id of 7, current is 1 and id 7 is saved again, so
			// the picture loaded is profile_picture7.png through this class's getThumbnail.
			Utilities.SaveChildID(this, mDataID.get(current));
			String path = "profile_picture" + Utilities.loadChildID(this)
					+ ".png";
			Bitmap mBitmap = getThumbnail(path, HomeScreen.this);
			if (mBitmap != null) {
				mProfilePictureBtn.setImageBitmap(mBitmap);
			} else {
				mProfilePictureBtn.setImageResource(R.drawable.babyface);
			}
		} else {
			mDiapersCounter.setText("0");
			mFeedingCounter.setText("0");

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);

	}

	/**
	 * Looks up every view that the click handler and updateData use, and applies the asset font to
	 * the six tile captions; the font loaded here is a local, separate from the tf field.
	 */
	public void initContent() {
		pager = (ViewPager) findViewById(R.id.viewPager);
		// The top pager's pages come from Apps_ViewPager.
		Apps_ViewPager sampleAdapter = new Apps_ViewPager(HomeScreen.this);
		pager.setAdapter(sampleAdapter);
		mBabyUpdatesText = (TextView) findViewById(R.id.Baby_Updates_Text);
		mMotherUpdatesText = (TextView) findViewById(R.id.Mother_Updates_Text);
		mTipsActivitiesText = (TextView) findViewById(R.id.Tips_Activities_Text);
		mMusicText = (TextView) findViewById(R.id.Music_Text);
		mDoctorVisitText = (TextView) findViewById(R.id.Doctor_Visit_Text);
		mVaccinationText = (TextView) findViewById(R.id.Vaccination_Text);
		Typeface tf = Typeface.createFromAsset(HomeScreen.this
				.getAssets(), "medium.otf");

		mBabyUpdatesText.setTypeface(tf);
		mMotherUpdatesText.setTypeface(tf);
		mTipsActivitiesText.setTypeface(tf);
		mMusicText.setTypeface(tf);
		mDoctorVisitText.setTypeface(tf);
		mVaccinationText.setTypeface(tf);

		mTwitter = (ImageView) findViewById(R.id.twitter);
		mFacebook = (ImageView) findViewById(R.id.facebook);
		mSettings = (ImageView) findViewById(R.id.settings);
		mVaccinationBtn = (ImageView) findViewById(R.id.Vaccination_Btn);
		mDoctorVisitBtn = (ImageView) findViewById(R.id.Doctor_Visit_Btn);
		mMotherUpdatesBtn = (ImageView) findViewById(R.id.Mother_Updates_Btn);
		mBabyUpdatesBtn = (ImageView) findViewById(R.id.Baby_Updates_Btn);
		mTipsActivitiesBtn = (ImageView) findViewById(R.id.Tips_Activities_Btn);
		mMusicBtn = (ImageView) findViewById(R.id.Music_Btn);
		mProfilePictureBtn = (ImageView) findViewById(R.id.Profile_Picture_Btn);
		mBabyInformation = (TextView) findViewById(R.id.BabyInfo);
		mFeedingCounter = (TextView) findViewById(R.id.Feeding_Counter);
		mDiapersCounter = (TextView) findViewById(R.id.Diapers_Counter);
		mFeedingCounterBtn = (Button) findViewById(R.id.Feeding_Counter_Btn);
		mSleepTimerBtn = (Button) findViewById(R.id.Sleep_Timer_Btn);
		mDiapersCounterBtn = (Button) findViewById(R.id.Diapers_Counter_Btn);
		mSleepTimer = (TextView) findViewById(R.id.Sleep_Timer);
		mDiapersCircle = (ImageView) findViewById(R.id.Diapers_Circle);
		mFeedingCircle = (ImageView) findViewById(R.id.Feeding_Circle);

	}

	/**
	 * All thirteen clickable views share this activity as listener, so the switch in onClick has
	 * to list each of their ids.
	 */
	public void initListeners() {
		mVaccinationBtn.setOnClickListener(this);
		mDoctorVisitBtn.setOnClickListener(this);
		mMotherUpdatesBtn.setOnClickListener(this);
		mBabyUpdatesBtn.setOnClickListener(this);
		mTipsActivitiesBtn.setOnClickListener(this);
		mMusicBtn.setOnClickListener(this);
		mProfilePictureBtn.setOnClickListener(this);
		mSettings.setOnClickListener(this);
		mFacebook.setOnClickListener(this);
		mTwitter.setOnClickListener(this);
		mFeedingCounterBtn.setOnClickListener(this);
		mSleepTimerBtn.setOnClickListener(this);
		mDiapersCounterBtn.setOnClickListener(this);

	}

	/**
	 * Mounted and mounted read-only both count as readable; any other state, such as removed or
	 * unmounted, returns false.
	 */
	public static boolean isSdReadable() {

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
			// Any other state: the media can't be read
			mExternalStorageAvailable = false;
		}

		return mExternalStorageAvailable;
	}

	/**
	 * Looks in the Pictures/thumbnails folder under the external storage root first, then in the
	 * app's private files under the same name; every error is swallowed, so null means neither
	 * place gave an image.
	 */
	public static Bitmap getThumbnail(String path, Context mActivity) {

		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		String sourcePath = root + APP_PATH_SD_CARD+ APP_THUMBNAIL_PATH_SD_CARD;
		Bitmap bitmap = null;

		/**
		 * First try to load from SD card
		 */
		try {
			if (isSdReadable() == true) {
				// decodeFile returns null for a missing or undecodable file, which leads to the
				// private-storage attempt.
				bitmap = BitmapFactory.decodeFile(sourcePath + "/" + path);
			}
		} catch (Exception e) {
		}

		/**
		 * If the bitmap is still null, load from App internal storage
		 */
		if (bitmap == null) {
			try {
				// getFileStreamPath resolves the name inside the app's private files directory; a
				// missing file makes FileInputStream throw, and the empty catch leaves the result
				// null.
				File f = mActivity.getFileStreamPath(path);
				FileInputStream stream = new FileInputStream(f);
				bitmap = BitmapFactory.decodeStream(stream);
				stream.close();
			} catch (Exception e) {
			}
		}
		return bitmap;

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * getPackageInfo throws NameNotFoundException when the package is not installed, and that is
	 * the only case that returns false.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;

		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * WebView for the tweet dialog whose form fields can take keyboard input while inside an
	 * AlertDialog.
	 */
	private static class MyWebView extends WebView {
		public MyWebView(Context context) {
			super(context);
		}

		/**
		 * Requests focus on touch so the keyboard can show in the WebView.
		 **/
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_UP:
				if (!hasFocus()) {
					requestFocus();
				}
				break;
			}
			return super.onTouchEvent(event);
		}

		@Override
		public boolean onCheckIsTextEditor() {
			// Returning true tells the input method framework that this view edits text, so the
			// soft keyboard can open for it.
			return true;
		}

	}

}
