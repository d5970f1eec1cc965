/*
 * Loads every child row from the database twice: once into a map from id to name, and once into a
 * list of ids in cursor order. It then shows each child's name in a dialog row layout that also
 * has a radio button. A row's position picks an id from the list, and that id looks up the name in
 * the map. Tapping a row starts AddChild with the child's id as the "ID" extra. All database reads
 * finish and the database is closed inside the constructor, before any row view is built.
 */
package com.jaltevik.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jaltevik.Database.DatabaseClass;
import com.jaltevik.antiwteflik.AddChild;
import com.jaltevik.antiwteflik.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogListAdapter extends BaseAdapter {

	Context mContext;
	ListView mList;
	LayoutInflater mInflater;
	HashMap<Integer, String> mChildNames = new HashMap<Integer, String>();
	ArrayList<Integer>mChildIds = new ArrayList<Integer>();
	
	public DialogListAdapter(Context context,ListView list) {
		mContext = context;
		mList = list;
		// The helper is opened, read twice and closed within this constructor, so afterwards the
		// adapter works only from the map and list it filled.
		DatabaseClass databaeHelper = new DatabaseClass(mContext);
		databaeHelper.openDataBase();
		Cursor cursor = databaeHelper.fetchAllChilds();		
			
		// Below Honeycomb the cursor is handed to the Activity to manage, so the context must be
		// an Activity or the cast throws ClassCastException.
		if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB){
			((Activity) mContext).stopManagingCursor(cursor);
			((Activity) mContext).startManagingCursor(cursor);
		}
		
		// child id -> child name
		if (cursor.moveToFirst()) {
           
            do {
            	// Column 0 is the id and column 1 the name. A duplicate id overwrites the earlier
            	// name, which would leave the map smaller than the id list.
            	mChildNames.put(cursor.getInt(0), cursor.getString(1));
            } while(cursor.moveToNext());    
            if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB){
            ((Activity) mContext).stopManagingCursor(cursor);
            }
        }
		
		if(!cursor.isClosed() || cursor !=null)
		{
			cursor.close();
			cursor = null;
		}
		
		Cursor cursor2 = databaeHelper.fetchAllChilds();
		if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB){
			((Activity) mContext).stopManagingCursor(cursor2);
			((Activity) mContext).startManagingCursor(cursor2);
		}
		// child ids in list order
		if(cursor2.moveToFirst()) {
	     do {
	    	 // Ids keep cursor order, so position 0 is the first row that fetchAllChilds returns.
	    	 mChildIds.add(cursor2.getInt(0));
	        } while(cursor2.moveToNext());
	     if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB){
	      ((Activity) mContext).stopManagingCursor(cursor2);
	     }
	    }
		
		
		if(!cursor2.isClosed() || cursor2 !=null)
		{
			cursor2.close();
		}
		
		databaeHelper.close();

		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		// The count comes from the map while getView indexes the id list; the two agree when every
		// id is unique.
		return mChildNames.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// A holder is filled only for a newly inflated row; a recycled row brings back the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_dialog, null);

			holder.mBabyNameText = (TextView) convertView
					.findViewById(R.id.Baby_Name);
			holder.mBabyCheck = (RadioButton) convertView
					.findViewById(R.id.Baby_Check);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// Example: position 2 takes the third id, say 7, and shows the name stored under key 7.
		holder.mBabyNameText.setText(mChildNames.get(mChildIds.get(position)));

		// Each getView call sets a new listener on the whole ListView, replacing the last one; its
		// own position parameter hides the outer one.
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, AddChild.class);
				intent.putExtra("ID", mChildIds.get(position));
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	public class ViewHolder {
		TextView mBabyNameText;

		RadioButton mBabyCheck;
	}

}
