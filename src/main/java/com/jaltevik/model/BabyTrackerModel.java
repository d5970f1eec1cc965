/*
 * Reads and writes a child's daily feeding, sleep and diaper records through DatabaseClass, and
 * turns one day's records into time-sorted display rows. ChildHistoryByDate queries the three
 * tables for mChildId and mDate. It maps each cursor row to a BabyTrackingRow whose icon and value
 * text depend on the row's subtype code, collects the rows in the shared Reslut list and sorts
 * them by time of day. FilterTrackingData then picks one category out of that list, so it has
 * nothing to work on until ChildHistoryByDate has run. The add and count methods each open their
 * own database connection and close it before returning.
 */
package com.jaltevik.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import com.jaltevik.Database.DatabaseClass;
import com.jaltevik.antiwteflik.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

/**
 * Needed because stopManagingCursor and startManagingCursor, used on older platforms below, are
 * deprecated Activity methods.
 */
@SuppressWarnings("deprecation")
public class BabyTrackerModel {

    /**
     * Child and day that ChildHistoryByDate queries; only the two-argument constructor sets them,
     * so the no-argument one leaves 0 and null.
     */
    private int mChildId;
    private String mDate;

    /**
     * Holds whichever query result is being read; ChildHistoryByDate and getSleepCount each
     * reassign it and close it before returning.
     */
    private Cursor mCursor;

    /**
     * Rows from every ChildHistoryByDate call on this instance pile up here, since nothing clears
     * the list; FilterTrackingData reads from it.
     */
    ArrayList<BabyTrackingRow> Reslut = new ArrayList<>();

    String mNote;
    Boolean is_Note = true;

    boolean hasNote;

    public BabyTrackerModel() {
    }

    /**
     * The date string goes unchanged into the database queries and is copied into each row's
     * ActivityDate.
     */
    public BabyTrackerModel(int childId, String date) {
        this.mChildId = childId;
        this.mDate = date;
    }

    /**
     * Builds the day's history in three passes over feed, sleep and diaper cursors. For feed rows,
     * column 1 is the time, 2 the subtype code, 3 the amount, 4 the note flag and 5 the note text.
     * A row whose code matches no subtype is skipped.
     */
    @SuppressLint("UseValueOf")
    public ArrayList<BabyTrackingRow> ChildHistoryByDate(Context ctx) {


        // A fresh connection per call; it stays open through all three queries and is closed at
        // the end.
        DatabaseClass db = new DatabaseClass(ctx);
        db.openDataBase();

        //getting feed activity data 


        //get a list of all feed types
        mCursor = db.fetchFeed(mChildId, mDate);

        // On platforms before Honeycomb the Activity manages the cursor, so ctx must be an
        // Activity there or the cast throws ClassCastException.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ((Activity) ctx).stopManagingCursor(mCursor);
            ((Activity) ctx).startManagingCursor(mCursor);
        }

