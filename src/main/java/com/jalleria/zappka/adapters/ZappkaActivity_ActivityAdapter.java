/*
 * Renders an activity feed with one row per ActivityBean, choosing the heading, the date and the
 * picture by the bean's act_type, and opens the matching detail screen when a row is tapped.
 * getView inflates a fresh row on every call, fills it according to the type and registers this
 * adapter as the ListView's item-click listener. onItemClick reads the same list at the tapped
 * position, records the store id in Engine and starts either a store-detail or an app-detail
 * background task. Both methods read the list the adapter was given, so later changes to that list
 * show up in new rows and clicks.
 */
package com.jalleria.zappka.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.zappka.R;
import com.jalleria.zappak.AsynTask.AppDetail_AppStoreDetailTask;
import com.jalleria.zappak.AsynTask.AppStoreDetailTask;
import com.jalleria.zappak.bo.ActivityBean;
import com.jalleria.zappak.dao.SharedPrefClass;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappak.utility.ImageLoader;
import com.jalleria.zappak.utility.ImageLoaderApp;

import java.net.URL;
import java.util.ArrayList;

public class ZappkaActivity_ActivityAdapter extends ArrayAdapter<ActivityBean> implements AdapterView.OnItemClickListener
{
    ArrayList<ActivityBean> activityBeanLeft;
    Activity activity;
    /**
     * Static, so every instance shares one inflater; each constructor replaces it with one from
     * its own context.
     */
    private static LayoutInflater inflater=null;

    ListView listView;
    /**
     * There are two loaders: ImageLoader shows the store picture on Follow rows, and
     * ImageLoaderApp shows the app image on the other row types.
     */
    public ImageLoader imageLoader;
    public ImageLoaderApp imageLoaderApp;
    /**
     * Preferences used on click to store the activity-clicked flag before an app detail task
     * starts.
     */
    SharedPrefClass prefClass;

    public ZappkaActivity_ActivityAdapter(Activity context,
                                          ArrayList<ActivityBean> activityBeanLeft, ListView listView) {
        super(context, R.layout.zappkatop_activity_activityadapter, activityBeanLeft);
        activity=context;


        this.activityBeanLeft=activityBeanLeft;
        this.listView=listView;
        prefClass=new SharedPrefClass(activity);
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(context.getApplicationContext());
        imageLoaderApp=new ImageLoaderApp(context.getApplicationContext());

    }

