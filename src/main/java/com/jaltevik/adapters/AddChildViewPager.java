/*
 * Builds one page per saved child for a ViewPager. instantiateItem fetches the record for the id
 * at that position and writes its name, id, birth date and gender back into the shared lists. It
 * then inflates one of two layouts chosen by gender. The age text comes from splitting the stored
 * date on "/" and passing year, month and day to Utilities.BabyAge. The picture comes from
 * getThumbnail, which tries the external thumbnails folder first and app-internal files second.
 * Tapping it opens AddChild with that id, and setPrimaryItem saves the visible child's id.
 * getCount asks the database for its row count, so that count must not exceed the lists' size.
 */
package com.jaltevik.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltevik.Database.DatabaseClass;
import com.jaltevik.antiwteflik.AddChild;
import com.jaltevik.antiwteflik.R;
import com.jaltevik.utilities.ArabicUtilities;
import com.jaltevik.utilities.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * Pager over saved children. Each page is built from the record fetched by the id at that
 * position. The lists are the caller's own instances, not copies, so instantiateItem's updates
 * of that position's entries are visible to the caller.
 */
public class AddChildViewPager extends PagerAdapter {
	Cursor c;
	Context _Context;
	private LayoutInflater mInflater;
	ArrayList<String> names_list = new ArrayList<String>();
	ArrayList<Integer> mDataID = new ArrayList<Integer>();
	ArrayList<Integer> Gender = new ArrayList<Integer>();
    ArrayList<String> DOB = new ArrayList<String>();
    /**
     * Set to the position of the page built most recently.
     */
    int count;
    public static final String APP_THUMBNAIL_PATH_SD_CARD = "thumbnails";
    public static final String APP_PATH_SD_CARD = "/Pictures/";
    /**
     * Static, so each call to instantiateItem overwrites it with the picture view of the newest
     * page built with the first layout; BabyImage1 does the same for the second layout.
     */
    public static ImageView BabyImage ;
    public static ImageView BabyImage1 ;
    String DB = null ;
    int mGender ;
    int childGender ;
    int x ;
    /**
     * These three hold the date parts of the last page whose birth date was not null.
     */
    public static int DOB_SPLIT_YEAR;
    public static int DOB_SPLIT_MONTH;
    public static int DOB_SPLIT_DAY;
    int ChildId ;