        // moveToFirst returns false on an empty result, so an empty query adds no rows and the
        // loop body never runs.
        if (mCursor.moveToFirst())
            do {


                // Natural feeds show column 3, a space and the minute unit string; for example, a
                // stored 15 becomes "15" followed by that unit.
                if (TrackingActivityTypes.FeedType.NATURAL.getCode() == mCursor
                        .getInt(2)) {
                    if (mCursor.getInt(4) > 0)
                        hasNote = true;
                    else
                        hasNote = false;
                    // Only a note flag of exactly 1 attaches the note text and the note icon; 0 or
                    // any other value gives an empty note and -1 as the icon. Every branch below
                    // follows the same rule.
                    if (mCursor.getInt(4) == 1) {
                        Reslut.add(new BabyTrackingRow(mChildId,
                                R.drawable.breastfeeding,
                                TrackingActivityTypes.TrackingActivityType.FEEDING,
                                mDate, mCursor.getString(1), mCursor
                                .getString(3)
                                + " "
                                + ctx.getResources().getString(R.string.minute),
                                mCursor.getString(5), R.drawable.note));
                    } else {
                        Reslut.add(new BabyTrackingRow(mChildId,
                                R.drawable.breastfeeding,
                                TrackingActivityTypes.TrackingActivityType.FEEDING,
                                mDate, mCursor.getString(1), mCursor
                                .getString(3)
                                + " "
                                + ctx.getResources().getString(R.string.minute),
                                "", -1));
                    }

                    System.out.println("Hello");
                } else if (TrackingActivityTypes.FeedType.FORMULA.getCode() == mCursor
                        .getInt(2)) {

                    if (mCursor.getInt(4) > 0)
                        hasNote = true;
                    else
                        hasNote = false;
                    // Formula feeds use the ml unit string, as pumped feeds do; only the icon
                    // differs.
                    if (mCursor.getInt(4) == 1) {
                        Reslut.add(new BabyTrackingRow(mChildId,
                                R.drawable.formulamilk,
                                TrackingActivityTypes.TrackingActivityType.FEEDING,
                                mDate, mCursor.getString(1), mCursor
                                .getString(3)
                                + " "
                                + ctx.getResources().getString(R.string.ml),
                                mCursor.getString(5), R.drawable.note));
                    } else {
                        // If building this row throws, the error is printed and the row is left
                        // out, and the loop carries on with the next cursor row.
                        try {
                            Reslut.add(new BabyTrackingRow(
                                    mChildId,
                                    R.drawable.formulamilk,
                                    TrackingActivityTypes.TrackingActivityType.FEEDING,
                                    mDate,
                                    mCursor.getString(1),
                                    mCursor.getString(3)
                                            + " "
                                            + ctx.getResources().getString(
                                            R.string.ml), "", -1));
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }

                } else if (TrackingActivityTypes.FeedType.PUMPED.getCode() == mCursor
                        .getInt(2)) {

                    if (mCursor.getInt(4) > 0)
                        hasNote = true;
                    else
                        hasNote = false;

                    // Pumped feeds share the ml unit with formula feeds but use the pumping icon.
                    if (mCursor.getInt(4) == 1) {
                        Reslut.add(new BabyTrackingRow(mChildId,
                                R.drawable.pumping,
                                TrackingActivityTypes.TrackingActivityType.FEEDING,
                                mDate, mCursor.getString(1), mCursor
                                .getString(3)
                                + " "
                                + ctx.getResources().getString(R.string.ml),
                                mCursor.getString(5), R.drawable.note));
                    } else {
                        Reslut.add(new BabyTrackingRow(mChildId,
                                R.drawable.pumping,
                                TrackingActivityTypes.TrackingActivityType.FEEDING,
                                mDate, mCursor.getString(1), mCursor
                                .getString(3)
                                + " "
                                + ctx.getResources().getString(R.string.ml),
                                "", -1));
                    }

                } else if (TrackingActivityTypes.FeedType.SOLID.getCode() == mCursor
                        .getInt(2)) {

                    if (mCursor.getInt(4) > 0)
                        hasNote = true;
                    else
                        hasNote = false;

                    // Solid feeds append the meal string to column 3 instead of a volume or time
                    // unit.
                    if (mCursor.getInt(4) == 1) {
                        Reslut.add(new BabyTrackingRow(mChildId,
                                R.drawable.supplement,
                                TrackingActivityTypes.TrackingActivityType.FEEDING,
                                mDate, mCursor.getString(1), mCursor
                                .getString(3)
                                + " "
                                + ctx.getResources().getString(R.string.meal),
                                mCursor.getString(5), R.drawable.note));
                    } else {

                        Reslut.add(new BabyTrackingRow(mChildId,
                                R.drawable.supplement,
                                TrackingActivityTypes.TrackingActivityType.FEEDING,
                                mDate, mCursor.getString(1), mCursor
                                .getString(3)
                                + " "
                                + ctx.getResources().getString(R.string.meal),
                                "", -1));
                    }

                }
            } while (mCursor.moveToNext());

        // Released from Activity management, then closed, before mCursor is reused for the next query.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            ((Activity) ctx).stopManagingCursor(mCursor);


        // Closed here because the reference to the feed cursor is lost once the sleep query
        // replaces mCursor.
        mCursor.close();
        //getting sleep activity data
        mCursor = db.fetchSleep(mChildId, mDate);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ((Activity) ctx).stopManagingCursor(mCursor);
            ((Activity) ctx).startManagingCursor(mCursor);
        }

