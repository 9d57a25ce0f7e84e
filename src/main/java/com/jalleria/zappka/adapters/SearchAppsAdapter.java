/*
 * Binds a list of SearchAppItemBean search results into grid cells and turns taps inside a cell
 * into background requests. getView fills each cell from the list entry at its position: the
 * upper-cased name, the store count, a price label, the app image and the rating. It also
 * registers this adapter as the listener on the image and on the two buttons. onClick and
 * onLongClick map the tapped view back to its cell through the GridView given to the constructor
 * and read the app id from the same list, so the list and the grid must stay in step.
 */
package com.jalleria.zappka.adapters;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.zappka.R;
import com.jalleria.zappak.AsynTask.BeTheFirstAsyntask;
import com.jalleria.zappak.AsynTask.AppDetailTask;
import com.jalleria.zappak.AsynTask.LikeAsyntask;
import com.jalleria.zappak.bo.SearchAppItemBean;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappak.utility.ImageLoaderApp;

import java.net.URL;
import java.util.ArrayList;

public class SearchAppsAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {

    ArrayList<SearchAppItemBean> list;
    Activity activity;
    LayoutInflater inflater;
    /**
     * Set to a new loader whenever a fresh cell is inflated, replacing the previous one; recycled
     * cells use whichever loader was made last. The first getView call always inflates, so the
     * loader exists before any image is shown.
     */
    ImageLoaderApp imageLoader;
    double price;
    GridView gridView;

    public SearchAppsAdapter(Activity activity, ArrayList<SearchAppItemBean> list, GridView gridView, ListView listView) {

        this.list = list;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A cell is inflated once and its child views are cached in a ViewHolder tag; later calls
        // reuse convertView and only rebind the data.
        if (convertView == null) {
            holder = new ViewHolder();
            imageLoader = new ImageLoaderApp(activity);
            convertView = inflater.inflate(R.layout.adapter_grid_search_app, null);

            holder.appNamesearch1 = (TextView) convertView.findViewById(R.id.zappkasearchtextViewAppName);
            holder.appIdsearch1 = (TextView) convertView.findViewById(R.id.zappkasearchtextViewAppId);
            holder.appPricesearch1 = (TextView) convertView.findViewById(R.id.zappkasearchtextViewPrice);
            holder.appImagesearch1 = (ImageView) convertView.findViewById(R.id.zappkasearchAdapterAppImageView1);
            holder.rattingbar1 = (RatingBar) convertView.findViewById(R.id.zappkasearchRatingBar1);
            holder.addButtonSearch = (ImageView) convertView.findViewById(R.id.addButtonAppSearch);
            holder.likeButtonSearch = (ImageView) convertView.findViewById(R.id.likeButtonAppSearch);
            convertView.setTag(holder);
        }
        else
            holder=(ViewHolder)convertView.getTag();

        holder.appNamesearch1.setText(list.get(position).getApp_name().toUpperCase());
        holder.appIdsearch1.setText(""+list.get(position).getTotal_store());
        // getApp_price() must not return null, because its length is read before any other check.
        String price1 = list.get(position).getApp_price();
        // Strings shorter than two characters are checked for the free cases: "" or "0" show FREE,
        // while "5" is parsed to 5.0 and shown as "Price: INR 5.0". Longer strings such as "49"
        // are shown as given, as "Price: INR 49".
        if(price1.length()<2){
            if(price1.equalsIgnoreCase("")){
                holder.appPricesearch1.setText("FREE");
            }
            else if (price1.equalsIgnoreCase(null)) {
                holder.appPricesearch1.setText("FREE");
            }
            else if(price1.equalsIgnoreCase("0")){
                holder.appPricesearch1.setText("FREE");
            }
            else{
                double price=Double.parseDouble(""+price1);
                holder.appPricesearch1.setText("Price: INR "+price);
            }
        }
        else
            holder.appPricesearch1.setText("Price: INR "+price1);

        // The image URL is the shared Engine.imageUrl prefix followed by the item's resource path.
        String Image_Path = Engine.imageUrl+list.get(position).getResource_path();
        imageLoader.DisplayImageApp(Image_Path, holder.appImagesearch1);
        holder.rattingbar1.setRating(list.get(position).getStore_app_rating());


        // Listeners are set again on every bind because the cell may be recycled from another
        // position; the handlers look up the position when the click happens instead of capturing
        // it here.
        holder.appImagesearch1.setOnClickListener(this);
        holder.appImagesearch1.setOnLongClickListener(this);
        holder.addButtonSearch.setOnClickListener(this);
        holder.likeButtonSearch.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // the clicked view sits inside the grid cell, so resolve the cell's position
        Integer posi = gridView.getPositionForView((View) v.getParent());
        // The app id is the only item data that each task below receives, apart from the activity.
        String value = list.get(posi).getAppId();
        switch (v.getId()){

            case R.id.addButtonAppSearch:
            {
                BeTheFirstAsyntask asyntask=new BeTheFirstAsyntask(value, activity);
                // From Honeycomb on, the task runs on the shared thread pool so it can overlap
                // with other tasks; older versions use execute. No URL parameters are passed. The
                // other cases follow the same pattern.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { asyntask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]); }
                else { asyntask.execute(new URL[0]);  }
                break;
            }

            case R.id.likeButtonAppSearch:
            {
                LikeAsyntask asyntask=new LikeAsyntask(value, activity);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { asyntask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]); }
                else { asyntask.execute(new URL[0]);  }
                break;
            }

            case R.id.zappkasearchAdapterAppImageView1:
            {
                AppDetailTask appDetailTask=new AppDetailTask(activity, value);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { appDetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]); }
                else { appDetailTask.execute(new URL[0]);  }
                break;
            }

        }
    }

    @Override
    public boolean onLongClick(View v) {

        Integer posit = gridView.getPositionForView((View) v.getParent());
        String valuString = list.get(posit).getAppId();
        // A long press hands the app id to Engine's like dialogue instead of starting a task here.
        Engine.AddLikeDialogue(valuString, activity);
        // Returning true consumes the long press, so the image's click handler does not also fire.
        return true;
    }

    class ViewHolder{
        TextView appNamesearch1, appIdsearch1, appPricesearch1;
        ImageView appImagesearch1, addButtonSearch, likeButtonSearch;
        RatingBar rattingbar1;
    }
}
