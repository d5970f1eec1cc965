/*
 * Stores a baby-tracking app's records in an SQLite file through Android's SQLiteOpenHelper, in
 * eight tables: users and children, pumping sessions tied to a user, and feed, diaper, growth,
 * sleep and vaccination entries tied to a child. Callers must run openDataBase before any insert,
 * query, update or delete that goes through mDataBase, because that field stays null until then.
 * Inserts build ContentValues and return SQLite's row id. Fetch methods hand back open cursors
 * that the caller must move and close, while the count methods read a single value and close their
 * own cursor. On API levels below Honeycomb, many methods cast the stored Context to Activity to
 * manage cursors, so the context must be an Activity on those devices.
 */
package com.jaltevik.Database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.jaltevik.model.TrackingActivityTypes;

/**
 * One instance can both open the file (through openDataBase) and answer queries; schema creation
 * and upgrade run through the SQLiteOpenHelper callbacks below.
 */
public class DatabaseClass extends SQLiteOpenHelper {

	// Database file name.
	public static String DATABASE_NAME = "Antiwateflik";

	// ,,,,,,,,,,,,,,,,,,,,,Tables.............................................
	private static final String DB_TABLE_USERS = "users";
	/**
	 * onUpgrade drops only the table names listed here, so renaming one of these leaves the table
	 * under the old name behind in files that already exist.
	 */
	private static final String DB_TABLE_CHILDREN = "children";
	private static final String DB_TABLE_FEED = "feed";
	private static final String DB_TABLE_DIPARS = "dipars";
	private static final String DB_TABLE_GROWTH = "growth";
	private static final String DB_TABLE_PUMP = "pump";
	private static final String DB_TABLE_SLEEP = "sleep";
	private static final String DB_TABLE_VACCINATION = "vaccination";

	// ,,,,,,,,,,,,,,,For Users
	public static final String KEY_USERS_ID = "user_id";
	/**
	 * user_id is also a column of the children and pump tables, where it links a row to a user.
	 */
	public static final String KEY_FIRST_NAME = "fname";
	public static final String KEY_DATE_OF_BIRTH = "dob";
	public static final String KEY_GENDER = "gender";

	// ,,,,,,,,,,,,,,,,For Children
	public static final String KEY_CHILD_ID = "child_id";
	/**
	 * child_id is also a column of the feed, dipars, growth, sleep and vaccination tables, where
	 * it ties each entry to one row of the children table.
	 */
	public static final String KEY_NAME = "name";
	public static final String KEY_CHILD_GENDER = "child_gender";
	public static final String KEY_GHILD_DATE_OF_BIRTH = "child_dob";

	// ,,,,,,,,,,,,,,,For Feed
	public static final String KEY_FEED_DATE = "feed_date";
	/**
	 * Feed rows are identified by date, time and child together, and the composite primary key in
	 * onCreate enforces this.
	 */
	public static final String KEY_FEED_TIME = "feed_time";
	public static final String KEY_FEED_TYPE = "feed_type";
	public static final String KEY_FEED_AMOUNT = "feed_amount";
	public static final String KEY_FEED_IS_NOTE = "feed_is_note";
	public static final String KEY_FEED_NOTE = "feed_note";
	public static final String KEY_FEED_SOLID_TYPE = "feed_solid_type";

	// ,,,,,,,,,,,,,,,For Dipars
	public static final String KEY_DIPARS_DATE = "dipars_date";
	/**
	 * Diaper rows use the same date, time and child identity as feed rows.
	 */
	public static final String KEY_DIPARS_TIME = "dipars_time";
	public static final String KEY_DIPARS_TYPE = "dipars_type";
	public static final String KEY_DIPARS_IS_NOTE = "dipars_is_note";
	public static final String KEY_DIPARS_NOTE = "dipars_note";

	// ,,,,,,,,,,,,,,,For Growth
	public static final String KEY_GROWTH_TIME = "growth_time";
	/**
	 * Growth rows have no separate date column; growth_time and child_id together identify a
	 * measurement.
	 */
	public static final String KEY_GROWTH_HEIGHT = "growth_height";
	public static final String KEY_GROWTH_WEIGHT = "growth_weight";
	public static final String KEY_GROWTH_HEAD = "growth_head";
	public static final String KEY_GROWTH_Age = "growth_age";

	// ,,,,,,,,,,,,,,,,,For Pump
	public static final String KEY_PUMP_TIME = "pump_time";
	/**
	 * Pump rows belong to a user rather than a child and are keyed by time, type and user_id.
	 */
	public static final String KEY_PUMP_TYPE = "pump_type";
	public static final String KEY_PUMP_AMOUNT = "pump_amount";
	public static final String KEY_PUMP_DURATION = "pump_duration";

	// ,,,,,,,,,,,,,,,,For Sleep
	public static final String KEY_SLEEP_DATE = "sleep_date";
	/**
	 * sleep_type holds the code of a TrackingActivityTypes.SleepType value; SleepCount,
	 * fetchLastSleepRecord and getLastSleepRecord compare against the AWAKE and SLEEP codes.
	 */
	public static final String KEY_SLEEP_TIME = "sleep_time";
	public static final String KEY_SLEEP_TYPE = "sleep_type";
	public static final String KEY_SLEEP_DURATION = "sleep_duration";
	public static final String KEY_SLEEP_IS_NOTE = "sleep_is_note";
	public static final String KEY_SLEEP_NOTE = "sleep_note";

	// ,,,,,,,,,,,,,,,,For Vaccination
	public static final String KEY_VACCINATION_TIME = "vaccination_time";
	/**
	 * Vaccination rows are keyed by time, type and child, so the same type may appear at different
	 * times for one child.
	 */
	public static final String KEY_VACCINATION_TYPE = "vaccination_type";
	public static final String KEY_VACCINATION_AGE = "vaccination_age";

