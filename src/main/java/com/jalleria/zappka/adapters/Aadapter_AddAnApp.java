/*
 * Backs a dialog's list of apps to pick from: each row shows an app name and an image fetched from
 * Engine.imageUrl plus the bean's image path. Tapping a name copies it into the EditText given to
 * the constructor and dismisses the given Dialog. It then stores the full bean list and the chosen
 * index in Engine's static fields for use elsewhere.
 */
package com.jalleria.zappka.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zappka.R;
import com.jalleria.zappak.bo.AddAnAppBean;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappak.utility.ImageLoader;

import java.util.ArrayList;

public class Aadapter_AddAnApp extends ArrayAdapter<AddAnAppBean> implements View.OnClickListener{
	
	Activity AppStoreDetailActivity;
	ArrayList<AddAnAppBean> AppStoreBeansDetail;
	/**
	 * Static, so each new adapter replaces the inflater that every instance of this class uses.
	 */
	private static LayoutInflater inflater = null;
	ListView listView;
	TextView appName;
	ImageView profilePic;
	Dialog dialog;
	EditText editText;
	public ImageLoader imageLoader;
	
	public Aadapter_AddAnApp(Activity Context, ArrayList<AddAnAppBean> appstore, ListView listView, EditText editText, Dialog dialog) {
		super(Context, R.layout.adapter_add_an_app, appstore);
		this.AppStoreDetailActivity = Context;
		this.AppStoreBeansDetail = appstore;
		this.listView = listView;
		this.editText = editText;
		this.dialog = dialog;
		inflater = (LayoutInflater) Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(Context.getApplicationContext());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row and ignores convertView, so the row's views and its click
		// listener are set up anew every time.
		View rowView = inflater.inflate(R.layout.adapter_add_an_app, null);
		
		appName=(TextView)rowView.findViewById(R.id.adapterAppNameTextView);
		profilePic=(ImageView) rowView.findViewById(R.id.adapterappImageView);
		
		appName.setText(AppStoreBeansDetail.get(position).getAppName());
		
		String string = Engine.imageUrl + AppStoreBeansDetail.get(position).getAppImage();
		imageLoader.DisplayImage(string, profilePic);
		
		appName.setOnClickListener(this);
		return rowView;
	}
	@Override
	public void onClick(View v) {
		// The row position is looked up from the clicked view's parent and used as the bean index
		// unchanged, with no offset.
		final int position = listView.getPositionForView((View) v.getParent());
		editText.setText(AppStoreBeansDetail.get(position).getAppName());
		dialog.dismiss();		
		// Both Engine fields keep the chosen list and index after the dialog closes, until other
		// code overwrites them.
		Engine.ARRAY_ADD_AN_APP = AppStoreBeansDetail;
		Engine.ARRAY_ADD_AN_APP_INDEX = position;
		System.out.println("Size"+Engine.ARRAY_ADD_AN_APP.get(0).getAppName());
	}
}