    /**
     * Holds the row's views for the current call only; it is never set as a tag, so nothing is
     * reused.
     */
    class ViewHolderActivity
    {
        TextView Time,Heading,Duration,Date,ActivityAppId;
        ImageView appImageActivity;
        ImageView profileImageActivity;
        RatingBar appRatingActivity;
        LinearLayout descriptionLayout,AppDetailLayout,profileDetailLayout;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // convertView is ignored. A new row is inflated and its views are looked up on every call,
        // so no rows are reused and the contents of an earlier row cannot carry over into this
        // one.
        ViewHolderActivity viewHolder=new ViewHolderActivity();
        View view=inflater.inflate(R.layout.zappkatop_activity_activityadapter, null);
        viewHolder.Heading=(TextView) view.findViewById(R.id.zappkaTextViewActivityHeading);
        viewHolder.Date=(TextView) view.findViewById(R.id.zappkaActivityTextViewDate);
        viewHolder.Duration=(TextView) view.findViewById(R.id.zappkaActivityTextViewDuration);
        viewHolder.appImageActivity=(ImageView) view.findViewById(R.id.zappkaImageViewActivityApp);
        viewHolder.profileImageActivity=(ImageView) view.findViewById(R.id.ImageViewChildDpActivity);
        viewHolder.descriptionLayout=(LinearLayout) view.findViewById(R.id.linearLayoutActivtyhorizontal);
        viewHolder.AppDetailLayout=(LinearLayout) view.findViewById(R.id.linearLayoutChildAppActivity);
        viewHolder.profileDetailLayout=(LinearLayout) view.findViewById(R.id.linearLayoutDpActivity1);
         // Any exception while filling the row, for example a null act_type, is printed, and the
         // row is returned with whatever was set up to that point.
         try
         {
            // Follow rows hide the app block and the duration and build a sentence from the
            // member's names and the followed store: name N, lname L and store_name S give "N L is
            // now following S appstore".
            if(activityBeanLeft.get(position).act_type.equalsIgnoreCase("Follow"))
            {
                viewHolder.AppDetailLayout.setVisibility(View.GONE);
                viewHolder.Duration.setVisibility(View.GONE);
                viewHolder.Heading.setText(""+activityBeanLeft.get(position).name+" "+activityBeanLeft.get(position).lname+" is now following "+activityBeanLeft.get(position).store_name+" appstore");

                String url=activityBeanLeft.get(position).as_dp;
                String image_Path=Engine.imageUrl+url;
                // The store's display picture goes through ImageLoader; the other types put an app
                // image into the same view through ImageLoaderApp.
                imageLoader.DisplayImage(image_Path, viewHolder.profileImageActivity);
                viewHolder.Date.setText(activityBeanLeft.get(position).hour1);
            }
            else if(activityBeanLeft.get(position).act_type.equalsIgnoreCase("add_app"))
            {
                viewHolder.AppDetailLayout.setVisibility(View.GONE);
                viewHolder.Duration.setVisibility(View.GONE);
                viewHolder.Heading.setText(""+activityBeanLeft.get(position).name+" "+activityBeanLeft.get(position).lname+" has added "+activityBeanLeft.get(position).app_name+" to "+activityBeanLeft.get(position).as_name+"");
                String appImageUrl=activityBeanLeft.get(position).resource_path;
                String image_Path1=Engine.imageUrl+appImageUrl;
                imageLoaderApp.DisplayImageApp(image_Path1, viewHolder.profileImageActivity);
                viewHolder.Date.setText(activityBeanLeft.get(position).add_date);
            }
            else if(activityBeanLeft.get(position).act_type.equalsIgnoreCase("like_download"))
            {
                viewHolder.AppDetailLayout.setVisibility(View.GONE);
                viewHolder.Duration.setVisibility(View.GONE);

                // A row with both like and download "1" takes the last, combined branch.
                if(activityBeanLeft.get(position).like.equalsIgnoreCase("1") && !activityBeanLeft.get(position).download.equalsIgnoreCase("1"))
                {
                    viewHolder.Heading.setText(""+activityBeanLeft.get(position).name+" "+activityBeanLeft.get(position).lname+" has liked "+activityBeanLeft.get(position).app_name+" app through "+activityBeanLeft.get(position).as_name+"");
                    String appImageUrl1=activityBeanLeft.get(position).resource_path;
                    String image_Path2=Engine.imageUrl+appImageUrl1;
                    imageLoaderApp.DisplayImageApp(image_Path2, viewHolder.profileImageActivity);
                    viewHolder.Date.setText(activityBeanLeft.get(position).like_date);
                }
                else if(activityBeanLeft.get(position).download.equalsIgnoreCase("1") && !activityBeanLeft.get(position).like.equalsIgnoreCase("1"))
                {
                    viewHolder.Heading.setText(""+activityBeanLeft.get(position).name+" "+activityBeanLeft.get(position).lname+" has download  "+activityBeanLeft.get(position).app_name+" app through "+activityBeanLeft.get(position).as_name+"");
                    String appImageUrl1=activityBeanLeft.get(position).resource_path;
                    String image_Path2=Engine.imageUrl+appImageUrl1;
                    imageLoaderApp.DisplayImageApp(image_Path2, viewHolder.profileImageActivity);
                    viewHolder.Date.setText(activityBeanLeft.get(position).download_date);
                }
                else if(activityBeanLeft.get(position).download.equalsIgnoreCase("1") && activityBeanLeft.get(position).like.equalsIgnoreCase("1")){
                    viewHolder.Heading.setText(""+activityBeanLeft.get(position).name+" "+activityBeanLeft.get(position).lname+" has liked & download  "+activityBeanLeft.get(position).app_name+" app through "+activityBeanLeft.get(position).as_name+"");
                    String appImageUrl1=activityBeanLeft.get(position).resource_path;
                    String image_Path2=Engine.imageUrl+appImageUrl1;
                    imageLoaderApp.DisplayImageApp(image_Path2, viewHolder.profileImageActivity);
                    // The combined case takes its date from like_date, not download_date.
                    viewHolder.Date.setText(activityBeanLeft.get(position).like_date);

                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Set on every bind, so each call replaces the ListView's listener with this same adapter;
        // taps are handled only after at least one row has been drawn.
        listView.setOnItemClickListener(this);

        return view;
    }



    /**
     * position indexes the adapter's list directly, the same index that getView used.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        String storeId=activityBeanLeft.get(position).idzadb_app_store;
        // The following id passed to the store detail task is always 0 for feed clicks.
        int flwngId=0;
        String appId=activityBeanLeft.get(position).app_id;

        // Set for every tap, whatever the type, before either task starts.
        Engine.STORE_ID=activityBeanLeft.get(position).idzadb_app_store;

        // Follow and like_download rows open the store detail for the row's store id, with
        // IS_MYAPPSTORE_CLICKED cleared before the task starts.
        if(activityBeanLeft.get(position).act_type.equalsIgnoreCase("Follow") || activityBeanLeft.get(position).act_type.equalsIgnoreCase("like_download"))
        {
            Engine.IS_MYAPPSTORE_CLICKED=false;
            AppStoreDetailTask detailTask=new AppStoreDetailTask(activity,""+storeId,"api/app_store_details_api",flwngId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { detailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]); }
            else { detailTask.execute(new URL[0]);  }

        }
        // This is a separate if, but act_type cannot match both tests, so at most one task starts;
        // any other type starts none.
        if(activityBeanLeft.get(position).act_type.equalsIgnoreCase("add_app"))
        {
            // The activity-clicked flag is stored before the app detail task starts with the row's
            // app_id.
            prefClass.setActvity_Clicked(true);
            AppDetail_AppStoreDetailTask appDetail_AppStoreDetailTask=new AppDetail_AppStoreDetailTask(activity, appId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { appDetail_AppStoreDetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]); }
            else { appDetail_AppStoreDetailTask.execute(new URL[0]);  }
        }

    }
}