        // Sleep rows use the same columns as feed rows: 1 time, 2 subtype, 3 value, 4 note flag, 5
        // note text.
        if (mCursor.moveToFirst())
            do {

                if (TrackingActivityTypes.SleepType.SLEEP.getCode() == mCursor
                        .getInt(2)) {
                    if (mCursor.getInt(4) > 0)
                        hasNote = true;
                    else
                        hasNote = false;

                    // A SLEEP entry gets an empty value, while an AWAKE entry below shows column 3
                    // with no unit appended.
                    if (mCursor.getInt(4) == 1) {
                        Reslut.add(new BabyTrackingRow(mChildId,
                                R.drawable.sleep,
                                TrackingActivityTypes.TrackingActivityType.SLEEPING, mDate,
                                mCursor.getString(1), "", mCursor
                                .getString(5), R.drawable.note));
                    } else {
                        Reslut.add(new BabyTrackingRow(mChildId,
                                R.drawable.sleep,
                                TrackingActivityTypes.TrackingActivityType.SLEEPING, mDate,
                                mCursor.getString(1), "", "",
                                -1));
                    }

                } else if (TrackingActivityTypes.SleepType.AWAKE.getCode() == mCursor
                        .getInt(2)) {
                    if (mCursor.getInt(4) > 0)
                        hasNote = true;
                    else
                        hasNote = false;

                    if (mCursor.getInt(4) == 1) {
                        Reslut.add(new BabyTrackingRow(mChildId,
                                R.drawable.awake,
                                TrackingActivityTypes.TrackingActivityType.SLEEPING, mDate,
                                mCursor.getString(1), "" + mCursor.getString(3),
                                mCursor.getString(5), R.drawable.note));
                    } else {
                        Reslut.add(new BabyTrackingRow(mChildId,
                                R.drawable.awake,
                                TrackingActivityTypes.TrackingActivityType.SLEEPING, mDate,
                                mCursor.getString(1), mCursor.getString(3), "",
                                -1));
                    }

                }

            } while (mCursor.moveToNext());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            ((Activity) ctx).stopManagingCursor(mCursor);