	// .............................................................................................. Constructor
	public static final int DATABASE_VERSION = 6;
	/**
	 * Passed to the superclass and, on API levels below Honeycomb, cast to Activity for cursor
	 * management; a non-Activity context there makes those casts throw ClassCastException.
	 */
	private final Context mContext;

	/**
	 * Nothing is opened here; SQLiteOpenHelper creates or opens the file only when a readable or
	 * writable database is first requested.
	 */
	public DatabaseClass(Context context) {
		// Raising DATABASE_VERSION makes the next open call onUpgrade, which drops and recreates
		// all tables, so every stored record is lost.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.mContext = context;
	}
	// ________________________________________________
	private DatabaseClass mDatabaseClass;
	/**
	 * Shared handle used by every create, fetch, count, update and delete method except
	 * GetChildInfo; it is null until openDataBase has run.
	 */
	private SQLiteDatabase mDataBase;

	public void openDataBase() throws SQLException {

		// A second helper is built with the same context, and its writable database becomes the
		// shared handle; calling this again replaces both references.
		mDatabaseClass = new DatabaseClass(mContext);
		// getWritableDatabase creates the file on first use and runs onCreate, or runs onUpgrade
		// when the stored version is lower than DATABASE_VERSION.
		mDataBase = mDatabaseClass.getWritableDatabase();

	}

	// .............................................................................................. onCreate()

	@Override
	public void onCreate(SQLiteDatabase db) {

		// .................................Create Table For different
		// parameters..........................................
		String CREATE_TABLE_USERS = "CREATE TABLE " + DB_TABLE_USERS + "( "
				+ KEY_USERS_ID + " TEXT PRIMARY KEY ," + KEY_FIRST_NAME
				+ " TEXT , " + KEY_GENDER + " INTEGER ," + KEY_DATE_OF_BIRTH
				+ " LONG ) ";
		// INTEGER PRIMARY KEY makes child_id an alias of SQLite's rowid, so SQLite assigns it when
		// an insert omits it; createChildren relies on this.
		String CREATE_TABLE_CHILD = "CREATE TABLE " + DB_TABLE_CHILDREN + "( "
				+ KEY_CHILD_ID + " INTEGER PRIMARY KEY ," + KEY_NAME
				+ " TEXT ," + KEY_CHILD_GENDER + " INTEGER ,"
				+ KEY_GHILD_DATE_OF_BIRTH + " TEXT , " + KEY_USERS_ID + " TEXT )";
		// Because of the composite key, a second feed with the same date, time and child violates
		// the constraint, and SQLiteDatabase.insert reports that by returning -1 instead of
		// throwing.
		String CREATE_TABLE_FEED = "CREATE TABLE " + DB_TABLE_FEED + "( "
				+ KEY_FEED_DATE + " TEXT, " + KEY_FEED_TIME + " TEXT ,"
				+ KEY_FEED_TYPE + " INTEGER ," + KEY_FEED_AMOUNT + " REAL ,"
				+ KEY_FEED_IS_NOTE + " BOOLEAN, " + KEY_FEED_NOTE + " TEXT, "
				+ KEY_CHILD_ID + " INTEGER, " + KEY_FEED_SOLID_TYPE
				+ " TEXT , PRIMARY KEY (" + KEY_FEED_DATE + " , "
				+ KEY_FEED_TIME + " , " + KEY_CHILD_ID + " " + "))";
		// Same key rule as feed: one diaper entry per date, time and child.
		String CREATE_TABLE_DIPERS = "CREATE TABLE  " + DB_TABLE_DIPARS + "( "
				+ KEY_DIPARS_DATE + " TEXT, " + KEY_DIPARS_TIME + "  TEXT ,"
				+ KEY_DIPARS_TYPE + " INTEGER ," + KEY_DIPARS_IS_NOTE
				+ " BOOLEAN, " + KEY_DIPARS_NOTE + " TEXT, " + KEY_CHILD_ID
				+ " INTEGER , " + "PRIMARY KEY (" + KEY_DIPARS_DATE + " , "
				+ KEY_DIPARS_TIME + " , " + KEY_CHILD_ID + "))";
		// LONG and BOOLEAN used in these definitions are not SQLite type names, and by SQLite's
		// affinity rules such columns get NUMERIC affinity.
		String CREATE_TABLE_GRAWTH = "CREATE TABLE " + DB_TABLE_GROWTH + "( "
				+ KEY_GROWTH_TIME + " TEXT , " + KEY_GROWTH_Age + " TEXT , "
				+ KEY_GROWTH_HEIGHT + " REAL, " + KEY_GROWTH_WEIGHT
				+ " REAL, " + KEY_GROWTH_HEAD + " REAL, " + KEY_CHILD_ID
				+ " INTEGER , PRIMARY KEY (" + KEY_GROWTH_TIME + ", "
				+ KEY_CHILD_ID + "))";
		// pump_time is declared LONG and so gets NUMERIC affinity, which lets fetchPump compare it
		// against a quoted number such as '5000'.
		String CREATE_TABLE_PUMP = "CREATE TABLE " + DB_TABLE_PUMP + "( "
				+ KEY_PUMP_TIME + " LONG , " + KEY_PUMP_TYPE + " INTEGER, "
				+ KEY_PUMP_AMOUNT + " REAL, " + KEY_PUMP_DURATION + " TEXT, "
				+ KEY_USERS_ID + " TEXT , PRIMARY KEY (" + KEY_PUMP_TIME + ", "
				+ KEY_PUMP_TYPE + ", " + KEY_USERS_ID + " " + "))";
		// sleep_duration is TEXT, so any summing of durations from SleepCount has to parse
		// strings.
		String CREATE_TABLE_SLEEP = "CREATE TABLE " + DB_TABLE_SLEEP + "( "
				+ KEY_SLEEP_DATE + " TEXT, " + KEY_SLEEP_TIME + " TEXT , "
				+ KEY_SLEEP_TYPE + " INTEGER, " + KEY_SLEEP_DURATION
				+ " TEXT, " + KEY_SLEEP_IS_NOTE + " BOOLEAN, " + KEY_SLEEP_NOTE
				+ " TEXT, " + KEY_CHILD_ID + " INTEGER , PRIMARY KEY ("
				+ KEY_SLEEP_DATE + " , " + KEY_SLEEP_TIME + " , " + KEY_CHILD_ID
				+ " " + "))";
		// Every column of the vaccination key is required to identify one row; deleteVaccination
		// matches on time and child only, so it can remove several types at once.
		String CREATE_TABLE_VACCINATION = "CREATE TABLE "
				+ DB_TABLE_VACCINATION + "( " + KEY_VACCINATION_TIME
				+ " TEXT , " + KEY_VACCINATION_TYPE + " TEXT , "
				+ KEY_VACCINATION_AGE + " TEXT, " + KEY_CHILD_ID
				+ " INTEGER , PRIMARY KEY (" + KEY_VACCINATION_TIME + " , "
				+ KEY_VACCINATION_TYPE + " , " + KEY_CHILD_ID + " " + "))";
		// ......................................................Create
		// Query................................................
		db.execSQL(CREATE_TABLE_USERS);
		// SQLiteOpenHelper runs onCreate inside a transaction, so if one of these statements
		// fails, none of the tables are kept.
		db.execSQL(CREATE_TABLE_CHILD);
		db.execSQL(CREATE_TABLE_FEED);
		db.execSQL(CREATE_TABLE_DIPERS);
		db.execSQL(CREATE_TABLE_GRAWTH);
		db.execSQL(CREATE_TABLE_PUMP);
		db.execSQL(CREATE_TABLE_SLEEP);
		db.execSQL(CREATE_TABLE_VACCINATION);
	}

