/*
 * Fills a list in which each row shows two apps side by side, taking the first two items of each
 * ZappkaMoreAppsBean for the left and right slots. getView binds the name, id, rating, image and
 * price label of each slot. Tapping an image starts an AppDetailTask for that app's item id, and
 * long-pressing it opens Engine's like dialog for that app. Both click handlers find the row
 * through the ListView given to the constructor, so the adapter must be attached to that same
 * list.
 */
package com.jalleria.zappka.adapters;

import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.zappka.R;
import com.jalleria.zappak.AsynTask.AppDetailTask;
import com.jalleria.zappak.activity.ZappkaTopActivity;
import com.jalleria.zappak.bo.ZappkaMoreAppsBean;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappak.utility.ImageLoaderApp;

import java.net.URL;
import java.util.ArrayList;

public class Adapter_App_AppStoreDetail extends ArrayAdapter<ZappkaMoreAppsBean> implements View.OnLongClickListener, View.OnClickListener{

    /**
     * Backing rows; this is the same list handed to the superclass, so its size sets the row
     * count.
     */
    ArrayList<ZappkaMoreAppsBean> appBeansMore;
    /**
     * Static, so all instances share one inflater, and each new adapter replaces it with one from
     * its own context.
     */
    private static LayoutInflater inflater = null;
    ZappkaTopActivity zappkaTopMoreActivity;
    /**
     * Item ids of the left and right slot of the row most recently long-pressed; each long press
     * overwrites both.
     */
    String stringAppId=null,stringAppId1=null;
    /**
     * Both click handlers use this list to map a tapped image back to its row index.
     */
    ListView listView;
    public ImageLoaderApp imageLoader;

    public Adapter_App_AppStoreDetail(ZappkaTopActivity Context, ArrayList<ZappkaMoreAppsBean> objects, ListView listView)
    {
        super(Context, R.layout.zappkatopmore_listadapter, objects);
        zappkaTopMoreActivity=Context;
        appBeansMore=objects;
        this.listView=listView;
        inflater = (LayoutInflater)Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoaderApp(Context.getApplicationContext());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        // Views are inflated and looked up only when no recycled view is given; otherwise the
        // ViewHolder stored as the tag is reused, so every row view must have been built by this
        // branch.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.zappkatopmore_listadapter, null);
            holder.appNameMore1 = (TextView) convertView.findViewById(R.id.zappkaMoretextViewAppName);
            holder.appIdMore1 = (TextView) convertView.findViewById(R.id.zappkaMoretextViewAppId);
            holder.appNameMore2 = (TextView) convertView.findViewById(R.id.zappkaMoretextViewAppName2);
            holder.appIdMore2 = (TextView) convertView.findViewById(R.id.zappkaMoretextViewAppId2);
            holder.appPriceMore1=(TextView) convertView.findViewById(R.id.zappkaMoretextViewPrice);
            holder.appPriceMore2=(TextView) convertView.findViewById(R.id.zappkaMoretextViewPrice2);
            holder.appImageMore1 = (ImageView) convertView.findViewById(R.id.zappkaMoreAdapterAppImageView1);
            holder.appImageMore2 = (ImageView) convertView.findViewById(R.id.zappkaMoreAdapterAppImageView2);
            holder.rattingbar1=(RatingBar) convertView.findViewById(R.id.zappkaMoreRatingBar1);
            holder.rattingbar2=(RatingBar) convertView.findViewById(R.id.zappkaMoreRatingBar2);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Slot 1 reads item 0 and slot 2 reads item 1 of the row's bean, so each bean must supply
        // at least two items.
        holder.appNameMore1.setText(appBeansMore.get(position).getMoreAppItems().get(0).getAppName());
        holder.appNameMore2.setText(appBeansMore.get(position).getMoreAppItems().get(1).getAppName());
        holder.appIdMore1.setText(appBeansMore.get(position).getMoreAppItems().get(0).getAppId());
        holder.appIdMore2.setText(appBeansMore.get(position).getMoreAppItems().get(1).getAppId());
        holder.rattingbar1.setRating(appBeansMore.get(position).getMoreAppItems().get(0).getRating());
        holder.rattingbar2.setRating(appBeansMore.get(position).getMoreAppItems().get(1).getRating());

        // Image paths are relative and get the Engine.imageUrl prefix; a recycled row has both
        // images requested again for its new position.
        String url = Engine.imageUrl+appBeansMore.get(position).getMoreAppItems().get(0).getImageUrl();
        String url1 = Engine.imageUrl+appBeansMore.get(position).getMoreAppItems().get(1).getImageUrl();

        imageLoader.DisplayImageApp(url, holder.appImageMore1);
        imageLoader.DisplayImageApp(url1, holder.appImageMore2);

        double price = 0, price1=0;
        String priceStr=appBeansMore.get(position).getMoreAppItems().get(0).getPrice();
        String priceStr1=appBeansMore.get(position).getMoreAppItems().get(1).getPrice();
        // A price of at most one character is checked for the free cases: "" and "0" show Free,
        // and any other single digit is parsed, so "5" shows Price: INR 5.0. Longer strings are
        // shown unchanged, so "49" shows Price: INR 49.
        if (priceStr.length()<=1){
            if (priceStr.equalsIgnoreCase("")){
                holder.appPriceMore1.setText("Free");
            }else if (priceStr.equalsIgnoreCase(null)){
                holder.appPriceMore1.setText("Free");
            }else if (priceStr.equalsIgnoreCase("0")){
                holder.appPriceMore1.setText("Free");
            }else {
                price=Double.parseDouble(""+priceStr);
                holder.appPriceMore1.setText("Price: INR "+price);
            }
        }else {
            holder.appPriceMore1.setText("Price: INR "+priceStr);
        }
        // Same price rules for the second slot.
        if (priceStr1.length()<=1){
            if (priceStr1.equalsIgnoreCase("")){
                holder.appPriceMore2.setText("Free");
            }else if (priceStr1.equalsIgnoreCase(null)){
                holder.appPriceMore2.setText("Free");
            }else if (priceStr1.equalsIgnoreCase("0")){
                holder.appPriceMore2.setText("Free");
            }else {
                price1=Double.parseDouble(""+priceStr1);
                holder.appPriceMore2.setText("Price: INR "+price1);
            }
        }else {
            holder.appPriceMore2.setText("Price: INR "+priceStr1);
        }
        // Listeners are set again on every bind; this adapter handles both images and tells them
        // apart by view id.
        holder.appImageMore1.setOnLongClickListener(this);
        holder.appImageMore2.setOnLongClickListener(this);
        holder.appImageMore1.setOnClickListener(this);
        holder.appImageMore2.setOnClickListener(this);

        return convertView;
    }
    /**
     * Keeps a row's views so that findViewById runs only once per inflated row.
     */
    class ViewHolder
    {
        TextView appNameMore1, appIdMore1,appNameMore2,appIdMore2, appPriceMore1, appPriceMore2;
        ImageView appImageMore1, appImageMore2;
        RatingBar rattingbar1, rattingbar2;
    }

