/*
 * Shows a category's apps two per row and lets the user narrow the list to free or paid apps.
 * onCreate parses the JSON response that MoreAsyntask left in its static responseStr, builds one
 * ZappkaMoreAppsBean per row and hands the rows to ZappkaMore_ListAdapter. The Free and Paid check
 * boxes act as a pair that cannot both be checked; each change starts a MoreFilterAsyntask with
 * the slug, heading and chosen filter. A custom action bar view holds a search button, a store
 * button and a text view that repeats the heading.
 */
package com.jalleria.zappak.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.app.zappka.R;
import com.jalleria.zappak.AsynTask.LogoutTask;
import com.jalleria.zappak.AsynTask.MoreAsyntask;
import com.jalleria.zappak.AsynTask.MoreFilterAsyntask;
import com.jalleria.zappak.AsynTask.MyAppStoreClickedTask;
import com.jalleria.zappak.bo.ZappkaMoreAppsBean;
import com.jalleria.zappak.bo.ZappkaMoreItemsBean;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappka.adapters.ZappkaMore_ListAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZappkaTop_CategoriesMore extends SherlockActivity {
  private ActionBar actionBar;
    CheckBox checkFree, checkPaid;
    /**
     * The next four fields are working state for the parsing loop in onCreate: an odd index
     * creates the row bean, list and item, and the following even index adds to those same
     * objects.
     */
    ZappkaMoreAppsBean MoreAppsBean;
    RelativeLayout checkLayout;
    TextView positionText, headingText;
    ArrayList<ZappkaMoreItemsBean> ItemArray;
    ZappkaMoreItemsBean itemBean;
    ArrayList<ZappkaMoreAppsBean> MoreBeanArray;
    ZappkaMore_ListAdapter more_ListAdapter;
    ListView zappkaMoreListView;
    /**
     * filter starts as "both", the value sent whenever neither box is checked; Heading and slug
     * come from the launching intent.
     */
    String Heading, filter="both", slug;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zappkatop_more_activity);
        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        // Force the overflow menu to show even on devices with a hardware menu key
        try {
            ViewConfiguration vconfig = ViewConfiguration.get(this);
            // getDeclaredField throws NoSuchFieldException rather than returning null, so on a
            // platform without this field control goes to the empty catch and setup carries on.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(vconfig, false);
            }
        } catch (Exception e) {
        }
        // Created before parsing so the adapter always receives a list, left empty if the response
        // cannot be parsed.
        MoreBeanArray=new ArrayList<ZappkaMoreAppsBean>();
         checkFree=(CheckBox)findViewById(R.id.checkBoxFreeZappkaTopMore);
         checkPaid=(CheckBox)findViewById(R.id.checkBoxPaidZappkaTopMore);
         checkLayout=(RelativeLayout)findViewById(R.id.linearLayoutCheckBoxMore);
         zappkaMoreListView=(ListView)findViewById(R.id.zappkaMorelistView);
         headingText=(TextView)findViewById(R.id.zappkaMoreHeadingText);
         // Must run before positionText is used below, because customaction is where positionText
         // is looked up in the inflated action bar view.
         customaction();
         Intent intent=getIntent();
         // This activity makes no request of its own; it shows whatever MoreAsyntask last stored
         // in its static field, so that task has to finish before this activity is started.
         String result=MoreAsyntask.responseStr;
        System.out.println("Category More Result " + result);
         Heading=intent.getStringExtra("heading");
        slug=intent.getStringExtra("slug");
         headingText.setText(Heading);
         positionText.setText(""+Heading);
        // Checking Free unchecks Paid, which fires Paid's listener. In that nested call Paid is
        // unchecked and Free is checked, so neither branch there matches and only one request is
        // sent.
        checkFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(checkFree.isChecked()){
                            checkPaid.setChecked(false);
                            checkFree.setChecked(true);
                            filter="free";
                            MoreFilterAsyntask asyntask = new MoreFilterAsyntask(ZappkaTop_CategoriesMore.this, slug, Heading, filter, zappkaMoreListView);
                            // The serial executor runs the filter requests one at a time, so
                            // the list ends with the answer to the last tap.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                asyntask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                            else
                                asyntask.execute();
                        }
                        // Reached when the user unchecks Free while Paid is already off, so the
                        // full list is requested again with "both".
                        if(!checkPaid.isChecked() && !checkFree.isChecked()){
                            filter="both";
                            MoreFilterAsyntask asyntask = new MoreFilterAsyntask(ZappkaTop_CategoriesMore.this, slug, Heading, filter, zappkaMoreListView);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                asyntask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                            else
                                asyntask.execute();
                        }
                    }
                });
            }
        });

        // Mirrors the Free listener with the roles swapped; checking Paid clears Free and sends
        // "paid".
        checkPaid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(checkPaid.isChecked()){
                            checkFree.setChecked(false);
                            checkPaid.setChecked(true);
                            filter="paid";
                            MoreFilterAsyntask asyntask = new MoreFilterAsyntask(ZappkaTop_CategoriesMore.this, slug, Heading, filter, zappkaMoreListView);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                asyntask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                            else
                                asyntask.execute();
                        }
                        if(!checkPaid.isChecked() && !checkFree.isChecked()){
                            filter="both";
                            MoreFilterAsyntask asyntask = new MoreFilterAsyntask(ZappkaTop_CategoriesMore.this, slug, Heading, filter, zappkaMoreListView);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                asyntask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                            else
                                asyntask.execute();
                        }
                    }
                });
            }
        });

         // Items from index 1 on are grouped in pairs, one pair per list row
         try {
             int i;
             JSONObject jsonObjectapps1,jsonObjectapps2;
             JSONArray jsonArrayMore= new JSONArray(result);
             // Index 0 is skipped. An odd index starts a new row and an even index completes it.
             // For example, length 5 gives indices 1 to 4 and two rows: (1,2) and (3,4). A row
             // left open by an odd number of apps is closed with a blank item after the loop.
             for(i=1; i<jsonArrayMore.length();i++){
                 if (i % 2 != 0) {
                     jsonObjectapps1 = jsonArrayMore.getJSONObject(i);
                     // A fresh list and row bean for each odd index, so rows never share item
                     // lists.
                     ItemArray=new ArrayList<ZappkaMoreItemsBean>();
                     itemBean=new ZappkaMoreItemsBean();
                    MoreAppsBean=new ZappkaMoreAppsBean();
                     // The item's appId is filled from "total_store" and its itemId from "app_id";
                     // the adapter relies on these setters, not on the JSON key names.
                     itemBean.setAppId(jsonObjectapps1.getString("total_store"));
                     itemBean.setAppName(jsonObjectapps1.getString("app_name"));
                     itemBean.setImageUrl(""+jsonObjectapps1.getString("resource_path"));
                     String rating=jsonObjectapps1.getString("store_app_rating");
                     // A JSON null read through getString comes back as the text "null", so that
                     // text and an empty string both count as no rating and give 0.
                     if(rating!=null && !rating.equals("null") && !rating.equals("") && rating.length()!=0) {
                         itemBean.setRating(Float.parseFloat(rating));
                     }
                     else{
                         itemBean.setRating(0);
                     }
                     itemBean.setPrice(jsonObjectapps1.getString("app_price"));
                     itemBean.setItemId(jsonObjectapps1.getString("app_id"));
                     ItemArray.add(itemBean);
                 }else if (i % 2 == 0) {
                     jsonObjectapps2 = jsonArrayMore.getJSONObject(i);
                     itemBean=new ZappkaMoreItemsBean();
                     itemBean.setAppId(jsonObjectapps2.getString("total_store"));
                     itemBean.setAppName(jsonObjectapps2.getString("app_name"));
                     itemBean.setImageUrl(""+jsonObjectapps2.getString("resource_path"));
                     String rating=jsonObjectapps2.getString("store_app_rating");
                     if(rating!=null && !rating.equals("null") && !rating.equals("") && rating.length()!=0) {
                         itemBean.setRating(Float.parseFloat(rating));
                     }
                     else{
                         itemBean.setRating(0);
                     }
                     itemBean.setPrice(jsonObjectapps2.getString("app_price"));
                     itemBean.setItemId(jsonObjectapps2.getString("app_id"));
                     ItemArray.add(itemBean);
                     MoreAppsBean.setMoreAppItems(ItemArray);
                     MoreBeanArray.add(MoreAppsBean);
                 }
             }
             // For example, length 4 gives indices 1 to 3: row (1,2) is completed, while index 3
             // leaves a row open, and since 4 is even a blank second item closes it. Length 1
             // yields no apps, so nothing is added.
             if (jsonArrayMore.length() > 1 && jsonArrayMore.length() % 2 == 0) {
                 itemBean=new ZappkaMoreItemsBean();
                 itemBean.setAppId("");
                 itemBean.setAppName("");
                 itemBean.setImageUrl("");
                 itemBean.setPrice("");
                 itemBean.setItemId("");
                 ItemArray.add(itemBean);
                 MoreAppsBean.setMoreAppItems(ItemArray);
                 MoreBeanArray.add(MoreAppsBean);
             }
         } catch (JSONException e) {
             // Rows finished before the failing entry stay in MoreBeanArray and are still shown by
             // the adapter below.
             e.printStackTrace();
         }
        // The list view is passed along with the rows, and the filter tasks receive the same view
        // to show their results.
        more_ListAdapter=new ZappkaMore_ListAdapter(this,MoreBeanArray,zappkaMoreListView);
        zappkaMoreListView.setAdapter(more_ListAdapter);
    }
    /**
     * Replaces the action bar title with the custom_menu layout and wires its buttons; it also
     * sets the positionText field that onCreate writes the heading into.
     */
    private void customaction() {
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.custome_menu, null);
        ImageView searchButton = (ImageView)mCustomView.findViewById(R.id.zappkaTopSearchButton);
        ImageView profileAppStore = (ImageView)mCustomView.findViewById(R.id.zappkaTopPrpfileAppStoreButton);
        positionText = (TextView)mCustomView.findViewById(R.id.zappkaTopPositionTextView);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);
        profileAppStore.setBackgroundResource(R.drawable.my_appstore_icon);
        profileAppStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The global flag is set before the task starts, so the task and the screens it
                // opens can see that the store button was the trigger.
                Engine.IS_MYAPPSTORE_CLICKED = true;
                MyAppStoreClickedTask MyAppStoreDetailTask = new MyAppStoreClickedTask(ZappkaTop_CategoriesMore.this,"api/my_store_details_api");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    MyAppStoreDetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    MyAppStoreDetailTask.execute();
            }
        });
        positionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() closes this screen, so pressing back from search does not return to
                // this category list.
                Intent intentSearch=new Intent(ZappkaTop_CategoriesMore.this,SearchActivity.class);
                startActivity(intentSearch);
                finish();
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the two items handled here; only unknown items take the superclass's
        // answer.
        boolean result = true;

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();

                break;
            case R.id.action_logout:
                LogoutTask logoutTask = new LogoutTask(this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    logoutTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    logoutTask.execute();
                break;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                result = super.onOptionsItemSelected(item);

                break;

        }

        return result;

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

       // The shared main menu is inflated, which includes the logout item that
       // onPrepareOptionsMenu then hides.
       getSupportMenuInflater().inflate(R.menu.main, menu);

        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is about to be shown, so logout stays hidden on this screen;
        // returning true lets the menu display.
        menu.findItem(R.id.action_logout).setVisible(false);
        return true;
    }
}
