/*
 * Builds the rows of an activity feed ListView from two parallel bean lists that share one index.
 * The left list backs the adapter and supplies follow rows and the row kind; the right list
 * supplies names, app details and image paths. getView picks the row text and which sub-layouts
 * show from the right bean's app_id and the left bean's idzadb_app_store, and loads images through
 * two loaders. Taps on a row's profile or app image come to onClick, which maps the row back to an
 * index and starts AppStoreDetail_MyAppStoreTask or AppDetailTask with an id read from that row.
 */
package com.jalleria.zappka.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.zappka.R;
import com.jalleria.zappak.AsynTask.AppDetailTask;
import com.jalleria.zappak.AsynTask.AppStoreDetail_MyAppStoreTask;
import com.jalleria.zappak.bo.DashboardLeftBean;
import com.jalleria.zappak.bo.DashboardRightBean;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappak.utility.ImageLoader;
import com.jalleria.zappak.utility.ImageLoaderApp;

import java.net.URL;
import java.util.ArrayList;

/**
 * The row count comes from activityBeanLeft, so activityBeanRight needs at least as many entries,
 * since getView and onClick read it at the same index.
 */
public class Dashboard_AppStoreAdapter extends ArrayAdapter<DashboardLeftBean>
		implements View.OnClickListener {
	public ImageLoader imageLoader;
	public ImageLoaderApp imageLoaderApp;
	/**
	 * Static, so each new adapter replaces the inflater shared by all instances with one from its
	 * own activity.
	 */
	private static LayoutInflater inflater = null;
	ArrayList<DashboardLeftBean> activityBeanLeft;
	Activity activity;

	ArrayList<DashboardRightBean> activityBeanRight;
	ListView listView;

	public Dashboard_AppStoreAdapter(Activity activty,
			ArrayList<DashboardLeftBean> activityBeanLeft,
			ArrayList<DashboardRightBean> activityBeanRight, ListView listView) {

		super(activty, R.layout.zappkatop_activity_activityadapter,
				activityBeanLeft);
		this.activity = activty;
		this.activityBeanLeft = activityBeanLeft;
		this.activityBeanRight = activityBeanRight;
		this.listView = listView;
		inflater = (LayoutInflater) activty.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// imageLoader fills profile pictures; imageLoaderApp fills only the app icon of
		// like/download rows.
		this.imageLoader = new ImageLoader(activty.getApplicationContext());
		this.imageLoaderApp = new ImageLoaderApp(activty.getApplicationContext());
		System.out.println("size is====" + activityBeanLeft.size() + "another "
				+ activityBeanRight.size());

	}

	/**
	 * Inflates a fresh row on every call without reusing convertView, so each row starts from the
	 * layout's default visibilities before the branches below change them.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolderActivity holder = new ViewHolderActivity();

		View rowView = inflater.inflate(
				R.layout.zappkatop_activity_activityadapter, null);

		holder.Heading = (TextView) rowView
				.findViewById(R.id.zappkaTextViewActivityHeading);
		holder.Date = (TextView) rowView
				.findViewById(R.id.zappkaActivityTextViewDate);
		holder.Duration = (TextView) rowView
				.findViewById(R.id.zappkaActivityTextViewDuration);
		holder.appImageActivity = (ImageView) rowView
				.findViewById(R.id.zappkaImageViewActivityApp);
		holder.profileImageActivity = (ImageView) rowView
				.findViewById(R.id.ImageViewChildDpActivity);
		holder.descriptionLayout = (LinearLayout) rowView
				.findViewById(R.id.linearLayoutActivtyhorizontal);
		holder.AppDetailLayout = (LinearLayout) rowView
				.findViewById(R.id.linearLayoutChildAppActivity);
		holder.layout = (RelativeLayout) rowView
				.findViewById(R.id.rltivLayoutView);
		try {

			
			// This check and the next are independent, not else-if: a row with app_id "a" also
			// enters the second block unless "a" equals the sign-in response, and that block may
			// overwrite the heading and visibilities set here.
			if (activityBeanRight.get(position).app_id.equalsIgnoreCase("a")) {

				holder.layout.setVisibility(View.VISIBLE);
				holder.AppDetailLayout.setVisibility(View.GONE);
				holder.Duration.setVisibility(View.VISIBLE);
				holder.Date.setVisibility(View.VISIBLE);
				holder.Heading
						.setText(activityBeanLeft.get(position).name
								+ " " + activityBeanLeft.get(position).lname
								+ " is now following your App store");
				String imageUrlactivity = Engine.imageUrl
						+ activityBeanLeft.get(position).as_dp;
				imageLoader.DisplayImage(imageUrlactivity,
						holder.profileImageActivity);
				holder.Date
						.setText(activityBeanLeft.get(position).follow_date);
				holder.Duration.setText(activityBeanLeft.get(position).hour);

			}
			// A row whose app_id equals the sign-in response is hidden by the else below, even if
			// the block above just made it visible.
			if (!activityBeanRight.get(position).app_id
					.equalsIgnoreCase(Engine.SIGNIN_RESPONSE + "")) {
				holder.layout.setVisibility(View.VISIBLE);
				// The left bean's kind picks the message: "b" and "c" give like rows showing only
				// heading and profile image, "a" gives a like/download row with the app block
				// shown.
				if (activityBeanLeft.get(position).idzadb_app_store
						.equalsIgnoreCase("b")) {

					holder.AppDetailLayout.setVisibility(View.GONE);
					holder.Duration.setVisibility(View.GONE);
					holder.Date.setVisibility(View.GONE);
					holder.Heading.setText(activityBeanRight.get(position).name
							+ " "
							+ activityBeanRight.get(position).lname
							+ " has liked your review for "
							+ activityBeanRight.get(position).app_name);
					// In "b" and "c" rows the profile image path is read from the right bean's
					// download field.
					String imageUrlactivity = Engine.imageUrl
							+ activityBeanRight.get(position).download;
					imageLoader.DisplayImage(imageUrlactivity,
							holder.profileImageActivity);

				}
				if (activityBeanLeft.get(position).idzadb_app_store
						.equalsIgnoreCase("c")) {

					holder.AppDetailLayout.setVisibility(View.GONE);
					holder.Duration.setVisibility(View.GONE);
					holder.Date.setVisibility(View.GONE);
					holder.Heading.setText(activityBeanRight.get(position).name
							+ " "
							+ activityBeanRight.get(position).lname
							+ " liked your video for "
							+ activityBeanRight.get(position).app_name);
					String imageUrlactivity = Engine.imageUrl
							+ activityBeanRight.get(position).download;
					imageLoader.DisplayImage(imageUrlactivity,
							holder.profileImageActivity);

				}
				if (activityBeanLeft.get(position).idzadb_app_store
						.equalsIgnoreCase("a")) {
					holder.AppDetailLayout.setVisibility(View.VISIBLE);

					holder.Date.setVisibility(View.VISIBLE);

					// Date shows hour1, the latest of the like and download dates.
					if (activityBeanRight.get(position).like
							.equalsIgnoreCase("1")
							&& activityBeanRight.get(position).download
									.equalsIgnoreCase("1")) {

						// Like and download are compared as the strings "1" and "0"; any pair not
						// caught by this test or the download-only test below, such as like "1"
						// with download "0", gets the Liked text.
						holder.Heading
								.setText(activityBeanRight.get(position).name
										+ " has Liked & Downloaded "
										+ activityBeanRight.get(position).app_name
										+ " through your appstore");
						holder.Date.setText(activityBeanRight.get(position).hour1);
					} else {
						if (activityBeanRight.get(position).download
								.equalsIgnoreCase("1")
								&& activityBeanRight.get(position).like
										.equalsIgnoreCase("0")) {
							holder.Heading.setText(activityBeanRight
									.get(position).name
									+ " has downloaded "
									+ activityBeanRight.get(position).app_name
									+ " through your appstore");

							holder.Date.setText(activityBeanRight.get(position).hour1);
						} else {

							holder.Heading
									.setText(activityBeanRight.get(position).name
											+ " has Liked "
											+ activityBeanRight.get(position).app_name
											+ " through your appstore");
							holder.Date.setText(activityBeanRight.get(position).hour1);
						}
					}

					holder.Duration.setVisibility(View.GONE);

					// The profile image comes from as_dp and the app icon from resource_path, both
					// appended to Engine.imageUrl.
					String imageUrlactivity2 = Engine.imageUrl
							+ activityBeanRight.get(position).as_dp;
					String imageUrlactivity = Engine.imageUrl
							+ activityBeanRight.get(position).resource_path;
					imageLoader.DisplayImage(imageUrlactivity2,holder.profileImageActivity);
					imageLoaderApp.DisplayImageApp(imageUrlactivity, holder.appImageActivity);

				}
			} else {
				holder.layout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Any exception, such as a short activityBeanRight or a null field, is printed and the
			// row is still returned with whatever was set before it.
			e.printStackTrace();
		}

		// Listeners are attached even to hidden rows; both images share this adapter as listener,
		// and onClick tells them apart by view id.
		holder.profileImageActivity.setOnClickListener(this);
		holder.appImageActivity.setOnClickListener(this);

		return rowView;
	}

	@Override
	public void onClick(View src) {
		// The ListView finds the row from the tapped image's parent; the bean lists are then read
		// one below that position, e.g. a tap at list position 3 reads index 2.
		int position = listView.getPositionForView((View) src.getParent());
		int position1 = position - 1;

		int isFollowing = 0;
		switch (src.getId()) {

		case R.id.ImageViewChildDpActivity:
			Engine.IS_MYAPPSTORE_CLICKED = false;
			// The three checks run in order and a later match overwrites user_id: kind "a" takes
			// the right bean's hour2, app_id "a" takes the left bean's idzadb_app_store, kinds "b"
			// or "c" take the right bean's like field; with no match it stays 0. A non-numeric
			// source makes parseInt throw NumberFormatException.
			int user_id = 0;
			if (activityBeanLeft.get(position1).idzadb_app_store.equalsIgnoreCase("a")){
				user_id = Integer.parseInt(activityBeanRight.get(position1).hour2);
			}
			
			if (activityBeanRight.get(position1).app_id.equalsIgnoreCase("a")){
				user_id = Integer.parseInt(activityBeanLeft.get(position1).idzadb_app_store);
			}
			
			if (activityBeanLeft.get(position1).idzadb_app_store.equalsIgnoreCase("b")
					|| activityBeanLeft.get(position1).idzadb_app_store.equalsIgnoreCase("c")){
				user_id = Integer.parseInt(activityBeanRight.get(position1).like);
			}
			AppStoreDetail_MyAppStoreTask asyncTask1 = new AppStoreDetail_MyAppStoreTask(
					activity, user_id + "", "api/app_store_details_api",
					isFollowing);
			// From Honeycomb on, the task goes to the thread-pool executor so it can run alongside
			// other tasks; older versions use plain execute.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				asyncTask1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new URL[] {});
			} else {
				asyncTask1.execute(new URL[] {});
			}

			break;

		case R.id.zappkaImageViewActivityApp:
			// app_id must be numeric here; any other value makes parseInt throw
			// NumberFormatException.
			int app_id = Integer.parseInt(activityBeanRight.get(position1).app_id);
			AppDetailTask asynctask = new AppDetailTask(activity, app_id + "");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				asynctask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new URL[] {});

			} else {
				asynctask.execute(new URL[] {});
			}

			break;
		}
	}

	/**
	 * Holds one row's views for a single getView call; a new holder is made each time and is not
	 * kept on the row.
	 */
	class ViewHolderActivity {

		TextView Heading;
		TextView Date;
		TextView Duration;
		TextView Time;
		TextView ActivityAppId;
		ImageView appImageActivity;
		ImageView profileImageActivity;
		LinearLayout descriptionLayout;
		LinearLayout AppDetailLayout;
		RatingBar appRatingActivity;
		RelativeLayout layout;
	}

}
