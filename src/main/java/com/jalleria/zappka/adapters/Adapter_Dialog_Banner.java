/*
 * Shows store banner images in a dialog's list, each row loading Engine.imageUrl plus that
 * banner's path. Tapping a banner finds its row through the given ListView and starts a
 * LoadBannerTask for the selected_store_banner endpoint. The task receives the raw banner path,
 * the outside ImageView and the dialog.
 */
package com.jalleria.zappka.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.zappka.R;
import com.jalleria.zappak.AsynTask.LoadBannerTask;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappak.utility.ImageLoader;

import java.net.URL;
import java.util.ArrayList;

public class Adapter_Dialog_Banner extends ArrayAdapter<String> {

    ArrayList<String> appStoreBanner;
    Activity AppStoreDetailActivity;
    ListView listView;
    /**
     * bannerPic holds the image of the row bound most recently; imageView is the outside view
     * passed on to the banner task.
     */
    ImageView bannerPic, imageView;
    Dialog dialog;
    /**
     * Static, so all instances share it, and each constructor replaces it.
     */
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader;

    public Adapter_Dialog_Banner(Activity Context, ArrayList<String> appstore, ListView listView, ImageView imageView, Dialog dialog) {
        super(Context, R.layout.banner_adapter, appstore);
        AppStoreDetailActivity = Context;
        appStoreBanner = appstore;
        this.listView = listView;
        this.imageView = imageView;
        this.dialog = dialog;
        inflater = (LayoutInflater) Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(Context.getApplicationContext());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so rows are never
        // recycled.
        final View view = inflater.inflate(R.layout.banner_adapter, null);

        bannerPic = (ImageView) view.findViewById(R.id.imageViewBannerCustom);

        String urlBanner = Engine.imageUrl + appStoreBanner.get(position);
        imageLoader.DisplayImage(urlBanner, bannerPic);

        // The listener takes the position from the tapped view, not from bannerPic, which later
        // rows overwrite.
        bannerPic.setOnClickListener(new View.OnClickListener() {

                                         @Override
                                         public void onClick(View v) {
                                             int listViewIndexBanner = listView.getPositionForView((View) v.getParent());
                                             String bannerUrl = appStoreBanner.get(listViewIndexBanner);
                                             // The task gets the banner path without the
                                             // Engine.imageUrl prefix that is used for display.
                                             LoadBannerTask loadBannerTask = new LoadBannerTask(AppStoreDetailActivity, "api/selected_store_banner", imageView, bannerUrl, dialog);
                                             // The thread pool is used from Honeycomb on, so this
                                             // task need not wait behind other tasks on the serial
                                             // default executor.
                                             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                                 loadBannerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]);
                                             else
                                                 loadBannerTask.execute(new URL[0]);
                                         }
                                     }

        );
        return view;
    }
}
