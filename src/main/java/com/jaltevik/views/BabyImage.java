/*
 * ImageView that collects Baby entries through AddChild and, when ViewImage is called, picks its
 * picture by how many it holds: the one baby's stored profile thumbnail, a default face on white
 * when that thumbnail is missing, or a gallery face for two or more.
 */
package com.jaltevik.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jaltevik.antiwteflik.R;
import com.jaltevik.model.Baby;
import com.jaltevik.utilities.Utilities;

import java.util.ArrayList;

public class BabyImage extends ImageView {


    /**
     * Entries are appended without checks, so a duplicate id still counts toward the total
     * ViewImage uses.
     */
    ArrayList<Baby> babies = new ArrayList<Baby>();

    public BabyImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public BabyImage(Context context) {
        super(context);
    }

    public BabyImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void AddChild(String id, String name, String dob) {

        babies.add(new Baby(id, name, dob));
    }

    public int getBabyCount() {
        return babies.size();
    }

    public void ViewImage() {

        if (babies.size() == 1) {

            Bitmap image = Utilities.getThumbnail("profile_picture" + babies.get(0).ID + ".png", getContext());

            if (image != null)
                this.setImageBitmap(image);
            else {
                this.setBackgroundColor(Color.WHITE);
                this.setImageResource(R.drawable.babyface);
            }
        } else if (babies.size() == 0) {
            // With no babies the current image is left as it was.
            return;

        } else {
            this.setImageResource(R.drawable.gallerybabyface);

        }
    }
}
