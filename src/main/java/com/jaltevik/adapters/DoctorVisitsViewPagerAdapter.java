/*
 * Supplies the pages of a ViewPager for one child's growth measurements. When the page count
 * passed in exceeds the number of stored growth records, page 0 is an entry form, and every other
 * page shows one stored record read-only. The constructor reads the stored record count once, and
 * instantiateItem uses it both to decide whether page 0 is the form and to map a page to a cursor
 * row. The form walks the user through the date, weight, height and head fields and, if the
 * next-visit box is ticked, through visit and alarm date and time pickers that fill two shared
 * Calendar fields. The update button checks all of these, schedules the alarm, stores the record
 * and finishes the hosting Activity.
 */
package com.jaltevik.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.TimePicker;
import android.widget.Toast;

import com.jaltevik.Database.DatabaseClass;
import com.jaltevik.antiwteflik.R;
import com.jaltevik.utilities.ArabicUtilities;
import com.jaltevik.utilities.Utilities;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("NewApi")
public class DoctorVisitsViewPagerAdapter extends PagerAdapter{

	/**
	 * Used for resources, system services, dialogs and toasts, and cast to Activity after a save,
	 * so the adapter must be built with an Activity.
	 */
	Context context;
	private LayoutInflater mInflater;
	/**
	 * Opened and closed inside each saved-page build; no cursor is kept between pages.
	 */
	private Cursor cursor,cursor1;
	/**
	 * One helper reused throughout: it is opened and closed around each use, once in the
	 * constructor, once per saved page and once per save.
	 */
	DatabaseClass db;
	/**
	 * Number of pages reported to the ViewPager, exactly as passed in; when it exceeds DBCount,
	 * the extra page is the entry form at position 0.
	 */
	int Count;
	protected int DateYear;
	protected int DateMonth;
	protected int DateDay;
	protected int ADateYear;
	protected int ADateMonth;
	protected int ADateDay;
	/**
	 * Both time pickers write DateHour and DateMinute, so these hold whichever time was picked
	 * last; the values that are checked on save are the ones copied into DateCalendar and
	 * NotificationCalendar.
	 */
	protected int DateHour;
	protected int DateMinute;
	protected int ADateHour;
	protected int ADateMinute;
	/**
	 * Visit time (DateCalendar) and alarm time (NotificationCalendar) chosen on the form; they are
	 * compared against each other and against the current time when the update button is tapped.
	 */
	Calendar NotificationCalendar,DateCalendar;
	long age;
	String days [];
	public static int DOB_SPLIT_DAY,DOB_SPLIT_MONTH,DOB_SPLIT_YEAR;
	String DOB;
	String Date;
	private int CHILDID;
	ArrayList<String> data;
	int mPosition = 0;
	Calendar mCurrentDate = Calendar.getInstance();
	/**
	 * Number of stored growth records for the child, read once in the constructor; the page-to-row
	 * mapping depends on it, so records stored later are not reflected by this adapter instance.
	 */
	int DBCount;
	@SuppressLint("NewApi")
	public DoctorVisitsViewPagerAdapter(Context context,int childid,int count){
		this.context = context;
		Count = count;CHILDID = childid;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		db=new DatabaseClass(context);
		db.openDataBase();
		DBCount = db.growthCount(CHILDID);
		db.close();
	}