    /**
     * All four lists are indexed by the same pager position, so entry i of each belongs to the
     * same child.
     */
    public AddChildViewPager(Context mContext, ArrayList<String> List,
			ArrayList<Integer> ListID, ArrayList<Integer> Gender1,
			ArrayList<String> DOB1) {
		_Context = mContext;
		this.names_list = List;
		this.Gender = Gender1;
		this.mDataID = ListID;
		this.DOB = DOB1 ;
		mInflater = (LayoutInflater) _Context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == ((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		String Converted_Age = null ;		
		count = position;
		DatabaseClass mDatabaseClass = new DatabaseClass(_Context);
		mDatabaseClass.openDataBase();
		// Columns read below: 0 is the id, 1 the name, 2 the gender as text, 3 the birth date.
		c = mDatabaseClass.fetchChild(mDataID.get(position));
		// Older platforms need the activity to manage the cursor
		if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
	    {
			((Activity) _Context).stopManagingCursor(c);
	        ((Activity) _Context).startManagingCursor(c);
	    } 

		// If the cursor holds several rows, each one overwrites the same position, so the last row
		// wins.
		if (c.moveToFirst()) {
			do {
				names_list.set(position, c.getString(1));
				mDataID.set(position, c.getInt(0));
				DOB.set(position, c.getString(3)); 
                // Gender is stored as text and parsed here; a non-numeric value throws
                // NumberFormatException.
                childGender = (Integer.valueOf(c.getString(2))); 

				Gender.set(position, childGender);
			} while (c.moveToNext());
		}
		// Releases the activity's management of the cursor before it is closed below.
		if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
		{
			 ((Activity) _Context).stopManagingCursor(c);
		}
		if ((c.isClosed() != true) || (c != null)) {
			c.close();
			c = null;
		}

		
		mInflater = (LayoutInflater) container.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Both layouts are inflated and prepared on every call, though only the one matching the
		// child's gender is added and returned.
		View v1 = mInflater.inflate(R.layout.saved_addchild, null);

		View v2 = mInflater.inflate(R.layout.saved_addchild1, null);

		TextView chose = (TextView) v1.findViewById(R.id.Choose);
		TextView Birthday = (TextView) v1.findViewById(R.id.Birth);
		TextView Name = (TextView) v1.findViewById(R.id.Name);
		BabyImage = (ImageView) v1.findViewById(R.id.SelectImage);
		TextView chose1 = (TextView) v2.findViewById(R.id.Choose);
		TextView Birthday1 = (TextView) v2.findViewById(R.id.Birth);
		TextView Name1 = (TextView) v2.findViewById(R.id.Name);
		BabyImage1 = (ImageView) v2.findViewById(R.id.SelectImage);
		// Below Ice Cream Sandwich the layout's label text is passed through
		// ArabicUtilities.reshape and the style is reset to normal.
		if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        { 
				chose.setText(ArabicUtilities.reshape(chose.getText().toString()));
				chose.setTypeface(null, Typeface.NORMAL);
				Birthday.setText(ArabicUtilities.reshape(Birthday.getText().toString()));
				Birthday.setTypeface(null, Typeface.NORMAL);
				Name.setText(ArabicUtilities.reshape(Name.getText().toString()));
				Name.setTypeface(null, Typeface.NORMAL);
				chose1.setText(ArabicUtilities.reshape(chose1.getText().toString()));
				chose1.setTypeface(null, Typeface.NORMAL);
				Birthday1.setText(ArabicUtilities.reshape(Birthday1.getText().toString()));
				Birthday1.setTypeface(null, Typeface.NORMAL);
				Name1.setText(ArabicUtilities.reshape(Name1.getText().toString()));
				Name1.setTypeface(null, Typeface.NORMAL);
        
        }
		// Expects "year/month/day": "2013/5/20" gives year 2013, month 5 and day 20. Fewer than
		// three parts or a non-number part throws before BabyAge is called.
		if(DOB.get(position) != null)
		{
			
		    DOB_SPLIT_YEAR = Integer.valueOf(DOB.get(position).split("/")[0]);
		    DOB_SPLIT_MONTH = Integer.valueOf(DOB.get(position).split("/")[1]);
		    DOB_SPLIT_DAY = Integer.valueOf(DOB.get(position).split("/")[2]);
		    try {
		    	Converted_Age = Utilities.BabyAge(_Context, DOB_SPLIT_YEAR, DOB_SPLIT_MONTH, DOB_SPLIT_DAY) ;
				
		    } 
		    catch (ParseException e) {
				// On a ParseException, Converted_Age stays null and the birthday field is set from
				// that null.
				e.printStackTrace();
				
		    }
		}
		else
			Converted_Age = "No age";
		
		// Gender 0 uses the saved_addchild layout; any other value uses saved_addchild1.
		if (Gender.get(position) == 0) {

			Name.setText(names_list.get(position));
			Birthday.setText(Converted_Age);
			
			// The picture of this page's child: for id 7 the file name is "profile_picture7.png".
			String imageName = "profile_picture" + mDataID.get(position) + ".png" ;
			Bitmap mThumbnail = getThumbnail(imageName, _Context); 
			BabyImage.setImageBitmap(mThumbnail);

			BabyImage.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					Intent intent = new Intent(AddChildViewPager.this._Context,
							AddChild.class);
					// The id is read when the tap happens, so it reflects any later update of this
					// position.
					intent.putExtra("ID", mDataID.get(position));
					_Context.startActivity(intent);
				}
			});

			((ViewPager) container).addView(v1, 0);
			// The returned view is also the key that isViewFromObject compares against and that
			// destroyItem removes.
			return v1;
		} else {
			Name1.setText(names_list.get(position));
			Birthday1.setText(Converted_Age);
			String imageName = "profile_picture" + mDataID.get(position) + ".png" ;
			Bitmap mThumbnail = getThumbnail(imageName, _Context);
			BabyImage1.setImageBitmap(mThumbnail);

			BabyImage1.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					Intent intent = new Intent(AddChildViewPager.this._Context,
							AddChild.class);
					intent.putExtra("ID", mDataID.get(position));
					_Context.startActivity(intent);
				}
			});

			((ViewPager) container).addView(v2, 0);
			return v2;
		}

		

	}

	@Override
	public int getCount() {
		// Opens a new DatabaseClass on every call, and the pager may ask for the count often.
		DatabaseClass mDatabaseClass = new DatabaseClass(_Context);
		mDatabaseClass.openDataBase();
		int rCount = mDatabaseClass.getRCount();
		mDatabaseClass.close();
		return rCount;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// The child of the page shown is the current child.
		if (object != null)
			Utilities.SaveChildID(_Context, mDataID.get(position));
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);

	}

	  /**
	   * Returns true both for a normally mounted card and for a read-only one, since reading is
	   * all that is needed.
	   */
	  public static boolean isSdReadable() {
			boolean mExternalStorageAvailable = false;		    
			String state = Environment.getExternalStorageState();		 
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				// we can read and write the media
				mExternalStorageAvailable = true;
				Log.i("isSdReadable", "External storage card is readable.");
			} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				// we can only read the media
				mExternalStorageAvailable = true;
				Log.i("isSdReadable", "External storage card is readable.");
			} else {
				// neither readable nor writable
				mExternalStorageAvailable = false;
			}		
			return mExternalStorageAvailable;	
		}

		  /**
		   * For "profile_picture7.png" it first tries <external
		   * storage>/Pictures/thumbnails/profile_picture7.png. It falls back to the app's internal
		   * file of that name when the card is unreadable, when decoding returns null, or when an
		   * exception occurs.
		   */
		  public static Bitmap getThumbnail(String imageName, Context context) {
			    
			    String thumbnailPath = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ APP_PATH_SD_CARD + APP_THUMBNAIL_PATH_SD_CARD;
			    Bitmap bitmap = null;
			    File file = null;

			    try {
			        if (isSdReadable()) {		    	
			            bitmap = BitmapFactory.decodeFile(thumbnailPath + "/" + imageName);		            
			        }
			    } catch (Exception ex) {
			        Log.e("getThumbnail() on external storage", ex.getMessage());
			    }

			    if (bitmap == null) {

			        try {
			            // Internal storage
			            file = context.getFileStreamPath(imageName);
			            FileInputStream stream = new FileInputStream(file);
			            bitmap = BitmapFactory.decodeStream(stream);
			            stream.close();
			        } catch (Exception e) {
			            // A missing internal file ends here with the bitmap still null, and an
			            // OutOfMemoryError is swallowed, so callers must handle a null result.
			            Log.e("getThumbnail() on internal storage", e.getMessage());
			        } catch (OutOfMemoryError e) {

			        }
			    }
			    return bitmap;
			}


}