    @Override
    public boolean onLongClick(View v) {
        // getPositionForView climbs from the image's parent up to the list row and returns that
        // row's adapter position.
        int listViewIndexMore = listView.getPositionForView((View) v.getParent());
        // Both slot ids are stored; the switch then picks item 0 for the left image and item 1 for
        // the right one.
        stringAppId=appBeansMore.get(listViewIndexMore).getMoreAppItems().get(0).getItemId();
        stringAppId1=appBeansMore.get(listViewIndexMore).getMoreAppItems().get(1).getItemId();

        switch (v.getId()) {
            case R.id.zappkaMoreAdapterAppImageView1:
                Engine.AddLikeDialogue(stringAppId, zappkaTopMoreActivity);
                break;
            case R.id.zappkaMoreAdapterAppImageView2:
                Engine.AddLikeDialogue(stringAppId1, zappkaTopMoreActivity);
                break;

        }
        // Returning true consumes the long press, so the normal click handler does not also fire
        // on release.
        return true;

    }

    @Override
    public void onClick(View vOnclick) {
        String DetailAppId1, DetailAppId2;
        // Same row lookup as in onLongClick, but here the ids stay local and are not kept in
        // fields.
        int listViewIndexAppDetail = listView.getPositionForView((View) vOnclick.getParent());
        DetailAppId1=appBeansMore.get(listViewIndexAppDetail).getMoreAppItems().get(0).getItemId();
        DetailAppId2=appBeansMore.get(listViewIndexAppDetail).getMoreAppItems().get(1).getItemId();

        switch (vOnclick.getId()) {
            case R.id.zappkaMoreAdapterAppImageView1:
                AppDetailTask detailTaskAppDetailTask1 = new AppDetailTask(zappkaTopMoreActivity, DetailAppId1);
                // From Honeycomb on, execute runs tasks one at a time on a shared serial executor,
                // so the thread pool is asked for to let this detail load run alongside other
                // tasks; the empty URL array gives the task no parameters.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    detailTaskAppDetailTask1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]);
                else
                    detailTaskAppDetailTask1.execute(new URL[0]);
                break;
            case R.id.zappkaMoreAdapterAppImageView2:
                // Same as the left slot, but with the right item's id.
                AppDetailTask detailTaskAppDetailTask2 = new AppDetailTask(zappkaTopMoreActivity, DetailAppId2);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    detailTaskAppDetailTask2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]);
                else
                    detailTaskAppDetailTask2.execute(new URL[0]);
                break;
        }
    }
}