	// ............................................................................................ Delete tables
	// and create all again............................................
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// oldVersion and newVersion are ignored: any version step drops every table, including
		// user and child rows, and then recreates them.
		db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_USERS);
		db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_CHILDREN);
		db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_FEED);
		db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_DIPARS);
		db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_GROWTH);
		db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_PUMP);
		db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_SLEEP);
		db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_VACCINATION);
		// Recreating through onCreate keeps the new schema identical to the schema of a fresh
		// install.
		onCreate(db);
	}

	// .............................................................................................. close()

	// Intentionally keeps the database open.
	@Override
	public void close() {
	}

	// ...................................................................... Create Tables
	// Functions..........................

	// _________________________________________________ Users Table

	public long createUsers(String id, String fname, int dob, long gender)
			throws SQLiteException {

		// ContentValues keys are the column names, so each parameter lands in the column of the
		// same constant: dob into the dob column, gender into the gender column.
		ContentValues intialValues = new ContentValues();
		intialValues.put(KEY_USERS_ID, id);
		intialValues.put(KEY_FIRST_NAME, fname);
		intialValues.put(KEY_DATE_OF_BIRTH, dob);
		intialValues.put(KEY_GENDER, gender);

		// Returns the new rowid, or -1 when the insert fails, for example when user_id already
		// exists, because it is the TEXT primary key.
		return mDataBase.insert(DB_TABLE_USERS, null, intialValues);

	}

	// _________________________________________________ Children Table

	public int createChildren(String name, int gender, String dob)
			throws SQLiteException {

		// child_id is left out so SQLite assigns the next rowid; user_id is not set by this method
		// and stays NULL.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_NAME, name);
		contentValues.put(KEY_CHILD_GENDER, gender);
		contentValues.put(KEY_GHILD_DATE_OF_BIRTH, dob);
	 	 // The insert's return value is discarded; the id is recovered by looking the row up again
	 	 // instead.
	 	 mDataBase.insert(DB_TABLE_CHILDREN, null, contentValues);
		// If several children share the same name, gender and date of birth, the id returned is
		// that of the first row the lookup returns; if the insert failed and no such row exists,
		// the result is -1.
		return getChildId(name, gender, dob);
	}

	public int getChildId(String name, int gender, String dob) {
		// name and dob are bound as arguments, while gender is spliced in as a quoted literal:
		// gender 1 becomes child_gender = '1', which SQLite converts to the integer 1 because the
		// column has INTEGER affinity. String.valueOf turns a null name into the text "null".
		Cursor cursor = mDataBase.rawQuery("SELECT " + KEY_CHILD_ID + " FROM "
				+ DB_TABLE_CHILDREN + " WHERE " + KEY_NAME + " = ? and "
				+ KEY_CHILD_GENDER + " = '" + gender + "' and "
				+ KEY_GHILD_DATE_OF_BIRTH + " = ?",
				new String[] { String.valueOf(name), String.valueOf(dob) });
		// stopManagingCursor followed by startManagingCursor leaves the cursor registered with the
		// Activity exactly once.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}
		// -1 is the result when no child row matches.
		int c_id = -1;
		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			c_id = cursor.getInt(0);
		}
		// The id has already been read, so the cursor is taken out of Activity management and
		// closed.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			((Activity) mContext).stopManagingCursor(cursor);
		cursor.close();
		return c_id;
	}
	
	/**
	 * Queries through this helper's own getWritableDatabase rather than mDataBase, so it works
	 * even before openDataBase has been called.
	 */
	public Cursor GetChildInfo(int child_id)
	{
		String name=null;
		String gender=null;
		String dob=null;
		String Info;
		// SELECT * returns the columns in creation order: 0 child_id, 1 name, 2 child_gender, 3
		// child_dob, 4 user_id; the getString indexes below depend on that order.
		Cursor cursor=this.getWritableDatabase().rawQuery("Select * FROM children WHERE child_id = " + child_id, null);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
            ((Activity) mContext).stopManagingCursor(cursor);
            ((Activity)mContext).startManagingCursor(cursor);
        }
		if(cursor.getCount()!=0)
		{
			// When a row exists, the returned cursor is left positioned on it, so callers can read
			// it without moving first.
			cursor.moveToFirst();
			name=cursor.getString(1);
			gender=cursor.getString(2);
			dob=cursor.getString(3);
			
		}
		// After this, the cursor is no longer managed by the Activity, and the caller has to close
		// it.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            ((Activity) mContext).stopManagingCursor(cursor);
		Info="name"+name+"gender"+gender+"dob"+dob;
		// The cursor is returned open; the strings read above do not leave this method.
		return cursor;
		
	}

	// _________________________________________________ Feed Table
	public long createFeed(String feed_date, String feed_time, int feed_type,
			double feed_amount, Boolean feed_is_note, String feed_note,
			int feed_child_id, String feed_solid_type) throws SQLiteException {

		// ContentValues stores a Boolean, and SQLite binds it as 1 or 0 in the BOOLEAN column; a
		// null feed_is_note is stored as NULL.
		ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_FEED_DATE, feed_date);
		contentValues.put(KEY_FEED_TIME, feed_time);
		contentValues.put(KEY_FEED_TYPE, feed_type);
		contentValues.put(KEY_FEED_AMOUNT, feed_amount);
		contentValues.put(KEY_FEED_IS_NOTE, feed_is_note);
		contentValues.put(KEY_FEED_NOTE, feed_note);
		contentValues.put(KEY_CHILD_ID, feed_child_id);
		contentValues.put(KEY_FEED_SOLID_TYPE, feed_solid_type);
		// Returns -1 when a feed with the same date, time and child already exists.
		return mDataBase.insert(DB_TABLE_FEED, null, contentValues);

	}

	// _________________________________________________ Dipars Table

	public long createDipars(String dipars_date, String dipars_time,
			int dipars_type, Boolean dipars_is_note, String dipars_note,
			int dipars_child_id) throws SQLiteException {

		// The note flag and note text are stored independently, so a row can carry a note while
		// the flag is false.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_DIPARS_DATE, dipars_date);
		contentValues.put(KEY_DIPARS_TIME, dipars_time);
		contentValues.put(KEY_DIPARS_TYPE, dipars_type);
		contentValues.put(KEY_DIPARS_IS_NOTE, dipars_is_note);
		contentValues.put(KEY_DIPARS_NOTE, dipars_note);
		contentValues.put(KEY_CHILD_ID, dipars_child_id);

		// Returns the new rowid, or -1 on a duplicate date, time and child.
		return mDataBase.insert(DB_TABLE_DIPARS, null, contentValues);

	}

	// _________________________________________________ Growth Table

	public long createGrowth(String growth_time, double growth_height,
			double growth_weight, double growth_head, int growth_child_id,
			String age) throws SQLiteException {

		// Height, weight and head size go into REAL columns; age is stored as free text.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_GROWTH_TIME, growth_time);
		contentValues.put(KEY_GROWTH_HEIGHT, growth_height);
		contentValues.put(KEY_GROWTH_WEIGHT, growth_weight);
		contentValues.put(KEY_GROWTH_HEAD, growth_head);
		contentValues.put(KEY_GROWTH_Age, age);
		contentValues.put(KEY_CHILD_ID, growth_child_id);

		// A second measurement for the same child at the same growth_time violates the key, and
		// the result is -1.
		return mDataBase.insert(DB_TABLE_GROWTH, null, contentValues);

	}

	// _________________________________________________ Pump Table

	public long createPump(long pump_time, int pump_type, double pump_amount,
			String pump_duration, String pump_user_id) throws SQLiteException {

		// pump_time is a long and is bound as an integer into the LONG column.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_PUMP_TIME, pump_time);
		contentValues.put(KEY_PUMP_TYPE, pump_type);
		contentValues.put(KEY_PUMP_AMOUNT, pump_amount);
		contentValues.put(KEY_PUMP_DURATION, pump_duration);
		contentValues.put(KEY_USERS_ID, pump_user_id);

		// Returns -1 on a duplicate time, type and user_id combination.
		return mDataBase.insert(DB_TABLE_PUMP, null, contentValues);

	}

	// _________________________________________________ Sleep Table

	public long createSleep(String sleep_date, String sleep_time,
			int sleep_type, String sleep_duration, Boolean sleep_is_note,
			String sleep_note, int sleep_child_id) throws SQLiteException {

		// sleep_type should hold a SleepType code, because the sleep queries below filter on the
		// AWAKE and SLEEP codes.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_SLEEP_DATE, sleep_date);
		contentValues.put(KEY_SLEEP_TIME, sleep_time);
		contentValues.put(KEY_SLEEP_TYPE, sleep_type);
		contentValues.put(KEY_SLEEP_DURATION, sleep_duration);
		contentValues.put(KEY_SLEEP_IS_NOTE, sleep_is_note);
		contentValues.put(KEY_SLEEP_NOTE, sleep_note);
		contentValues.put(KEY_CHILD_ID, sleep_child_id);

		// Returns the new rowid, or -1 on a duplicate date, time and child.
		return mDataBase.insert(DB_TABLE_SLEEP, null, contentValues);

	}

	// _________________________________________________ Vaccination Table

	public long createVaccination(String vaccination_time,
			String vaccination_type, String vaccination_age,
			int vaccination_child_id) throws SQLiteException {

		// vaccination_age is text like the other two vaccination columns.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_VACCINATION_TIME, vaccination_time);
		contentValues.put(KEY_VACCINATION_TYPE, vaccination_type);
		contentValues.put(KEY_VACCINATION_AGE, vaccination_age);
		contentValues.put(KEY_CHILD_ID, vaccination_child_id);

		// Returns the new rowid, or -1 on a duplicate time, type and child.
		return mDataBase.insert(DB_TABLE_VACCINATION, null, contentValues);

	}

	// ......................................................................Fetch
	// Tables Data Functions..........................

	// ____________________________________________fetch Users Data

	public Cursor fetchUser(String user_id) throws SQLException {

		// user_id is bound as an argument; the returned cursor sits before the first row, so the
		// caller must move it and close it.
		Cursor cursor = mDataBase.rawQuery("SELECT * FROM " + DB_TABLE_USERS
				+ " WHERE " + KEY_USERS_ID + " = ?",
				new String[] { String.valueOf(user_id) });

		// Below Honeycomb the cursor is registered once with the Activity, which then handles its
		// lifecycle together with the Activity's.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}

		return cursor;

	}

	// ____________________________________________fetch Children Data
	public Cursor myCursor;

	/**
	 * Returns every column of the matching child, or an empty cursor; child_id is the primary key,
	 * so at most one row can match.
	 */
	public Cursor fetchChild(int child_id) throws SQLException {
		// On older API levels this re-registers myCursor, the cursor last stored by getRCount,
		// with the Activity before the query runs.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

	    ((Activity) mContext).stopManagingCursor(myCursor);
		((Activity) mContext).startManagingCursor(myCursor);
		}
		// child_id is quoted, for example '3', and SQLite compares it as the integer 3 because the
		// column has INTEGER affinity.
		Cursor cursor = mDataBase.rawQuery("SELECT * FROM " + DB_TABLE_CHILDREN
				+ " WHERE " + KEY_CHILD_ID + " = '" + child_id + "'", null);

		// Unlike most fetch methods, the new cursor is explicitly left unmanaged, so the caller
		// closes it.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			((Activity) mContext).stopManagingCursor(cursor);
		return cursor;

	}

	// ____________________________________________fetch Feed Data
	public Cursor fetchFeed(int child_id, String date) throws SQLException {

		// Matches all of one child's feeds on one date; the date text must equal the stored
		// feed_date string character for character.
		Cursor cursor = mDataBase.rawQuery("SELECT * FROM " + DB_TABLE_FEED
				+ " WHERE " + KEY_CHILD_ID + " = '" + child_id + "' AND "
				+ KEY_FEED_DATE + " = ?", new String[] { String.valueOf(date) });

		// Registered once with the Activity on older API levels, as in fetchUser.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}

		return cursor;

	}

	// ____________________________________________fetch Dipars Data
	public Cursor fetchDiapars(int child_id, String date) {

		// Same date and child filter as fetchFeed, applied to the dipars table.
		Cursor cursor = mDataBase.rawQuery("SELECT * FROM " + DB_TABLE_DIPARS
				+ " WHERE " + KEY_CHILD_ID + " = '" + child_id + "' AND "
				+ KEY_DIPARS_DATE + " = ?", new String[] { String.valueOf(date) });

		// Managed by the Activity below Honeycomb; otherwise the caller must close the cursor.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}

		return cursor;

	}

	// ____________________________________________fetch Growth Data

	public Cursor fetchGrowth(int child_id, String time) {

		// Matches growth rows for one child whose growth_time text equals the given string
		// exactly; the key allows at most one such row.
		Cursor cursor = mDataBase.rawQuery("SELECT * FROM " + DB_TABLE_GROWTH
				+ " WHERE " + KEY_CHILD_ID + " = '" + child_id + "' AND "
				+ KEY_GROWTH_TIME + " = ?", new String[] { String.valueOf(time) });

		// Managed by the Activity below Honeycomb; otherwise the caller must close the cursor.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}

		return cursor;

	}
	
    /**
     * All growth rows of one child; without ORDER BY, the row order is whatever SQLite returns.
     */
    public Cursor fetchAllGrowth(int child_id) {

        // The quoted child_id is compared as an integer because of the column's INTEGER affinity.
        Cursor cursor = mDataBase.rawQuery("SELECT * FROM " + DB_TABLE_GROWTH
                + " WHERE " + KEY_CHILD_ID + " = '" + child_id + "'", null);

        // Managed by the Activity below Honeycomb; otherwise the caller must close the cursor.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ((Activity) mContext).stopManagingCursor(cursor);
            ((Activity) mContext).startManagingCursor(cursor);
        }

        return cursor;

    }

	// ____________________________________________fetch Pump Data

	public Cursor fetchPump(String user_id, long pump_time, int pump_type) {

		// user_id is bound, while time and type are quoted literals; pump_time has NUMERIC
		// affinity and pump_type INTEGER affinity, so '5000' and '1' compare as numbers. The key
		// makes at most one row match.
		Cursor cursor = mDataBase.rawQuery("SELECT * FROM " + DB_TABLE_PUMP
				+ " WHERE " + KEY_USERS_ID + " = ? AND "
				+ KEY_PUMP_TIME + " = '" + pump_time + "' AND " + KEY_PUMP_TYPE
				+ " = '" + pump_type + "'", new String[] { String.valueOf(user_id) });

		// Managed by the Activity below Honeycomb; otherwise the caller must close the cursor.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}

		return cursor;

	}

	// ____________________________________________fetch Sleep Data
	public Cursor fetchSleep(int child_id, String date) {

		// Returns every sleep row of one child for one date, in the same column order
		// fetchLastSleepRecord reads by index.
		Cursor cursor = mDataBase.rawQuery("SELECT * FROM " + DB_TABLE_SLEEP
				+ " WHERE " + KEY_CHILD_ID + " = '" + child_id + "' AND "
				+ KEY_SLEEP_DATE + " = ?", new String[] { String.valueOf(date) });

		// Managed by the Activity below Honeycomb; otherwise the caller must close the cursor.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}

		return cursor;

	}

	// ____________________________________________fetch Vaccination Data

	public Cursor fetchVaccination(int child_id) {

		// All vaccination rows of one child, with no date filter.
		Cursor cursor = mDataBase.rawQuery("SELECT * FROM "
				+ DB_TABLE_VACCINATION + " WHERE " + KEY_CHILD_ID + " = '"
				+ child_id + "'", null);

		// Managed by the Activity below Honeycomb; otherwise the caller must close the cursor.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}

		return cursor;

	}

	// .........................................................................Fetch
	// All Tables Function.............................................

	// ____________________________________________fetch All Users

	public Cursor fetchAllUsers() {

		// Unfiltered query over the users table.
		Cursor cursor = mDataBase.rawQuery("SELECT * FROM " + DB_TABLE_USERS,
				null);

		// Managed by the Activity below Honeycomb; otherwise the caller must close the cursor.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}

		return cursor;

	}

	// ____________________________________________fetch All Children
	public Cursor fetchAllChilds() {
		 // Re-registers myCursor from getRCount first, as fetchChild does.
		 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

		    ((Activity) mContext).stopManagingCursor(myCursor);
			((Activity) mContext).startManagingCursor(myCursor);
			}
			
		// Lists every child row.
		Cursor cursor = mDataBase.rawQuery("SELECT * FROM "
				+ DB_TABLE_CHILDREN, null);

		// The returned cursor is left unmanaged, so the caller closes it.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			((Activity) mContext).stopManagingCursor(cursor);

		return cursor;

	}

	// ___________________________________________fetch All Feed

	public Cursor fetchAllFeeds() {

		// Unfiltered query; every child's feeds are returned together.
		Cursor cursor = mDataBase.rawQuery("SELECT * FROM " + DB_TABLE_FEED,
				null);

		// Managed by the Activity below Honeycomb; otherwise the caller must close the cursor.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}

		return cursor;

	}

	// ___________________________________________fetch All Diapers

	public Cursor fetchAllDiapars() {

		// Unfiltered query; every child's diaper entries are returned together.
		Cursor cursor = mDataBase.rawQuery("SELECT * FROM " + DB_TABLE_DIPARS,
				null);

		// Managed by the Activity below Honeycomb; otherwise the caller must close the cursor.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}

		return cursor;

	}

	// ___________________________________________fetch All Sleep

	public Cursor fetchAllSleep() {

		// Unfiltered query; every child's sleep entries are returned together.
		Cursor cursor = mDataBase.rawQuery("SELECT * FROM " + DB_TABLE_SLEEP,
				null);

		// Managed by the Activity below Honeycomb; otherwise the caller must close the cursor.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}

		return cursor;

	}

	// ___________________________________________fetch All Pump

	public Cursor fetchAllPump() {

		// Unfiltered query over every user's pump entries.
		Cursor cursor = mDataBase.rawQuery("SELECT * FROM " + DB_TABLE_PUMP,
				null);

		// Managed by the Activity below Honeycomb; otherwise the caller must close the cursor.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}

		return cursor;

	}

	// ___________________________________________fetch All Growth

	public Cursor fetchAllGrowth() {

		// Overload of fetchAllGrowth with no child filter.
		Cursor cursor = mDataBase.rawQuery("SELECT * FROM " + DB_TABLE_GROWTH,
				null);

		// Managed by the Activity below Honeycomb; otherwise the caller must close the cursor.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}

		return cursor;

	}

	// ___________________________________________Count of Growth

	public int growthCount(int child_id) {

		// child_id is inserted unquoted here. COUNT(growth_time) counts only rows whose
		// growth_time is not NULL.
		Cursor cursor = mDataBase.rawQuery("SELECT COUNT(" + KEY_GROWTH_TIME
				+ ") FROM " + DB_TABLE_GROWTH + " WHERE " + KEY_CHILD_ID
				+ " = " + child_id, null);

		// Managed by the Activity below Honeycomb while the count is read.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}
		// An aggregate query always yields exactly one row, so this succeeds even with no matches,
		// and the count is then 0.
		cursor.moveToFirst();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			((Activity) mContext).stopManagingCursor(cursor);
		// The value is read before close, since a closed cursor cannot be read.
		int result=cursor.getInt(0);
		cursor.close();
		return result;

	}

	// ___________________________________________Count of Users
	public int userCount() {

		// Counts users with a non-NULL user_id.
		Cursor cursor = mDataBase.rawQuery("SELECT COUNT(" + KEY_USERS_ID
				+ ") FROM " + DB_TABLE_USERS, null);

		// Managed by the Activity below Honeycomb while the count is read.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}
		// The single aggregate row is always present.
		cursor.moveToFirst();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			((Activity) mContext).stopManagingCursor(cursor);
		// Read before the cursor is closed.
		int result=cursor.getInt(0);
		cursor.close();
		return result;

	}

	// ___________________________________________Count of Children
	public int childCount() {

		// child_id is a rowid alias and never NULL, so this equals the number of child rows.
		Cursor cursor = mDataBase.rawQuery("SELECT COUNT(" + KEY_CHILD_ID
				+ ") FROM " + DB_TABLE_CHILDREN, null);

		// Managed by the Activity below Honeycomb while the count is read.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}
		// The single aggregate row is always present.
		cursor.moveToFirst();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			((Activity) mContext).stopManagingCursor(cursor);
		// Read before the cursor is closed.
		int result=cursor.getInt(0);
		cursor.close();
		return result;

	}

	// ___________________________________________Count of Feed

	public int FeedCount(int child_id, String date) {

		// Counts one child's feeds on one exact date string.
		Cursor cursor = mDataBase.rawQuery("SELECT COUNT(" + KEY_FEED_TIME
				+ ") FROM " + DB_TABLE_FEED + " WHERE " + KEY_CHILD_ID
				+ " = '" + child_id + "' And " + KEY_FEED_DATE + "= ?",
				new String[] { String.valueOf(date) });

		// Managed by the Activity below Honeycomb while the count is read.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}
		// The single aggregate row is always present, so an empty day gives 0.
		cursor.moveToFirst();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			((Activity) mContext).stopManagingCursor(cursor);
		// Read before the cursor is closed.
		int result=cursor.getInt(0);
		cursor.close();
		return result;
	}

	// ___________________________________________Count of Dipars

	public int DiapersCount(int child_id, String date) {

		// Counts one child's diaper entries on one exact date string.
		Cursor cursor = mDataBase.rawQuery("SELECT COUNT(" + KEY_DIPARS_TIME
				+ ") FROM " + DB_TABLE_DIPARS + " WHERE " + KEY_CHILD_ID + " = '"
				+ child_id + "' And " + KEY_DIPARS_DATE + "= ?",
				new String[] { String.valueOf(date) });

		// Managed by the Activity below Honeycomb while the count is read.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}
		// The single aggregate row is always present, so an empty day gives 0.
		cursor.moveToFirst();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			((Activity) mContext).stopManagingCursor(cursor);
		// Read before the cursor is closed.
		int result=cursor.getInt(0);
		cursor.close();
		return result;

	}

	// ___________________________________________Sleep durations of awake records

	public Cursor SleepCount(int child_id, String date) {

		// Returns a cursor rather than a number: the sleep_duration texts of one child's rows on
		// the date whose sleep_type equals the AWAKE code, which is spliced in quoted.
		Cursor cursor = mDataBase.rawQuery("SELECT " + KEY_SLEEP_DURATION
				+ " FROM " + DB_TABLE_SLEEP + " WHERE " + KEY_CHILD_ID + " = '"
				+ child_id + "' And " + KEY_SLEEP_DATE + "= ? And "
				+ KEY_SLEEP_TYPE + "= '"
				+ TrackingActivityTypes.SleepType.AWAKE.getCode() + "'",
				new String[] { String.valueOf(date) });

		// Managed by the Activity below Honeycomb.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}

		// When rows exist, the cursor is left on the first one; with no rows, moveToFirst returns
		// false. The caller reads the cursor and closes it.
		cursor.moveToFirst();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			((Activity) mContext).stopManagingCursor(cursor);
		return cursor;

	}

	// ___________________________________________Count of pump

	public int pumpCount(String user_id, int pump_type) {

		// Counts one user's pump entries of one type.
		Cursor cursor = mDataBase.rawQuery("SELECT COUNT(" + KEY_PUMP_TIME
				+ ") FROM " + DB_TABLE_PUMP + " WHERE " + KEY_USERS_ID
				+ " = ? AND " + KEY_PUMP_TYPE + " = '" + pump_type
				+ "'", new String[] { String.valueOf(user_id) });

		// Managed by the Activity below Honeycomb while the count is read.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}
		// The single aggregate row is always present.
		cursor.moveToFirst();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			((Activity) mContext).stopManagingCursor(cursor);
		// Read before the cursor is closed.
		int result=cursor.getInt(0);
		cursor.close();
		return result;

	}

	// ___________________________________________Count of Vaccination

	public int vaccinationCount(int child_id) {

		// Counts one child's vaccination rows.
		Cursor cursor = mDataBase.rawQuery("SELECT COUNT("
				+ KEY_VACCINATION_TIME + ") FROM " + DB_TABLE_VACCINATION
				+ " WHERE " + KEY_CHILD_ID + " = '" + child_id + "'", null);

		// Managed by the Activity below Honeycomb while the count is read.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}
		// The single aggregate row is always present.
		cursor.moveToFirst();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			((Activity) mContext).stopManagingCursor(cursor);
		// Read before the cursor is closed.
		int result=cursor.getInt(0);
		cursor.close();
		return result;

	}

	// ___________________________________________fetch All Vaccination

	public Cursor fetchAllVaccination() {

		// Unfiltered query over every child's vaccinations.
		Cursor cursor = mDataBase.rawQuery("SELECT * FROM "
				+ DB_TABLE_VACCINATION, null);

		// Managed by the Activity below Honeycomb; otherwise the caller must close the cursor.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}

		return cursor;

	}

	// .............................................................................................. Delete All
	// Tables Records()............................................

	// ________________________________________Delete All Diapers Data/Record

	public void deleteDaipersRecords() {
		// A null where clause deletes every row of every child; the table itself stays.
		mDataBase.delete(DB_TABLE_DIPARS, null, null);
	}

	// ________________________________________Delete All Feeds Data/Record

	public void deleteFeedsRecords() {
		// Removes all feed rows for all children.
		mDataBase.delete(DB_TABLE_FEED, null, null);
	}

	// .............................................................................................. Fetch Last
	// Records From Data Base()............................................

	// ________________________________________Last Sleep Time

	public String fetchLastSleepRecord(int child_id, String date) {

		// Loads one child's sleep rows for one date and looks only at the last row in the order
		// SQLite returns them.
		Cursor cursor = mDataBase.rawQuery("SELECT * FROM " + DB_TABLE_SLEEP
				+ " WHERE " + KEY_CHILD_ID + " = '" + child_id + "' AND "
				+ KEY_SLEEP_DATE + " = ?", new String[] { String.valueOf(date) });

		// Managed by the Activity below Honeycomb.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}
		// Stays empty unless the last row is an awake entry.
		String sleepTime = "";
		// With no rows the cursor cannot move, and the next check falls through to the empty
		// result.
		if (cursor != null && cursor.getCount() != 0)
			cursor.moveToLast();

		// Column 2 is sleep_type and column 1 is sleep_time, following the sleep table's column
		// order; the time is returned only when the last row's type is the AWAKE code.
		if (cursor.getCount() != 0 && cursor.getInt(2) == TrackingActivityTypes.SleepType.AWAKE
				.getCode()) {
			cursor.moveToLast();
			sleepTime = ((cursor.getString(1)));
		} else {
			// moveToLast here does not change the result; it stays the empty string.
			cursor.moveToLast();
			sleepTime = "";
		}
		// Closed here because only a string leaves this method.
		cursor.close();
		return sleepTime;

	}

	// .............................................................................................. Update
	// Functions()............................................

	// ________________________________________update Children Data

	public void updateChildInfo(int id, String name, int gender, String dateOfBirth) {
		// child_id is written back with the same id, so the key does not change; user_id is not in
		// the values and keeps its current content.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_CHILD_ID, id);
		contentValues.put(KEY_NAME, name);
		contentValues.put(KEY_CHILD_GENDER, gender);
		contentValues.put(KEY_GHILD_DATE_OF_BIRTH, dateOfBirth);

		// id goes into the where clause unquoted and matches at most one row, since child_id is
		// the primary key.
		mDataBase.update(DB_TABLE_CHILDREN, contentValues, KEY_CHILD_ID
				+ " = " + id, null);
	}

	// ________________________________________update Vaccination Data
	public void updateVaccination(String vaccination_time,
			String vaccination_type, String vaccination_age,
			int vaccination_child_id) {
		// The type is written back unchanged, so only time and age take new values.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_VACCINATION_TIME, vaccination_time);
		contentValues.put(KEY_VACCINATION_TYPE, vaccination_type);
		contentValues.put(KEY_VACCINATION_AGE, vaccination_age);
		contentValues.put(KEY_CHILD_ID, vaccination_child_id);

		// Matches every row of this child with this vaccination type, whatever its time.
		mDataBase.update(DB_TABLE_VACCINATION, contentValues, KEY_CHILD_ID
				+ " = " + vaccination_child_id + " AND " + KEY_VACCINATION_TYPE + " = ?",
				new String[] { vaccination_type });

	}

	// .............................................................................................. DeleteAll
	// Functions()............................................

	// ________________________________________Delete All Vaccination Data

	public void deleteVaccinationRecords() {
		// Removes all vaccination rows for every child.
		mDataBase.delete(DB_TABLE_VACCINATION, null, null);
	}

	// ________________________________________Delete One Vaccination Record

	public void deleteVaccination(String vaccination_time,
			int vaccination_child_id) {
		// Matches on time and child only, so every vaccination type recorded at that time for that
		// child is removed.
		mDataBase.delete(DB_TABLE_VACCINATION, "vaccination_time = ?"
				+ " AND child_id = " + vaccination_child_id,
				new String[] { String.valueOf(vaccination_time) });
	}

	// .............................................................................................. Last sleep record()............................................

	public String getLastSleepRecord(int child_id) {
		// Queries all of a child's sleep rows across every date.
		Cursor c = mDataBase.rawQuery("SELECT * FROM " + DB_TABLE_SLEEP
				+ " WHERE " + KEY_CHILD_ID + " = '" + child_id + "'", null);

		// getCount runs the query and gives the row count.
		int count = c.getCount();
		if (count == 0) {

			// No sleep rows at all yields null.
			return null;

		}

		// Moves to the last row in the order SQLite returned the rows.
		c.moveToPosition(count - 1);
		// Null also when the last entry is not the SLEEP code, for example an AWAKE entry.
		if (c.getInt(2) != TrackingActivityTypes.SleepType.SLEEP.getCode()) {

			return null;
		}
		// Joins sleep_date (column 0) and sleep_time (column 1) with "--"; date d and time t give
		// "d--t".
		return c.getString(0) + "--" + c.getString(1);

	}

	// ************************************************************************************************

	public Cursor getLastWeightRecord(int child_id) {
		// Selects only the weight column for one child's growth rows.
		Cursor c = mDataBase.rawQuery("SELECT " + KEY_GROWTH_WEIGHT + " FROM "
				+ DB_TABLE_GROWTH + " WHERE " + KEY_CHILD_ID + " = '" + child_id
				+ "'", null);

		int count = c.getCount();
		// Returns null rather than an empty cursor when the child has no growth rows.
		if (count == 0) {

			return null;

		}
		// moveToPosition(count - 1) and moveToLast land on the same last row, so the caller can
		// read getDouble(0) at once.
		count--;
		c.moveToPosition(count);
		c.moveToLast();
		return c;

	}

	// ************************************************************************************************

	public Cursor getDateOfBirth(int child_id) {
		// child_id is the primary key, so this selects at most one date-of-birth row.
		Cursor c = mDataBase.rawQuery("SELECT " + KEY_GHILD_DATE_OF_BIRTH
				+ " FROM " + DB_TABLE_CHILDREN + " WHERE " + KEY_CHILD_ID
				+ " = '" + child_id + "'", null);

		int count = c.getCount();
		// Returns null when the child does not exist.
		if (count == 0) {

			return null;

		}
		// The cursor ends on the single row, ready for getString(0); the caller closes it.
		count--;
		c.moveToPosition(count);
		c.moveToLast();
		return c;

	}

	// ************************************************************************************************

	public int getRCount() {
		 // The result cursor is kept in the public field myCursor, which fetchChild and
		 // fetchAllChilds re-register with the Activity on older API levels. The != -1 condition
		 // compares child_id against -1.
		 myCursor = mDataBase.rawQuery("SELECT COUNT(" + KEY_CHILD_ID
				+ ") FROM " + DB_TABLE_CHILDREN + " WHERE("+KEY_CHILD_ID+")!=-1", null);
		// Managed by the Activity below Honeycomb while the count is read.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

		    ((Activity) mContext).stopManagingCursor(myCursor);
			((Activity) mContext).startManagingCursor(myCursor);
			}

		// The single aggregate row is always present.
		myCursor.moveToFirst();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			((Activity) mContext).stopManagingCursor(myCursor);
		// Read before close; after this method, myCursor refers to a closed cursor.
		int result=myCursor.getInt(0);
		myCursor.close();
		return result;

	}

}
