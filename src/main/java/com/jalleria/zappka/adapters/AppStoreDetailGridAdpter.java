/*
 * Fills a grid of app cards from a shared list of SearchAppItemBean entries and reacts to taps on
 * each card's controls. When Engine.IS_MYAPPSTORE_CLICKED is set, cards show owner controls
 * (delete, edit, public/private badge, install icon), and entries whose condition is 0 become an
 * "ADD AN APP" tile. The adapter is itself the click and long-click listener: it maps the tapped
 * view back to a list index and starts the background task for that view id. The inner
 * AppStatusAsyntask posts a status change, writes the server's answer into the same list and calls
 * notifyDataSetChanged, so the grid redraws from the updated entry.
 */
package com.jalleria.zappka.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.zappka.R;
import com.jalleria.zappak.AsynTask.BeTheFirstAsyntask;
import com.jalleria.zappak.AsynTask.AppDetail_AppStoreDetailTask;
import com.jalleria.zappak.AsynTask.DeleteAppTask;
import com.jalleria.zappak.AsynTask.EditAppGetTask;
import com.jalleria.zappak.AsynTask.LikeAsyntask;
import com.jalleria.zappak.activity.AddAnAppForm;
import com.jalleria.zappak.bo.SearchAppItemBean;
import com.jalleria.zappak.dao.SharedPrefClass;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappak.utility.ImageLoaderApp;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class AppStoreDetailGridAdpter extends BaseAdapter implements View.OnLongClickListener,View.OnClickListener
{
	/**
	 * Backing data, held by reference and also handed to DeleteAppTask and AppStatusAsyntask,
	 * which change it and then redraw through this adapter.
	 */
	ArrayList<SearchAppItemBean> list;
	/**
	 * Created in getView each time a new card view is inflated, so the first getView call must
	 * inflate before any image is shown.
	 */
	ImageLoaderApp imageLoader;
	Activity activity;
	LayoutInflater inflater;
	/**
	 * Used by the click handlers to turn a tapped view into a grid position.
	 */
	GridView gridView;
	ImageView imageView;
	double price;

	public AppStoreDetailGridAdpter(Activity activity,ArrayList<SearchAppItemBean> list,GridView gridView) 
	{
		this.list = list;
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		this.gridView=gridView;
	}

	@Override
	public int getCount() 
	{
		return list.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// Returns 0 for every position, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// Views are looked up once per inflated card and cached in the tag, so recycled cards skip
		// findViewById.
		ViewHolder viewHolder;
		if(convertView==null) 
		{
			viewHolder = new ViewHolder();
			imageLoader=new ImageLoaderApp(activity);
			convertView=inflater.inflate(R.layout.adapter_grid_appstore_app, null);
			viewHolder.appNamesearch1 = (TextView) convertView.findViewById(R.id.zappkasearchtextViewAppName1);
			viewHolder.appIdsearch1 = (TextView) convertView.findViewById(R.id.zappkasearchtextViewAppId1);
			viewHolder.appPricesearch1 = (TextView) convertView.findViewById(R.id.zappkasearchtextViewPrice);
			viewHolder.appImagesearch1 = (ImageView) convertView.findViewById(R.id.zappkasearchAdapterAppImageViewAppStore);
			viewHolder.rattingbar1 = (RatingBar) convertView.findViewById(R.id.zappkasearchRatingBar11);
			viewHolder.deleteAppBtn	   = (ImageView) convertView.findViewById(R.id.deleteAppBtnAppStore);
			viewHolder.EditAppBtn	   = (ImageView) convertView.findViewById(R.id.editAppBtnAppStore);
			viewHolder.dummyTextRating = (TextView) convertView.findViewById(R.id.zappkasearchtextViewdummy);
			viewHolder.dummyTextappStore = (TextView) convertView.findViewById(R.id.textView1dummy);
			viewHolder.EditAppBtn	   = (ImageView) convertView.findViewById(R.id.editAppBtnAppStore);
			viewHolder.addButton	   = (ImageView) convertView.findViewById(R.id.addButtonAppStore);
			viewHolder.likeButton	   = (ImageView) convertView.findViewById(R.id.likeButtonAppStore);
			viewHolder.publicButton	   = (ImageView) convertView.findViewById(R.id.publicImageView);
			viewHolder.layoudtsacdummy = (FrameLayout) convertView.findViewById(R.id.layoudtsacdummy);
			viewHolder.mobileIcon  = (ImageView) convertView.findViewById(R.id.installImageView);
			
			
			convertView.setTag(viewHolder);
			// The id is set only when the view is inflated, so a recycled card keeps the position
			// it was first built for.
			viewHolder.layoudtsacdummy.setId(position);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Sets baseline visibility for the mode; the branch below may override it per entry, e.g.
		// the add tile hides the delete and edit buttons again.
		if(Engine.IS_MYAPPSTORE_CLICKED)
		{
			viewHolder.deleteAppBtn.setVisibility(View.VISIBLE);
			viewHolder.EditAppBtn.setVisibility(View.VISIBLE);
			viewHolder.publicButton.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.publicButton.setVisibility(View.GONE);
			viewHolder.deleteAppBtn.setVisibility(View.GONE);
			viewHolder.EditAppBtn.setVisibility(View.GONE);
			viewHolder.mobileIcon.setVisibility(View.GONE);
		}

		if(Engine.IS_MYAPPSTORE_CLICKED)
		{
			// An entry with condition 0 is drawn as the add tile: a fixed image, the "ADD AN APP"
			// caption, and every text, rating and button hidden.
			if(list.get(position).getCondition()==0)
			{
				viewHolder.appImagesearch1.setImageResource(R.drawable.button_add_app_selector);
				viewHolder.appNamesearch1.setVisibility(View.GONE);
				viewHolder.appIdsearch1.setVisibility(View.GONE);
				viewHolder.appPricesearch1.setVisibility(View.GONE);
				viewHolder.rattingbar1.setVisibility(View.GONE);
				viewHolder.dummyTextRating.setText("ADD AN APP");
				viewHolder.dummyTextappStore.setVisibility(View.GONE);
				viewHolder.deleteAppBtn.setVisibility(View.GONE);
				viewHolder.EditAppBtn.setVisibility(View.GONE);
				viewHolder.addButton.setVisibility(View.GONE);
				viewHolder.likeButton.setVisibility(View.GONE);
				viewHolder.publicButton.setVisibility(View.GONE);
				viewHolder.mobileIcon.setVisibility(View.GONE);
			}
			else
			{
				viewHolder.mobileIcon.setVisibility(View.VISIBLE);
				viewHolder.publicButton.setVisibility(View.VISIBLE);
				viewHolder.appNamesearch1.setVisibility(View.VISIBLE);
				viewHolder.appIdsearch1.setVisibility(View.VISIBLE);
				viewHolder.appPricesearch1.setVisibility(View.VISIBLE);
				viewHolder.rattingbar1.setVisibility(View.VISIBLE);
				viewHolder.dummyTextRating.setText("Ratings");
				viewHolder.dummyTextappStore.setVisibility(View.VISIBLE);
				viewHolder.deleteAppBtn.setVisibility(View.VISIBLE);
				viewHolder.EditAppBtn.setVisibility(View.VISIBLE);
				viewHolder.addButton.setVisibility(View.GONE);
				viewHolder.likeButton.setVisibility(View.GONE);
				viewHolder.appNamesearch1.setText(list.get(position).getApp_name().toUpperCase());
				viewHolder.appIdsearch1.setText(""+list.get(position).getTotal_store());

				String appStatus = list.get(position).getAppStatus();
				String installStatus = list.get(position).getStatus();
				
				System.out.println(installStatus);
				// An app status of "0" shows the private badge. Any other value shows the public
				// badge.
				if(appStatus.equalsIgnoreCase("0"))
				{
					viewHolder.publicButton.setBackgroundResource(R.drawable.private_button);
				}
				else
				{
					viewHolder.publicButton.setBackgroundResource(R.drawable.public_button);
				}



				// "0" hides the install icon and "1" shows it; any other value leaves the VISIBLE
				// state set just above.
				if(installStatus.equalsIgnoreCase("0"))
				{
					viewHolder.mobileIcon.setVisibility(View.GONE);
				}
				else if(installStatus.equalsIgnoreCase("1"))
				{
					viewHolder.mobileIcon.setVisibility(View.VISIBLE);
				}

				String price1 = list.get(position).getApp_price();
				// Prices shorter than two characters are checked by value: "" and "0" show "FREE",
				// and a single digit such as "5" is parsed and shows "Price: INR 5.0". Longer
				// strings such as "49" are shown as given, "Price: INR 49".
				if(price1.length()<2)
				{
					if(price1.equalsIgnoreCase(""))
					{
						viewHolder.appPricesearch1.setText("FREE");
					}
					else if(price1.equalsIgnoreCase(null))
					{
						viewHolder.appPricesearch1.setText("FREE");
					}
					else if(price1.equalsIgnoreCase("0"))
					{
						viewHolder.appPricesearch1.setText("FREE");
					}
					else
					{
						double price = Double.parseDouble(""+price1);
						viewHolder.appPricesearch1.setText("Price: INR "+price);
					}
				}
				else
				{
					viewHolder.appPricesearch1.setText("Price: INR "+price1);
				}
				// The image URL is the resource path appended to Engine.imageUrl, the same base
				// the status request uses.
				String Image_Path= Engine.imageUrl+list.get(position).getResource_path();
				imageLoader.DisplayImageApp(Image_Path, viewHolder.appImagesearch1);
				viewHolder.rattingbar1.setRating(list.get(position).getStore_app_rating());
			}
		}

		else
		{
			// Outside the owner's store, every entry is drawn as a normal card with name, store
			// count, price, image and rating; the owner controls stay hidden from the block above.
			viewHolder.appNamesearch1.setText(list.get(position).getApp_name().toUpperCase());
			viewHolder.appIdsearch1.setText(""+list.get(position).getTotal_store());
			String price1 = list.get(position).getApp_price();
			if(price1.length()<2)
			{
				if(price1.equalsIgnoreCase(""))
				{
					viewHolder.appPricesearch1.setText("FREE");
				}
				else if(price1.equalsIgnoreCase(null))
				{
					viewHolder.appPricesearch1.setText("FREE");
				}
				else if(price1.equalsIgnoreCase("0"))
				{
					viewHolder.appPricesearch1.setText("FREE");
				}
				else
				{
					double price = Double.parseDouble(""+price1);
					viewHolder.appPricesearch1.setText("Price: INR "+price);
				}
			}
			else
			{
				viewHolder.appPricesearch1.setText("Price: INR "+price1);
			}
			String Image_Path= Engine.imageUrl+list.get(position).getResource_path();
			imageLoader.DisplayImageApp(Image_Path, viewHolder.appImagesearch1);
			viewHolder.rattingbar1.setRating(list.get(position).getStore_app_rating());
		}
		// Listeners are attached on every bind, and all of them point to this adapter, which tells
		// the controls apart by view id.
		viewHolder.appImagesearch1.setOnLongClickListener(this);
		viewHolder.deleteAppBtn.setOnClickListener(this);
		viewHolder.appImagesearch1.setOnClickListener(this);
		viewHolder.EditAppBtn.setOnClickListener(this);
		viewHolder.addButton.setOnClickListener(this);
		viewHolder.likeButton.setOnClickListener(this);
		viewHolder.publicButton.setOnClickListener(this);
		return convertView;
	}

	@Override
	public boolean onLongClick(View v) 
	{
		// The parent of the long-pressed image is resolved to a grid position, and the list index
		// is that position minus 2: grid position 5 reads list entry 3.
		int posit=gridView.getPositionForView((View) v.getParent());
		int pos=posit-2;
		String valuString=list.get(pos).getAppId();
		// Opens the like dialog for the pressed app's id.
		Engine.AddLikeDialogue(valuString, activity);
 		// Returning true consumes the long press, so the image's click handler does not also run
 		// when the finger lifts.
 		return true;
	}

	@Override
	public void onClick(View v) 
	{
		// Uses the same mapping as onLongClick, grid position minus 2, to find the entry whose id
		// and status drive the action below.
		int posit=gridView.getPositionForView((View) v.getParent());
		int pos=posit-2;
		String valuString=list.get(pos).getAppId();
		String stringsts = list.get(pos).getAppStatus();
		System.out.println("App position "+pos);
		System.out.println("AppId"+valuString);
		switch (v.getId())
		{
		case R.id.zappkasearchAdapterAppImageViewAppStore:
			// In the owner's store, list index 0 opens the add-an-app form and closes this
			// activity; any other index loads the app's details.
			if(Engine.IS_MYAPPSTORE_CLICKED)
			{
				if(pos == 0)
				{
					Intent intent=new Intent(activity,AddAnAppForm.class);
					activity.startActivity(intent);
					activity.finish();
				}
				else
				{
					AppDetail_AppStoreDetailTask detailTask=new AppDetail_AppStoreDetailTask(activity,valuString);
					// From HONEYCOMB on, executeOnExecutor with THREAD_POOL_EXECUTOR lets the task
					// run alongside other AsyncTasks; older versions only have execute.
					if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.HONEYCOMB)
					{
						detailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]);
					}
					else
					{
						detailTask.execute(new URL[0]);
					}
				}
			}
			else
			{
				AppDetail_AppStoreDetailTask detailTask=new AppDetail_AppStoreDetailTask(activity,valuString);
				if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.HONEYCOMB)
				{
					detailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]);
				}
				else
				{
					detailTask.execute(new URL[0]);
				}
			}
			break;
		case R.id.deleteAppBtnAppStore:
			System.out.println("AppId"+valuString);
			System.out.println("App position "+pos);
			// The delete task gets the list, grid, index and this adapter so it can change the
			// data and refresh the grid.
			DeleteAppTask deleteAppTask=new DeleteAppTask(activity,valuString,list,gridView, pos, this);
			if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.HONEYCOMB)
			{
				deleteAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]);
			}
			else
			{
				deleteAppTask.execute(new URL[0]);
			}
			break;
		case R.id.editAppBtnAppStore:
			System.out.println("AppId"+valuString);
			System.out.println("App position "+pos);
			EditAppGetTask appGetTask=new EditAppGetTask(valuString, activity);
			if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.HONEYCOMB)
			{
				appGetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]);
			}
			else
			{
				appGetTask.execute(new URL[0]);
			}
			break;
		// Add and like actions only send the app id; the tasks do their own work with it.
		case R.id.addButtonAppStore:
			BeTheFirstAsyntask addAsyntask=new BeTheFirstAsyntask(valuString, activity);
			if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.HONEYCOMB)
			{
				addAsyntask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]);
			}
			else
			{
				addAsyntask.execute(new URL[0]);
			}
			break;
		case R.id.likeButtonAppStore:
			LikeAsyntask asyntask=new LikeAsyntask(valuString, activity);
			if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.HONEYCOMB)
			{
				asyntask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]);
			}
			else
			{
				asyntask.execute(new URL[0]);
			}
			break;
		case R.id.publicImageView:

			// Flips the status to request: "1" becomes "0", and any other value becomes "1".
			if(stringsts.equalsIgnoreCase("1"))
			{
				stringsts = "0";
			}
			else
			{
				stringsts = "1";
			}
			System.out.println("value change "+stringsts);


			// The list entry is not changed here; it is updated only after the server answers, in
			// onPostExecute.
			AppStatusAsyntask appStatusAsyntask=new AppStatusAsyntask(valuString,stringsts,activity,list,pos);

			if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.HONEYCOMB)
			{
				appStatusAsyntask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]);
			}
			else
			{
				appStatusAsyntask.execute(new URL[0]);
			}

			break;
		}
	}

	/**
	 * Holds the views found inside one inflated card; one instance is stored as the tag of each
	 * card view.
	 */
	class ViewHolder
	{
		TextView appNamesearch1;
		TextView appIdsearch1;
		TextView appPricesearch1;
		ImageView appImagesearch1;
		RatingBar rattingbar1;
		ImageView deleteAppBtn;
		ImageView EditAppBtn;
		TextView dummyTextRating;
		TextView dummyTextappStore;
		ImageView addButton;
		ImageView likeButton;
		ImageView publicButton;
		ImageView mobileIcon;
		FrameLayout layoudtsacdummy;
	}
	
	/**
	 * Sends one app's new public/private status to the server and applies the reply to the shared
	 * list. It uses the enclosing adapter's notifyDataSetChanged.
	 */
	public class AppStatusAsyntask extends AsyncTask<URL, Integer, String> 
	{
		/**
		 * Id of the app whose status is sent.
		 */
		String stringadd;
		ProgressDialog categorYdialog;
		Activity activity;
		/**
		 * Status value to send, "0" or "1" as set by onClick.
		 */
		String string;
		SharedPrefClass prefClass;
		ArrayList<SearchAppItemBean> list;
		int pos;
		public AppStatusAsyntask(String string1,String string,Activity activity,ArrayList<SearchAppItemBean> list,int pos) 
		{
			stringadd  =  string1;
			this.activity=activity;
			this.string=string;
			this.list=list;
			this.pos = pos;
			prefClass=new SharedPrefClass(activity);
		}
		@Override
		protected void onPreExecute() 
		{
			// Shows a progress dialog on the UI thread; onPostExecute dismisses it before reading
			// the result.
			categorYdialog=ProgressDialog.show(activity, "", "please wait..");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(URL... params) 
		{
			String responseStrAdd = null;
			// Used as both the connection and the socket-read timeout, 40 seconds each.
			int TIMEOUT_MILLISEC = 40000;
			try
			{
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters,TIMEOUT_MILLISEC);
				HttpConnectionParams.setSoTimeout(httpParameters,TIMEOUT_MILLISEC);
				DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
				// Posts form fields app_id, as_id (the current store id from Engine) and status to
				// the api/app_status endpoint under Engine.imageUrl.
				HttpPost httppost = new HttpPost(Engine.imageUrl+"api/app_status");
				List<BasicNameValuePair> nameValuePairsAdd = new ArrayList<BasicNameValuePair>(2);
				nameValuePairsAdd.add(new BasicNameValuePair("app_id",stringadd));
				nameValuePairsAdd.add(new BasicNameValuePair("as_id",Engine.STORE_ID));
				nameValuePairsAdd.add(new BasicNameValuePair("status",string)); 
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsAdd));
				HttpResponse responseAdd = httpclient.execute(httppost);
				responseStrAdd = EntityUtils.toString(responseAdd.getEntity());
			}
			catch (ClientProtocolException e) 
			{

			} catch (Exception e) 
			{

			}
			// Any exception, including a timeout, leaves this null, which onPostExecute reports as
			// a failure.
			return responseStrAdd;
		}
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			System.out.println("Added Response "+result);
			// Dismissed before the result is checked, so the dialog closes on every path, failures
			// included.
			categorYdialog.dismiss();
			if(result!=null)
			{
				// If the body is not JSON or has no "success" key, response stays -1 and the
				// failure dialog shows.
				int response = -1;
				try
				{
					JSONObject jsonObject = new JSONObject(result);
					response = jsonObject.getInt("success");
				}
				catch (Exception e)
				{
					
				}
				
				// The stored status comes from the server's "success" value, not from the
				// requested one: asking for "0" and getting {"success":1} stores "1".
				if(response == 1)
				{
					list.get(pos).setAppStatus("1");
					// Redraws the grid so the badge reflects the new status of the entry at pos.
					notifyDataSetChanged();
				}
				
				else if(response == 0)
				{
					list.get(pos).setAppStatus("0");
					notifyDataSetChanged();
				}
				else
				{
					// Any success value other than 0 or 1, or an unparseable body, shows this
					// dialog and leaves the list unchanged.
					Engine.emptyListDialogue("System Failure !!", activity);
				}
			}
			else
			{
				
				// A null result means the request threw before a body was read.
				Engine.emptyListDialogue("Some thing went wrong !!", activity);
			}
		}
	}
}
