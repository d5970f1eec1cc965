/*
 * EditText that can't be typed into and opens a date or time picker when clicked instead. The
 * picker follows the Type given to setType and starts at the current date or time. Choosing a
 * value only shows a toast and leaves the field's text unchanged. setBorader switches the
 * background between a looping two-frame animation and plain white.
 */
package com.jaltevik.views;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.jaltevik.antiwteflik.R;

import java.util.Calendar;

public class DateTimeEditText extends EditText implements View.OnClickListener {


    public enum Type {
        DATE,
        TIME
    }

    /**
     * Null until setType is called, and onClick switches on it, so a click before that throws
     * NullPointerException.
     */
    private Type mType;
    private Context mContext;

    public DateTimeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.mContext = context;

        // Turning off touch focus and using TYPE_NULL keeps the soft keyboard closed, so a tap
        // reaches onClick instead of starting an edit.
        this.setFocusableInTouchMode(false);
        this.setInputType(InputType.TYPE_NULL);
        this.setOnClickListener(this);
    }

    public DateTimeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
        this.setFocusableInTouchMode(false);
        this.setInputType(InputType.TYPE_NULL);
        this.setOnClickListener(this);

    }

    public DateTimeEditText(Context context) {
        super(context);

        this.mContext = context;
        this.setFocusableInTouchMode(false);
        this.setInputType(InputType.TYPE_NULL);
        this.setOnClickListener(this);

    }

    public void setType(Type type) {
        this.mType = type;

    }

    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();

        switch (mType) {
            case DATE:
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so it is
                // passed through unchanged.
                int month = calendar.get(Calendar.MONTH);
                int date = calendar.get(Calendar.DATE);
                DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Toast.makeText(mContext, "DATE", Toast.LENGTH_LONG).show();

                    }
                }, year, month, date);
                dialog.show();
                break;
            case TIME:
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // The final true selects 24-hour display, matching the 0 to 23 range of
                // HOUR_OF_DAY.
                TimePickerDialog timeDialog = new TimePickerDialog(mContext, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Toast.makeText(mContext, "TIME", Toast.LENGTH_LONG).show();

                    }
                }, hour, minute, true);
                timeDialog.show();
                break;
            default:
                break;
        }

    }

    public void setBorader(Boolean b) {

        // Each frame lasts 400 ms and setOneShot(false) repeats them, so the background blinks
        // with an 800 ms cycle until false is passed.
        if (b == true) {
            AnimationDrawable drawable = new AnimationDrawable();
            drawable.addFrame(mContext.getResources().getDrawable(R.drawable.selected_background), 400);
            drawable.addFrame(mContext.getResources().getDrawable(R.drawable.half_selected_background), 400);

            drawable.setOneShot(false);
            this.setBackgroundDrawable(drawable);
            drawable.start();
        } else
            this.setBackgroundColor(Color.WHITE);

    }
}