        // The sleep cursor is closed before mCursor is reused for the diaper query.
        mCursor.close();
        //getting diapers data 
        mCursor = db.fetchDiapars(mChildId, mDate);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ((Activity) ctx).stopManagingCursor(mCursor);
            ((Activity) ctx).startManagingCursor(mCursor);
        }

        // Diaper rows have no value column: 1 is the time, 2 the subtype, 3 the note flag and 4
        // the note text. The value shown is the subtype's fixed label from getName.
        if (mCursor.moveToFirst())
            do {

                if (TrackingActivityTypes.DiapersType.DRY.getCode() == mCursor
                        .getInt(2)) {

                    if (mCursor.getInt(3) > 0)
                        hasNote = true;
                    else
                        hasNote = false;

                    if (mCursor.getInt(3) == 1) {
                        Reslut.add(new BabyTrackingRow(mChildId,
                                R.drawable.dry,
                                TrackingActivityTypes.TrackingActivityType.DIAPERS, mDate,
                                mCursor.getString(1), TrackingActivityTypes.DiapersType.DRY.getName(), mCursor
                                .getString(4), R.drawable.note));
                    } else {
                        Reslut.add(new BabyTrackingRow(mChildId,
                                R.drawable.dry,
                                TrackingActivityTypes.TrackingActivityType.DIAPERS, mDate,
                                mCursor.getString(1), TrackingActivityTypes.DiapersType.DRY.getName(), "",
                                -1));
                    }
                } else if (TrackingActivityTypes.DiapersType.WET.getCode() == mCursor
                        .getInt(2)) {
                    if (mCursor.getInt(3) > 0)
                        hasNote = true;
                    else
                        hasNote = false;

                    if (mCursor.getInt(3) == 1) {
                        Reslut.add(new BabyTrackingRow(mChildId,
                                R.drawable.wet,
                                TrackingActivityTypes.TrackingActivityType.DIAPERS, mDate,
                                mCursor.getString(1), TrackingActivityTypes.DiapersType.WET.getName(), mCursor
                                .getString(4), R.drawable.note));
                    } else {
                        Reslut.add(new BabyTrackingRow(mChildId,
                                R.drawable.wet,
                                TrackingActivityTypes.TrackingActivityType.DIAPERS, mDate,
                                mCursor.getString(1), TrackingActivityTypes.DiapersType.WET.getName(), "",
                                -1));
                    }

                } else if (TrackingActivityTypes.DiapersType.DIRTY.getCode() == mCursor
                        .getInt(2)) {

                    if (mCursor.getInt(3) > 0)
                        hasNote = true;
                    else
                        hasNote = false;

                    if (mCursor.getInt(3) == 1) {
                        Reslut.add(new BabyTrackingRow(mChildId,
                                R.drawable.dirty,
                                TrackingActivityTypes.TrackingActivityType.DIAPERS, mDate,
                                mCursor.getString(1), TrackingActivityTypes.DiapersType.DIRTY.getName(), mCursor
                                .getString(4), R.drawable.note));
                    } else {
                        Reslut.add(new BabyTrackingRow(mChildId,
                                R.drawable.dirty,
                                TrackingActivityTypes.TrackingActivityType.DIAPERS, mDate,
                                mCursor.getString(1), TrackingActivityTypes.DiapersType.DIRTY.getName(), "",
                                -1));
                    }

                } else if (TrackingActivityTypes.DiapersType.MIXED.getCode() == mCursor
                        .getInt(2)) {

                    if (mCursor.getInt(3) > 0)
                        hasNote = true;
                    else
                        hasNote = false;

                    if (mCursor.getInt(3) == 1) {
                        Reslut.add(new BabyTrackingRow(mChildId,
                                R.drawable.wetdirty,
                                TrackingActivityTypes.TrackingActivityType.DIAPERS, mDate,
                                mCursor.getString(1), TrackingActivityTypes.DiapersType.MIXED.getName(), mCursor.
                                getString(4), R.drawable.note));
                    } else {
                        Reslut.add(new BabyTrackingRow(mChildId,
                                R.drawable.wetdirty,
                                TrackingActivityTypes.TrackingActivityType.DIAPERS, mDate,
                                mCursor.getString(1), TrackingActivityTypes.DiapersType.MIXED.getName(), "",
                                -1));
                    }
                }
            } while (mCursor.moveToNext());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            ((Activity) ctx).stopManagingCursor(mCursor);

        db.close();
        mCursor.close();
        // Rows arrive grouped by table: feeds, then sleep, then diapers. Sorting by time
        // interleaves them; for example, a 07:30 diaper row lands between 07:00 and 08:15 feeds.
        // The whole accumulated list is re-sorted each call.
        Collections.sort(Reslut, new BabyTrackingComparator());

        // Returns the field itself, so later changes to Reslut show through this reference.
        return Reslut;
    }

    /**
     * Selects rows of one category from Reslut by each row's type; it never queries the database,
     * only what ChildHistoryByDate already collected.
     */
    public ArrayList<BabyTrackingRow> FilterTrackingData(TrackingActivityTypes.TrackingActivityType type) {

        ArrayList<BabyTrackingRow> filterResult = new ArrayList<>();

        switch (type) {
            case ALL:
                // ALL hands back Reslut itself rather than a copy and skips the sort below; Reslut
                // is already in time order after ChildHistoryByDate.
                return Reslut;
            case FEEDING:
                for (BabyTrackingRow row : Reslut) {
                    if (row.getType() == TrackingActivityTypes.TrackingActivityType.FEEDING) {
                        filterResult.add(row);
                    }
                }
                break;
            case SLEEPING:
                for (BabyTrackingRow row : Reslut) {
                    if (row.getType() == TrackingActivityTypes.TrackingActivityType.SLEEPING) {
                        filterResult.add(row);
                    }
                }
                break;
            case DIAPERS:
                for (BabyTrackingRow row : Reslut) {
                    if (row.getType() == TrackingActivityTypes.TrackingActivityType.DIAPERS) {
                        filterResult.add(row);
                    }
                }
                break;
        }
        // Orders the new list by time of day with the same comparator ChildHistoryByDate uses.
        Collections.sort(filterResult, new BabyTrackingComparator());

        return filterResult;
    }

    /**
     * Stores one feed. For SOLID, the amount column gets 1.0 and value is passed as text. For the
     * other types, value must parse as a number; for example, "120" is stored as 120.0, and a
     * non-numeric value makes Double.valueOf throw NumberFormatException before anything is
     * written.
     */
    public void AddFeedingRecord(Context ctx, int childId, String date, String time,
                                 TrackingActivityTypes.FeedType type, String value, boolean isNote, String note) {

        DatabaseClass db = new DatabaseClass(ctx);
        db.openDataBase();

        if (type == TrackingActivityTypes.FeedType.SOLID)
            db.createFeed(date, time, type.getCode(), 1.0, isNote,
                    note, childId, value);
        else
            db.createFeed(date, time, type.getCode(), Double.valueOf(value), isNote,
                    note, childId, "");
        db.close();
    }

    /**
     * Stores one sleep entry, passing value through as text, unlike feeds, where it is parsed.
     */
    public void AddSleepingRecord(Context ctx, int childId, String date, String time,
                                  TrackingActivityTypes.SleepType type, String value, boolean isNote, String note) {

        DatabaseClass db = new DatabaseClass(ctx);
        db.openDataBase();
        db.createSleep(date, time, type.getCode(), value, isNote, note,
                childId);
        db.close();
    }

    /**
     * Diaper entries carry only a subtype code and an optional note, no value.
     */
    public void AddDiparRecord(Context ctx, int childId, String date, String time,
                               TrackingActivityTypes.DiapersType type, boolean isNote, String note) {

        DatabaseClass db = new DatabaseClass(ctx);
        db.openDataBase();
        db.createDipars(date, time, type.getCode(), isNote, note, childId);
        db.close();
    }

    /**
     * Opens a connection just for the count query and closes it before returning the database's
     * figure.
     */
    public int getFeedCount(Context ctx, int childId, String date) {

        DatabaseClass db = new DatabaseClass(ctx);

        db.openDataBase();

        int feedCount = db.FeedCount(childId, date);

        db.close();
        return feedCount;
    }

    /**
     * Same open, query, close pattern as getFeedCount, applied to diaper entries.
     */
    public int getDiapersCount(Context ctx, int childId, String date) {

        DatabaseClass db = new DatabaseClass(ctx);

        db.openDataBase();

        int diapersCount = db.DiapersCount(childId, date);

        db.close();
        return diapersCount;
    }

    /**
     * Adds up the durations returned by SleepCount and formats the total as hh:mm. For example,
     * "01:30" and "00:45" give 90 + 45 = 135 minutes, so hours 2, minutes 15 and the result
     * "02:15". An empty result gives "00:00".
     */
    @SuppressLint("UseValueOf")
    public String getSleepCount(Context ctx, int childId, String date) {

        DatabaseClass db = new DatabaseClass(ctx);


        db.openDataBase();

        mCursor = db.SleepCount(childId, date);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ((Activity) ctx).stopManagingCursor(mCursor);
            ((Activity) ctx).startManagingCursor(mCursor);
        }

        double TimeSleep = 0.0;
        if (mCursor.moveToFirst())
            do {
                // Each duration in column 0 must be hours and minutes separated by a colon, both
                // integers, or split or valueOf throws.
                int _hours = Integer.valueOf(mCursor.getString(0).split(":")[0]);
                int _minute = Integer.valueOf(mCursor.getString(0).split(":")[1]);
                TimeSleep += Double.valueOf(_minute + (_hours * 60));

            } while (mCursor.moveToNext());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            ((Activity) ctx).stopManagingCursor(mCursor);

        db.close();
        mCursor.close();
        int hours = (int) (TimeSleep / 60);
        int minutes = (int) (TimeSleep % 60);
        // Single digits get a leading zero; a total of 100 hours or more prints all its digits.
        return "" + (hours > 9 ? hours : "0" + hours) + ":"
                + (minutes > 9 ? minutes : "0" + minutes);
    }

    /**
     * Measures the time from the child's last sleep record to currentDate, both strings of the
     * form year/month/day--hour:minute. Returns the gap as hh:mm, or null when the child has no
     * sleep record.
     */
    @SuppressLint("DefaultLocale")
    public String getLastTimeSleep(Context ctx, int childId, String currentDate) {

        DatabaseClass db = new DatabaseClass(ctx);
        db.openDataBase();

        String lastRecord = db.getLastSleepRecord(childId);
        db.close();

        if (lastRecord == null)
            return null;

        String date = lastRecord.split("--")[0];
        String time = lastRecord.split("--")[1];

        int year = Integer.valueOf(date.split("/")[0]);
        int month = Integer.valueOf(date.split("/")[1]);
        int day = Integer.valueOf(date.split("/")[2]);

        int hour = Integer.valueOf(time.split(":")[0]);
        int minute = Integer.valueOf(time.split(":")[1]);

        // Calendar.getInstance starts at the current instant, so the unset seconds and
        // milliseconds come from when each calendar is created. Calendar months are zero-based,
        // hence month - 1.
        Calendar cal1 = Calendar.getInstance();
        cal1.set(Calendar.YEAR, year);
        cal1.set(Calendar.MONTH, month - 1);
        cal1.set(Calendar.DAY_OF_MONTH, day);
        cal1.set(Calendar.HOUR_OF_DAY, hour);
        cal1.set(Calendar.MINUTE, minute);

        date = currentDate.split("--")[0];
        time = currentDate.split("--")[1];

        year = Integer.valueOf(date.split("/")[0]);
        month = Integer.valueOf(date.split("/")[1]);
        day = Integer.valueOf(date.split("/")[2]);

        hour = Integer.valueOf(time.split(":")[0]);
        minute = Integer.valueOf(time.split(":")[1]);

        Calendar cal2 = Calendar.getInstance();
        cal2.set(Calendar.YEAR, year);
        cal2.set(Calendar.MONTH, month - 1);
        cal2.set(Calendar.DAY_OF_MONTH, day);
        cal2.set(Calendar.HOUR_OF_DAY, hour);
        cal2.set(Calendar.MINUTE, minute);

        long lastRecordMillis = cal1.getTimeInMillis();
        long currentMillis = cal2.getTimeInMillis();
        // Example: a last record at 22:10 and a current time of 06:40 the next day differ by 510
        // minutes, giving h = 8, m = 30 and "08:30". Integer division drops any leftover seconds.
        long seconds = (currentMillis - lastRecordMillis) / 1000;
        long minutes_ = seconds / 60;
        int h = (int) (minutes_ / 60);
        int m = (int) (minutes_ % 60);

        return "" + (h > 9 ? h : "0" + h) + ":" + (m > 9 ? m : "0" + m);
    }

    /**
     * Orders rows by their hour:minute ActivityTime alone, ignoring ActivityDate.
     */
    public class BabyTrackingComparator implements Comparator<BabyTrackingRow> {

        @Override
        public int compare(BabyTrackingRow o1, BabyTrackingRow o2) {
            String time1 = o1.ActivityTime;
            String time2 = o2.ActivityTime;

            String[] time1ArraySt = time1.split(":");
            String[] time2ArraySt = time2.split(":");

            Calendar cal1 = Calendar.getInstance();
            cal1.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time1ArraySt[0]));
            cal1.set(Calendar.MINUTE, Integer.valueOf(time1ArraySt[1]));

            // cal2 is cloned from cal1, so the day, seconds and milliseconds match and only hour
            // and minute can differ. For example, "09:05" against "14:30" compares as negative,
            // putting the 09:05 row first.
            Calendar cal2 = (Calendar) cal1.clone();
            cal2.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time2ArraySt[0]));
            cal2.set(Calendar.MINUTE, Integer.valueOf(time2ArraySt[1]));


            return cal1.compareTo(cal2);
        }


    }
}