	/**
	 * The page object is the inflated view itself, so removing it from the container is all the
	 * cleanup a page needs.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View )object);
	}

	@Override
	public int getCount() {
		return Count;
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		// The form is built only when the caller asked for more pages than there are records, and
		// then only at position 0. Example: with 3 records and count 4, position 0 is the form and
		// positions 1 to 3 are records; with count 3, all three positions are records.
		if(Count>DBCount&&position==0){
			final View view = mInflater.inflate(R.layout.new_doctor_visits_subview, null,false);
			// These calendars are fields shared by every page. Only building the form resets them
			// to the current time; saved-record pages leave them alone.
			NotificationCalendar = Calendar.getInstance();
			DateCalendar = Calendar.getInstance();
			//Static TextView
			TextView CDateTV = (TextView) view.findViewById(R.id.CDate_Text);
			TextView MeasuresTV = (TextView) view.findViewById(R.id.Measures_Text);
			TextView NextVisitsTV = (TextView) view.findViewById(R.id.Next_Visit);
			TextView AlarmTV = (TextView) view.findViewById(R.id.TextView03);
			TextView DateVisitTV = (TextView) view.findViewById(R.id.Date_Visit);
			TextView AlarmDateTV = (TextView) view.findViewById(R.id.TextView01);
			TextView TimeVisitTV = (TextView) view.findViewById(R.id.Time_Visit);
			TextView AlarmTimeTV = (TextView) view.findViewById(R.id.TextView02);
			final CheckBox mCheckBox = (CheckBox) view.findViewById(R.id.next_visit_check);
			// Loaded from assets again each time a page is built.
			Typeface font = Typeface.createFromAsset(context.getAssets(), "medium.otf");
			// Below Ice Cream Sandwich the label texts are reshaped with ArabicUtilities and drawn
			// in the default typeface; newer versions keep the text as is and use the asset font.
			if(Build.VERSION.SDK_INT< Build.VERSION_CODES.ICE_CREAM_SANDWICH){
				CDateTV.setText(ArabicUtilities.reshape(CDateTV.getText().toString()));
				CDateTV.setTypeface(null, Typeface.NORMAL);
				MeasuresTV.setText(ArabicUtilities.reshape(MeasuresTV.getText().toString()));
				MeasuresTV.setTypeface(null, Typeface.NORMAL);
				NextVisitsTV.setText(ArabicUtilities.reshape(NextVisitsTV.getText().toString()));
				NextVisitsTV.setTypeface(null, Typeface.NORMAL);
				AlarmTV.setText(ArabicUtilities.reshape(AlarmTV.getText().toString()));
				AlarmTV.setTypeface(null, Typeface.NORMAL);
				DateVisitTV.setText(ArabicUtilities.reshape(DateVisitTV.getText().toString()));
				DateVisitTV.setTypeface(null, Typeface.NORMAL);
				AlarmDateTV.setText(ArabicUtilities.reshape(AlarmDateTV.getText().toString()));
				AlarmDateTV.setTypeface(null, Typeface.NORMAL);
				TimeVisitTV.setText(ArabicUtilities.reshape(TimeVisitTV.getText().toString()));
				TimeVisitTV.setTypeface(null, Typeface.NORMAL);
				AlarmTimeTV.setText(ArabicUtilities.reshape(AlarmTimeTV.getText().toString()));
				AlarmTimeTV.setTypeface(null, Typeface.NORMAL);
				mCheckBox.setText(ArabicUtilities.reshape(mCheckBox.getText().toString()));
				mCheckBox.setTypeface(null, Typeface.NORMAL);
			}else{
				CDateTV.setTypeface(font);
				MeasuresTV.setTypeface(font);
				NextVisitsTV.setTypeface(font);
				AlarmTV.setTypeface(font);
				DateVisitTV.setTypeface(font);
				AlarmDateTV.setTypeface(font);
				TimeVisitTV.setTypeface(font);
				AlarmTimeTV.setTypeface(font);
				mCheckBox.setTypeface(font);
			}
			final EditText mWeightEdit = (EditText) view.findViewById(R.id.Weight_Edit);
			final EditText mHeightEdit = (EditText) view.findViewById(R.id.Height_Edit);
			final EditText mHeadEdit = (EditText) view.findViewById(R.id.Head_Edit);
			final EditText mAgeEdit = (EditText) view.findViewById(R.id.Age);
			final EditText mCDateEdit = (EditText) view.findViewById(R.id.CDate_Edit);
			final EditText mDateEdit = (EditText) view.findViewById(R.id.Date_Edit);
			final ImageView mUpdate = (ImageView) view.findViewById(R.id.Update);
			final EditText mAlarmEdit = (EditText) view.findViewById(R.id.Alarm_Edit);
			final EditText mAlarmTimeEdit = (EditText) view.findViewById(R.id.Alarm_Time_Edit);
			final EditText mDateTimeEdit = (EditText) view.findViewById(R.id.Date_Time_Edit);
			// TYPE_NULL keeps the soft keyboard from opening, so the date picker opened on click
			// is the only way to fill the field.
			mCDateEdit.setInputType(InputType.TYPE_NULL);
			// Two backgrounds alternate every 400 ms in a loop to mark the field the user should
			// fill next; the same pulse is rebuilt for each field as focus moves along the form.
			AnimationDrawable d = new AnimationDrawable();
			d.addFrame(context.getResources().getDrawable(R.drawable.selected_background), 400);
			d.addFrame(context.getResources().getDrawable(R.drawable.half_selected_background), 400);
			d.setOneShot(false);
			mCDateEdit.setBackgroundDrawable(d);
			d.start();
			mCDateEdit.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					try{
						Calendar c = Calendar.getInstance();
						int year = c.get(Calendar.YEAR);
						int month = c.get(Calendar.MONTH);
						int day = c.get(Calendar.DAY_OF_MONTH);
						// The picker opens on today's date, and the chosen date is written as year
						// - month - day with monthOfYear shifted by one, so a month index of 0
						// shows as 1.
						DatePickerDialog dpd = new DatePickerDialog(context,
								new DatePickerDialog.OnDateSetListener() {

							public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
								mCDateEdit.setText(year+" - "+ (monthOfYear+1)+" - "+ dayOfMonth);
								// The text just set always contains digits, so picking a date
								// unlocks the three measurement fields and the checkbox and moves
								// the pulse and focus to weight.
								if(mCDateEdit.getText().toString().trim().length()>0){
									mWeightEdit.setEnabled(true);
									mHeightEdit.setEnabled(true);
									mHeadEdit.setEnabled(true);
									mCheckBox.setEnabled(true);
									mCDateEdit.setBackgroundColor(Color.WHITE);
									final AnimationDrawable d = new AnimationDrawable();
									d.addFrame(context.getResources().getDrawable(R.drawable.selected_background), 400);
									d.addFrame(context.getResources().getDrawable(R.drawable.half_selected_background), 400);
									d.setOneShot(false);
									mWeightEdit.setBackgroundDrawable(d);
									d.start();
									mWeightEdit.requestFocus();
								}else{
									mWeightEdit.setEnabled(false);
									mHeightEdit.setEnabled(false);
									mHeadEdit.setEnabled(false);
								}
							}
						}, year, month, day);
						dpd.setTitle("select date");
						dpd.getDatePicker().setCalendarViewShown(false);
						dpd.show();
					}catch(NullPointerException e){
						System.out.println(e.getMessage());
					}
				}});
			mWeightEdit.setOnEditorActionListener(new OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
					boolean handled = false;
					// Only the Next action is handled. Returning true on empty or out-of-range
					// input keeps focus on weight; a valid value moves the pulse and focus to
					// height, with black text on height and white on the others.
					if (actionId == EditorInfo.IME_ACTION_NEXT) {
						try{
							if(mWeightEdit.getText().toString().trim().length()==0){
								return true;
							}else{
								// The accepted weight range is 2 to 15 inclusive; "3.5" is accepted.
								// Input that is no number throws NumberFormatException, so handled
								// stays false and the default Next behaviour runs.
								if((Double.parseDouble(mWeightEdit.getText().toString().trim())>15)||(Double.parseDouble(mWeightEdit.getText().toString().trim())<2)){
									Toast.makeText(context, context.getResources().getString(R.string.VlidateWeight), Toast.LENGTH_LONG).show();
									return true;
								}
							}
							mWeightEdit.setBackgroundColor(Color.TRANSPARENT);
							AnimationDrawable	d = new AnimationDrawable();
							d.addFrame(context.getResources().getDrawable(R.drawable.selected_background), 400);
							d.addFrame(context.getResources().getDrawable(R.drawable.half_selected_background), 400);
							d.setOneShot(false);
							mHeightEdit.setBackgroundDrawable(d);
							d.start();
							mHeightEdit.requestFocus();
						mWeightEdit.setTextColor(Color.WHITE);
						mHeightEdit.setTextColor(Color.BLACK);
						mHeadEdit.setTextColor(Color.WHITE);
							handled = true;
						}catch(NumberFormatException e){
							System.out.println(e.getMessage());
						}

					}
					return handled;		

				}});
			// On gaining focus, weight gets the pulsing background and black text while height and
			// head lose their backgrounds and turn white; losing focus does nothing.
			mWeightEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View arg0, boolean arg1) {
					if(!arg1)
						return;
					AnimationDrawable d = new AnimationDrawable();
					d.addFrame(context.getResources().getDrawable(R.drawable.selected_background), 400);
					d.addFrame(context.getResources().getDrawable(R.drawable.half_selected_background), 400);
					d.setOneShot(false);
					mWeightEdit.setBackgroundDrawable(d);
					mHeightEdit.setBackgroundColor(Color.TRANSPARENT);
					mHeadEdit.setBackgroundColor(Color.TRANSPARENT);
					mWeightEdit.setTextColor(Color.BLACK);
					mHeightEdit.setTextColor(Color.WHITE);
					mHeadEdit.setTextColor(Color.WHITE);
					d.start();
				}
			});
			mHeightEdit.setOnEditorActionListener(new OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
					boolean handled = false;
					// Handles Next the same way as weight: empty or out-of-range input keeps focus
					// here, and a valid value passes the pulse and focus on to head.
					if (actionId == EditorInfo.IME_ACTION_NEXT) {
						try{
							if(mHeightEdit.getText().toString().trim().length()==0){
								return true;
							}else{
								// The accepted height range is 40 to 90 inclusive. Input that is
								// no number is handled as for weight.
								if((Double.parseDouble(mHeightEdit.getText().toString().trim())>90)||(Double.parseDouble(mHeightEdit.getText().toString().trim())<40)){
									Toast.makeText(context, context.getResources().getString(R.string.VlidateHeight), Toast.LENGTH_LONG).show();
									return true;
								}
							}
							mHeightEdit.setBackgroundColor(Color.TRANSPARENT);
							AnimationDrawable d = new AnimationDrawable();
							d.addFrame(context.getResources().getDrawable(R.drawable.selected_background), 400);
							d.addFrame(context.getResources().getDrawable(R.drawable.half_selected_background), 400);
							d.setOneShot(false);
							mHeadEdit.setBackgroundDrawable(d);
							d.start();
							mHeadEdit.requestFocus();
							mWeightEdit.setTextColor(Color.WHITE);
							mHeightEdit.setTextColor(Color.WHITE);
							mHeadEdit.setTextColor(Color.BLACK);
							handled = true;

						}catch(NumberFormatException e){
							System.out.println(e.getMessage());
						}

					}
					return handled;		
				}
			});
			// Mirrors the weight focus handler, with height as the highlighted field.
			mHeightEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View arg0, boolean arg1) {
					if(!arg1)
						return;
					final AnimationDrawable d = new AnimationDrawable();
					d.addFrame(context.getResources().getDrawable(R.drawable.selected_background), 400);
					d.addFrame(context.getResources().getDrawable(R.drawable.half_selected_background), 400);
					d.setOneShot(false);
					mHeightEdit.setBackgroundDrawable(d);
					d.start();
					mWeightEdit.setTextColor(Color.WHITE);
					mHeightEdit.setTextColor(Color.BLACK);
					mHeadEdit.setTextColor(Color.WHITE);
					mWeightEdit.setBackgroundColor(Color.TRANSPARENT);
					mHeadEdit.setBackgroundColor(Color.TRANSPARENT);
				}
			});
			mHeadEdit.setOnEditorActionListener(new OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
					boolean handled = false;
					// Head is the last measurement, so it reacts to Done instead of Next; empty
					// input, or a value outside 30 to 50 with a toast, keeps focus here.
					if (actionId == EditorInfo.IME_ACTION_DONE) {
						try{
							if(mHeadEdit.getText().toString().trim().length()==0){
								return true;
							}else{
								if((Double.parseDouble(mHeadEdit.getText().toString().trim())>50)||(Double.parseDouble(mHeadEdit.getText().toString().trim())<30)){
									Toast.makeText(context, context.getResources().getString(R.string.VlidateDiameter), Toast.LENGTH_LONG).show();
									return true;
								}
							}
						}catch(NumberFormatException e){
							System.out.println("ooooh!");
						}
						// Reached for a value in range and also for one that fails to parse, since
						// the catch above only prints, so in both cases the field loses focus, the
						// keyboard closes and all three fields return to white text.
						mHeadEdit.setBackgroundColor(Color.TRANSPARENT);
						mHeadEdit.clearFocus();
						// Hide the keyboard
						InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
						mWeightEdit.setTextColor(Color.WHITE);
						mHeightEdit.setTextColor(Color.WHITE);
						mHeadEdit.setTextColor(Color.WHITE);
						mHeadEdit.setBackgroundColor(Color.TRANSPARENT);
						handled = true;

					}
					return handled;		
				}
			});
			// Mirrors the weight focus handler, with head as the highlighted field.
			mHeadEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View arg0, boolean arg1) {
					if(!arg1)
				return;
					AnimationDrawable d = new AnimationDrawable();
					d.addFrame(context.getResources().getDrawable(R.drawable.selected_background), 400);
					d.addFrame(context.getResources().getDrawable(R.drawable.half_selected_background), 400);
					d.setOneShot(false);
					mHeadEdit.setBackgroundDrawable(d);
					d.start();
					mWeightEdit.setTextColor(Color.WHITE);
					mHeightEdit.setTextColor(Color.WHITE);
					mHeadEdit.setTextColor(Color.BLACK);
					mWeightEdit.setBackgroundColor(Color.TRANSPARENT);
					mHeightEdit.setBackgroundColor(Color.TRANSPARENT);
				}
				
			});

			mDateEdit.setInputType(InputType.TYPE_NULL);
			mDateEdit.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					Calendar c = Calendar.getInstance();
					int year = c.get(Calendar.YEAR);
					int month = c.get(Calendar.MONTH);
					int day = c.get(Calendar.DAY_OF_MONTH);
					DatePickerDialog dpd = new DatePickerDialog(context,
							new DatePickerDialog.OnDateSetListener() {

						// Stores the visit date in DateYear, DateMonth and DateDay and in
						// DateCalendar, leaving DateCalendar's hour and minute at their old values
						// until the visit time is picked, then hands focus and the pulse to the
						// visit time field.
						public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
							DateYear = year;
							DateMonth = monthOfYear;
							DateDay = dayOfMonth;
							mDateEdit.setText(year+" - "+ (monthOfYear+1)+" - "+ dayOfMonth);
							DateCalendar.set(Calendar.YEAR, year);
							DateCalendar.set(Calendar.MONTH, monthOfYear);
							DateCalendar.set(Calendar.DATE, dayOfMonth);
							mDateEdit.setBackgroundColor(Color.WHITE);
							mDateTimeEdit.requestFocus();
							AnimationDrawable d = new AnimationDrawable();
							d.addFrame(context.getResources().getDrawable(R.drawable.selected_background), 400);
							d.addFrame(context.getResources().getDrawable(R.drawable.half_selected_background), 400);
							d.setOneShot(false);
							mDateTimeEdit.setBackgroundDrawable(d);
							d.start();
						}
					}, year, month, day);
					dpd.setTitle("select date");
					dpd.show();
				}});
			// Hides the keyboard on every focus change, gained or lost, because this field is
			// filled only through its time picker.
			mDateTimeEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View arg0, boolean arg1) {
					InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mDateTimeEdit.getWindowToken(), 0);
				}});
			mAlarmTimeEdit.setInputType(InputType.TYPE_NULL);
			mAlarmTimeEdit.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					Calendar mcurrentTime = Calendar.getInstance();
					int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
					int minute = mcurrentTime.get(Calendar.MINUTE);
					TimePickerDialog timePickerDialog;
					timePickerDialog = new TimePickerDialog(context,
							TimePickerDialog.THEME_HOLO_LIGHT,
							new TimePickerDialog.OnTimeSetListener() {

						@Override
						public void onTimeSet(TimePicker timePicker,int selectedHour, int selectedMinute) {
							try{
								DateHour = selectedHour;
								DateMinute = selectedMinute;
								NotificationCalendar.set(Calendar.HOUR_OF_DAY, DateHour);
								NotificationCalendar.set(Calendar.MINUTE, DateMinute);
								mAlarmTimeEdit.setText(" "+selectedHour+":"+selectedMinute);
								mAlarmTimeEdit.setBackgroundColor(Color.WHITE);
								mUpdate.requestFocus();
								InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(mUpdate.getWindowToken(), 0);
							}catch(NullPointerException e){
								System.out.println(e.getMessage());
							}
						}
					}, hour, minute, true);//Yes 24 hour time
					timePickerDialog.setTitle("Select Time");
					timePickerDialog.show();
				}});
			mDateTimeEdit.setInputType(InputType.TYPE_NULL);
			mDateTimeEdit.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					Calendar mcurrentTime = Calendar.getInstance();
					int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
					int minute = mcurrentTime.get(Calendar.MINUTE);
					TimePickerDialog timePickerDialog;
					timePickerDialog = new TimePickerDialog(context,
							TimePickerDialog.THEME_HOLO_LIGHT,
							new TimePickerDialog.OnTimeSetListener() {

						@Override
						public void onTimeSet(TimePicker timePicker,int selectedHour, int selectedMinute) {
							try{
								DateHour = selectedHour;
								DateMinute = selectedMinute;
								mDateTimeEdit.setText(" "+selectedHour+":"+selectedMinute);
								DateCalendar.set(Calendar.HOUR_OF_DAY, DateHour);
								DateCalendar.set(Calendar.MINUTE, DateMinute);
								mDateTimeEdit.setBackgroundColor(Color.WHITE);
								mAlarmEdit.requestFocus();
								InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(mAlarmEdit.getWindowToken(), 0);
								AnimationDrawable d = new AnimationDrawable();
								d.addFrame(context.getResources().getDrawable(R.drawable.selected_background), 400);
								d.addFrame(context.getResources().getDrawable(R.drawable.half_selected_background), 400);
								d.setOneShot(false);
								mAlarmEdit.setBackgroundDrawable(d);
								d.start();
							}catch(NullPointerException e){
								System.out.println(e.getMessage());
							}
						}
					}, hour, minute, true);//Yes 24 hour time
					timePickerDialog.setTitle("Select Time");
					timePickerDialog.show();
				}});
			mAlarmEdit.setInputType(InputType.TYPE_NULL);
			mAlarmEdit.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					Calendar c = Calendar.getInstance();
					int year = c.get(Calendar.YEAR);
					int month = c.get(Calendar.MONTH);
					int day = c.get(Calendar.DAY_OF_MONTH);
					DatePickerDialog dpd = new DatePickerDialog(context,
							new DatePickerDialog.OnDateSetListener() {

						// Sets the alarm date on NotificationCalendar, keeping its hour and minute
						// until the alarm time is picked, then moves focus and the pulse to the
						// alarm time field.
						public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
							NotificationCalendar.set(Calendar.YEAR, year);
							NotificationCalendar.set(Calendar.MONTH, monthOfYear);
							NotificationCalendar.set(Calendar.DATE, dayOfMonth);
							mAlarmEdit.setText(year+" - "+ (monthOfYear+1)+" - "+ dayOfMonth);
							mAlarmEdit.setBackgroundColor(Color.WHITE);
							mAlarmTimeEdit.requestFocus();
							InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(mAlarmTimeEdit.getWindowToken(), 0);
							AnimationDrawable d = new AnimationDrawable();
							d.addFrame(context.getResources().getDrawable(R.drawable.selected_background), 400);
							d.addFrame(context.getResources().getDrawable(R.drawable.half_selected_background), 400);
							d.setOneShot(false);
							mAlarmTimeEdit.setBackgroundDrawable(d);
							d.start();
						}
					}, year, month, day);
					dpd.setTitle("select date");
					dpd.getDatePicker().setCalendarViewShown(false);
					dpd.show();
				}});
			// Ticking enables the four visit and alarm fields and replaces both calendars with new
			// ones set to now, so any earlier picks are dropped and must be made again; unticking
			// only disables the fields. In both cases the measurement highlights are cleared and
			// the keyboard hidden.
			OnCheckedChangeListener listener = new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
					if(arg1){
						mDateEdit.setEnabled(true);
						mAlarmEdit.setEnabled(true);
						mDateTimeEdit.setEnabled(true);
						mAlarmTimeEdit.setEnabled(true);
						NotificationCalendar = Calendar.getInstance();
						DateCalendar = Calendar.getInstance();
						mDateEdit.requestFocus();
						AnimationDrawable d = new AnimationDrawable();
						d.addFrame(context.getResources().getDrawable(R.drawable.selected_background), 400);
						d.addFrame(context.getResources().getDrawable(R.drawable.half_selected_background), 400);
						d.setOneShot(false);
						mDateEdit.setBackgroundDrawable(d);
						d.start();
					}else{
						mDateEdit.setEnabled(false);
						mAlarmEdit.setEnabled(false);
						mDateTimeEdit.setEnabled(false);
						mAlarmTimeEdit.setEnabled(false);
					}
					mWeightEdit.setBackgroundColor(Color.TRANSPARENT);
					mHeightEdit.setBackgroundColor(Color.TRANSPARENT);
					mHeadEdit.setBackgroundColor(Color.TRANSPARENT);
					mWeightEdit.setTextColor(Color.WHITE);
					mHeightEdit.setTextColor(Color.WHITE);
					mHeadEdit.setTextColor(Color.WHITE);
					InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mHeadEdit.getWindowToken(), 0);
				}};
				mCheckBox.setOnCheckedChangeListener(listener);
				// When the date field loses focus, the measurement fields and checkbox are enabled
				// only if it holds text, so they cannot be reached before a date is chosen.
				mCDateEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View arg0, boolean arg1) {
						if(!arg1){
							if(((TextView)arg0).getText().toString().trim().length()>0){
								mWeightEdit.setEnabled(true);
								mHeightEdit.setEnabled(true);
								mHeadEdit.setEnabled(true);
								mCheckBox.setEnabled(true);
							}else{
								mWeightEdit.setEnabled(false);
								mHeightEdit.setEnabled(false);
								mHeadEdit.setEnabled(false);
								mCheckBox.setEnabled(false);
							}
						}
					}});
				mUpdate.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View arg0) {
						// Only emptiness is checked here; the numeric ranges are checked only in
						// the editor-action listeners above.
						if(mWeightEdit.getText().toString().trim().length()==0||
								mHeightEdit.getText().toString().trim().length()==0||
								mHeadEdit.getText().toString().trim().length()==0||
								mCDateEdit.getText().toString().trim().length()==0){
							Toast.makeText(context, context.getResources().getString(R.string.VlidateData), Toast.LENGTH_LONG).show();
							return;
						}
						// Visit and alarm fields are required only when the box is ticked;
						// otherwise the record is saved without scheduling anything.
						if(mCheckBox.isChecked()){
							if((mDateEdit.getText().toString().trim().length()==0)||
									(mDateTimeEdit.getText().toString().trim().length()==0)||
									(mAlarmEdit.getText().toString().trim().length()==0)||
									(mAlarmTimeEdit.getText().toString().trim().length()==0)){
								Toast.makeText(context, "الرجاء ادخال موعد و وقت الزيارة القادمة", Toast.LENGTH_LONG).show();
								return;
							}
							// Both checks use the moment of the tap: a visit earlier than now is
							// refused, and the alarm must lie between now and the visit. Example:
							// a visit tomorrow at 10:00 with an alarm two hours from now passes,
							// but an alarm at 11:00 tomorrow fails the after-visit check.
							if(DateCalendar.before(Calendar.getInstance())){
								Toast.makeText(context, context.getResources().getString(R.string.CheckVisitDate),Toast.LENGTH_LONG).show();
								return;
							}
							if(NotificationCalendar.after(DateCalendar)||
									NotificationCalendar.before(Calendar.getInstance())){
								Toast.makeText(context, context.getResources().getString(R.string.CheckVisitAlarm),Toast.LENGTH_LONG).show();
								return;
							}
							try {
								// The alarm is scheduled here, before the record is stored below,
								// with the visit date text passed along. A ParseException is only
								// printed, and saving continues.
								Utilities.DoctorVisitAlarmService(context,NotificationCalendar,mDateEdit.getText().toString().trim());
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						try {
							db.openDataBase();
							// Values are parsed as doubles, and the arguments are passed as
							// height, then weight, then head, in the order the saved view reads
							// columns 2, 3 and 4. If parsing fails, nothing is stored, the data
							// toast shows and the form stays open.
							db.createGrowth(mCDateEdit.getText().toString(), Double.parseDouble(mHeightEdit.getText().toString()), Double.parseDouble(mWeightEdit.getText().toString()), Double.parseDouble(mHeadEdit.getText().toString()), CHILDID, mAgeEdit.getText().toString());
						}catch (NumberFormatException e) {
							e.printStackTrace();
							Toast.makeText(context, context.getResources().getString(R.string.VlidateData), Toast.LENGTH_LONG).show();
							return;
						}finally {
							db.close();
						}
						// Reached only after a successful insert; the screen hosting the pager is
						// then closed through the Activity cast.
						Toast.makeText(context, context.getResources().getString(R.string.AddVisit), Toast.LENGTH_LONG).show();
						((Activity)context).finish();
					}});

				((ViewPager) container).addView(view, 0);
				return view;
		}else{
			// Saved-record pages show one stored row with every field read-only.
			View view = mInflater.inflate(R.layout.saved_doctor_visits_subview, null,false);
			TextView mCDateText= (TextView)view.findViewById(R.id.CDate_Text);
			TextView mMeasures_TextTV = (TextView)view.findViewById(R.id.Measures_Text);
			Typeface font = Typeface.createFromAsset(context.getAssets(), "medium.otf");
			mCDateText.setTypeface(font);
			mMeasures_TextTV.setTypeface(font);
			EditText mWeightEdit = (EditText)view.findViewById(R.id.Weight_Edit);
			EditText mHeightEdit = (EditText)view.findViewById(R.id.Height_Edit);
			EditText mHeadEdit = (EditText)view.findViewById(R.id.Head_Edit);
			EditText mCDateEdit = (EditText) view.findViewById(R.id.CDate_Edit);
			EditText mAgeEdit = (EditText) view.findViewById(R.id.Age);
			// TYPE_NULL on all four fields keeps the keyboard closed, so the stored values are for
			// display only.
			mWeightEdit.setInputType(InputType.TYPE_NULL);
			mHeightEdit.setInputType(InputType.TYPE_NULL);
			mHeadEdit.setInputType(InputType.TYPE_NULL);
			mCDateEdit.setInputType(InputType.TYPE_NULL);
			db.openDataBase();
			cursor= db.fetchAllGrowth(CHILDID);
			// Newest record first; page 0 is the new-visit form when one is shown
			if(Count>DBCount){
			cursor.moveToPosition(DBCount-(position-1)-1);
			}else{
				cursor.moveToPosition(DBCount-position-1);
			}
			db.close();
			// Columns 0, 2, 3 and 4 hold the date, height, weight and head, the order createGrowth
			// receives them in. Doubles print in Java's default form, so 4 shows as 4.0.
			mCDateEdit.setText(""+cursor.getString(0));
			mHeightEdit.setText(""+cursor.getDouble(2));
			mWeightEdit.setText(""+cursor.getDouble(3));
			mHeadEdit.setText(""+cursor.getDouble(4));
			cursor.close();
			((ViewPager) container).addView(view, 0);
			return view;
		}

	}

	/**
	 * instantiateItem returns the page's view as its key, so identity comparison is enough.
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * Returns no state, so the ViewPager has nothing of this adapter's to restore.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	/**
	 * POSITION_NONE makes the ViewPager destroy and rebuild every page on notifyDataSetChanged, so
	 * each page rereads its row and the form is rebuilt fresh.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
