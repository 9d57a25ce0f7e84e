/*
 * Fills review rows, each from the AppDetailVideoBean at the same index, and recycles row views
 * through a holder stored as the view's tag.
 */
package com.jalleria.zappka.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.zappka.R;
import com.jalleria.zappak.bo.AppDetailVideoBean;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappak.utility.ImageLoader;

import java.util.ArrayList;

/**
 * Adapter for AppDetailVideoBean rows: each row shows a store's picture, name, followers and its
 * review of the app.
 */
public class ZappkaAppDetail_ActivityAdapter extends ArrayAdapter<AppDetailVideoBean>
{
    ArrayList<AppDetailVideoBean> reviewBean;
    Activity activity;
    /**
     * Static and shared by all instances; each constructor replaces it.
     */
    private static LayoutInflater inflater=null;

    public ImageLoader imageLoader;

    public ZappkaAppDetail_ActivityAdapter(Activity context,
                                           ArrayList<AppDetailVideoBean> reviewBean) {
        super(context, R.layout.zappka_appdetail_activityadapter, reviewBean);
        activity=context;
        this.reviewBean=reviewBean;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(context.getApplicationContext());
    }

    class ViewHolderActivity
    {
        TextView Description,profileName,Followers;

        ImageView profileImageActivity;

    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {

        ViewHolderActivity viewHolder;
        // Only a newly inflated row looks up its views; a recycled row gets them back from the
        // tag. Every row is fully rebound below, so each field must be set on every call.
        if (convertView == null)
        {
            viewHolder=new ViewHolderActivity();
            convertView = inflater.inflate(R.layout.zappka_appdetail_activityadapter, null);
            viewHolder.profileImageActivity=(ImageView) convertView.findViewById(R.id.reviewImageView1AppDetail);
            viewHolder.Description=(TextView) convertView.findViewById(R.id.textView1);
            viewHolder.profileName=(TextView) convertView.findViewById(R.id.reviewAppStoreName1AppDetail);
            viewHolder.Followers=(TextView) convertView.findViewById(R.id.reviewAppStoreFollowerAppDetail);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder=(ViewHolderActivity) convertView.getTag();
        }
        AppDetailVideoBean bean=reviewBean.get(position);
        // The picture URL is Engine.imageUrl followed by the store's as_dp path.
        imageLoader.DisplayImage(Engine.imageUrl+bean.as_dp, viewHolder.profileImageActivity);
        viewHolder.profileName.setText(bean.name);
        // count_follower 12, for example, shows "12 followers".
        viewHolder.Followers.setText(bean.count_follower+" followers");
        viewHolder.Description.setText(bean.Review);

        return convertView;
    }



}
