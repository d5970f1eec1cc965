/*
 * Gallery with one flag, stuck, set through setScrollingEnabled and read by onTouchEvent and
 * onKeyDown to block scrolling. onSingleTapUp calls the item click listener only when the tap
 * lands inside the selected view.
 */
package com.jaltevik.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

// Gallery whose scrolling can be switched off; a single tap on the
// selected item is passed to the item click listener.
public class SmartGallery extends Gallery {
    public SmartGallery(Context context) {
        super(context);

        // With callbacks during fling turned off, selection is reported only once a fling settles.
        this.setClickable(false);
        this.setCallbackDuringFling(false);
    }

    public SmartGallery(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setClickable(false);
        this.setCallbackDuringFling(false);
    }

    public SmartGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.setClickable(false);
        this.setCallbackDuringFling(false);
    }

    /**
     * Starts false, so a new gallery scrolls normally until setScrollingEnabled(false) is called.
     */
    private boolean stuck = false;

    // While scrolling is disabled, left/right keys are swallowed.
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!this.stuck) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    return true;
                }
        }

        return super.onKeyDown(keyCode, event);
    }

    // It might be handy to get single taps without scrolling
    // also (surrogate onClick)
    public boolean onSingleTapUp(MotionEvent e) {
        AdapterView.OnItemClickListener listener = this.getOnItemClickListener();
        View v = this.getSelectedView();

        float ex = e.getX();
        float ey = e.getY();
        // getLeft, getRight, getTop and getBottom are relative to this gallery, the same frame as
        // the event's x and y.
        if ((v != null) && (listener != null) && (ex >= v.getLeft())
                && (ex <= v.getRight()) && (ey >= v.getTop())
                && (ey <= v.getBottom())) {
            int p = this.getSelectedItemPosition();
            listener.onItemClick(this, v, p, this.getSelectedItemId());
        }

        // Returning true marks every tap as handled, whether or not the listener ran.
        return true;
    }


    public boolean onTouchEvent(MotionEvent event) {
        if (!this.stuck) {
            return super.onTouchEvent(event);
        }

        // While stuck, every touch event is consumed, so the base Gallery never sees drags or
        // flings.
        return true;
    }

    public void setScrollingEnabled(boolean bEnabled) {
        this.stuck = !bEnabled;
    }
}
