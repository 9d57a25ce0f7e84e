/*
 * Lists app stores with one inflated row per AppStoreIBean, showing the name, the app and follower
 * counts, the profile and cover pictures and a follow label. The cover picture and the follow
 * label both send clicks to onClick, which finds the row through the ListView given to the
 * constructor and reads the bean at that index. A tap on the cover opens either the user's own
 * store or the public store detail and records the choice in static Engine fields. A tap on the
 * follow label starts Follow_UnfollowTask with the shared list, the store id and the row index.
 */
package com.jalleria.zappka.adapters;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zappka.R;
import com.jalleria.zappak.AsynTask.AppStoreDetailTask;
import com.jalleria.zappak.AsynTask.Follow_UnfollowTask;
import com.jalleria.zappak.AsynTask.MyAppStoreClickedTask;
import com.jalleria.zappak.bo.AppStoreIBean;
import com.jalleria.zappak.dao.SharedPrefClass;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappak.utility.ImageLoader;

import java.net.URL;
import java.util.ArrayList;

public class ZappkaAppsStore_ActivityAadapter extends ArrayAdapter<AppStoreIBean> implements View.OnClickListener{

    /**
     * These view fields are reassigned on every getView, so they point only at the most recently
     * built row; onClick does not use them and works from the clicked view instead.
     */
    TextView appName,followTextBtn,FollowingText,AppText,NameText;
    private static LayoutInflater inflater=null;
    ImageView bannerPic,profilePic;
    Activity zappkaAppStoreActivity;
    ArrayList<AppStoreIBean> appStoreBeans;

    ListView listView;

    public ImageLoader imageLoader;
    SharedPrefClass prefClass;

    public ZappkaAppsStore_ActivityAadapter(Activity Context,ArrayList<AppStoreIBean> appstore,ListView listView)
    {
        super(Context, R.layout.zappka_appsstore_adapter, appstore);
        zappkaAppStoreActivity=Context;
        appStoreBeans=appstore;
        this.listView=listView;
        inflater=(LayoutInflater)Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(Context.getApplicationContext());
        prefClass=new SharedPrefClass(zappkaAppStoreActivity);
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

                // A new row is inflated on each call; convertView is not reused.
                View view=inflater.inflate(R.layout.zappka_appsstore_adapter, null);
                appName=(TextView) view.findViewById(R.id.proflNameAppsStore);
                followTextBtn=(TextView) view.findViewById(R.id.zappkaFollowingTextAppStore);
                profilePic=(ImageView) view.findViewById(R.id.zappkaProfilePicAppStore);
                bannerPic=(ImageView) view.findViewById(R.id.zappkaCoverPicAppStore);
                FollowingText=(TextView) view.findViewById(R.id.zappkaFoolowersNoAppStore);
                AppText=(TextView) view.findViewById(R.id.zappkaAppsNoAppStore);

                appName.setText(appStoreBeans.get(position).getNameStr());
                AppText.setText(appStoreBeans.get(position).getApps());
                // The follower count is joined to an empty string so it is shown as text; 12
                // becomes "12".
                String strfloId = ""+appStoreBeans.get(position).getFollowers();
                FollowingText.setText(strfloId);



                // A non-zero following id means the user already follows the store: 7 shows
                // FOLLOWING, while 0 shows FOLLOW.
                int followin=appStoreBeans.get(position).getFollowingId();

                System.out.println("Following id "+followin);

            if(followin!=0){
                followTextBtn.setText("FOLLOWING");
            }
            else
                followTextBtn.setText("FOLLOW");


            // Both pictures use the Engine.imageUrl prefix; url1 is the cover and url2 the profile
            // picture.
            String url1=Engine.imageUrl+appStoreBeans.get(position).getCoverUrlStr();
            String url2=Engine.imageUrl+appStoreBeans.get(position).getDpUrlStr();
            imageLoader.DisplayImage(url2, profilePic);
            imageLoader.DisplayImage(url1, bannerPic);

            bannerPic.setOnClickListener(this);
            followTextBtn.setOnClickListener(this);

            return view;
    }
    @Override
    public void onClick(View v)
    {
        // getPositionForView on the clicked view's parent maps it back to its row index, which is
        // also the index into appStoreBeans.
        int tag = listView.getPositionForView((View) v.getParent());
        int storeId=appStoreBeans.get(tag).getAs_Id();
        int flwngId=appStoreBeans.get(tag).getFollowingId();

        switch (v.getId())
        {
            case R.id.zappkaCoverPicAppStore:
            {

                // Stored for any tap on the cover, before the code decides which screen to open.
                Engine.FOLLOWING_ID=appStoreBeans.get(tag).getFollowingId();
                // the user's own store opens the "my store" screen instead of the public detail
                if(prefClass.getUser_id().equalsIgnoreCase(""+appStoreBeans.get(tag).getAs_Id()))
                {
                    // The check compares the saved user id with the store id as text, so a user id
                    // "42" matches an as_Id of 42. Only this branch sets IS_MYAPPSTORE_CLICKED to
                    // true.
                    Engine.IS_MYAPPSTORE_CLICKED=true;
                    MyAppStoreClickedTask MyAppStoreDetailTask=new MyAppStoreClickedTask(zappkaAppStoreActivity,"api/my_store_details_api");
                    // This task takes String parameters while the others take empty URL arrays; on
                    // Honeycomb and later, every task here runs on the shared thread pool.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { MyAppStoreDetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]); }
                    else { MyAppStoreDetailTask.execute(new String[0]);  }
                }
                else
                {
                    Engine.IS_MYAPPSTORE_CLICKED=false;
                    // The public detail task receives the store id as a string, along with the
                    // row's following id.
                    AppStoreDetailTask detailTask=new AppStoreDetailTask(zappkaAppStoreActivity,""+storeId,"api/app_store_details_api",flwngId);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { detailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]); }
                    else { detailTask.execute(new URL[0]);  }

                }
                break;
            }

            case R.id.zappkaFollowingTextAppStore:
            {
                // The task receives the status endpoint path, the shared bean list, the store id,
                // the row index and the ListView.
                Follow_UnfollowTask unfollowTask=new Follow_UnfollowTask(zappkaAppStoreActivity, "api/status_app_store", appStoreBeans, ""+storeId,tag, listView);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { unfollowTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]); }
                else { unfollowTask.execute(new URL[0]);  }
                break;
            }

        }
    }

}
