/*
 * Shows a list of app entries, each with a name, a package name, an icon and a checkbox, and keeps
 * each entry's checked flag in step with its box. getView builds a new row on every call from the
 * bean at that position and reads the stored flag back into the box, so the selection lives in the
 * beans and not in the views.
 */
package com.jalleria.zappka.adapters;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zappka.R;
import com.jalleria.zappak.bo.ApplicationDetailBean;
import com.jalleria.zappak.dao.DatabaseHelper;

import java.util.List;

public class ApplicationAdapter extends ArrayAdapter<ApplicationDetailBean> {
	private List<ApplicationDetailBean> appsList = null;

	private Activity context;
	List<ApplicationDetailBean> arrayPackage;
	SQLiteDatabase database;

	// Database
	DatabaseHelper helper;

	ContentValues cv;
	ListView listView;

	/**
	 * countryList becomes both the ArrayAdapter's backing list and appsList, which getView reads
	 * by position. Any exception while preparing the content values and opening the database is
	 * swallowed, so construction never fails on it.
	 */
	public ApplicationAdapter(Activity context, int textViewResourceId,
			List<ApplicationDetailBean> countryList, ListView listView) {
		super(context, textViewResourceId, countryList);
		this.context = context;
		appsList = countryList;
		this.listView = listView;

		try {
			cv = new ContentValues();
			database = helper.openDataBase();
		} catch (Exception e) {

		}

	}

	class ViewHolder {
		TextView appName;
		ImageView iconview;
		TextView packageName;
		CheckBox checkBox;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new holder and layout are made every call, so each row's checkbox listener is bound to
		// this position only.
		ViewHolder viewHolder = new ViewHolder();

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflater.inflate(R.layout.snippet_list_row, null);

		viewHolder.appName = (TextView) convertView.findViewById(R.id.app_name);
		viewHolder.packageName = (TextView) convertView
				.findViewById(R.id.app_paackage);
		viewHolder.iconview = (ImageView) convertView
				.findViewById(R.id.app_icon);
		viewHolder.checkBox = (CheckBox) convertView
				.findViewById(R.id.checkBoxListItemSelected);
		// Writes the box state into the bean at this position, so the selection survives rows
		// being rebuilt.
		viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
					appsList.get(position).setChecked(true);
				else 
					appsList.get(position).setChecked(false);
					
			}
		});
		convertView.setTag(viewHolder);
		viewHolder.appName.setText(appsList.get(position).getAppName());
		viewHolder.packageName.setText(appsList.get(position).getPachageName());
		viewHolder.iconview.setImageDrawable(appsList.get(position)
				.getImageView());

		// Runs after the listener is attached, so it fires the listener, which writes the same
		// value back. Example: a bean marked checked gives setChecked(true), and the listener sets
		// true again.
		viewHolder.checkBox.setChecked(appsList.get(position).isChecked());
		return convertView;
	}
}
