/*
 * A 64-entry bitmap cache, a weak view-to-URL map and a four-thread pool are static, so every
 * instance shares them. DisplayImage records the wanted URL, sets a cached bitmap at once, or else
 * shows the placeholder and queues getBitmap. The result is cached and posted to the main thread,
 * where it is set only if the view still wants that URL.
 */
package com.jalleria.zappak.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.app.zappka.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from URLs off the UI thread and sets them on the UI thread. A placeholder shows
 * meanwhile and on failure. Each view remembers the last URL asked for it, so a recycled view
 * never gets an older URL's picture.
 */
public class ImageLoader {

	/**
	 * With the default size measure each entry counts as one, so the cache holds at most 64
	 * bitmaps whatever their pixel size.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(64);
	/**
	 * Weak keys, so an entry goes once its view is otherwise unreachable.
	 */
	private static final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private static final ExecutorService executorService = Executors.newFixedThreadPool(4);
	/**
	 * Bound to the main looper, so posted work runs on the UI thread where views may be touched.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// Recorded before the cache check, so even a cache hit overrides an older download still
		// in flight for this view.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(R.drawable.ic_launcher);
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = getBitmap(url);
				// Failures are not cached, so the next request for the same URL tries again.
				if (loaded != null)
					memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Example: a recycled view asks for A and then B. When A finishes, the map
						// holds B for that view, so A is cached but not shown.
						if (loaded != null && url.equals(imageViews.get(imageView)))
							imageView.setImageBitmap(loaded);
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			// Any status other than 200 gives null, and decodeStream also gives null for data it
			// cannot decode.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
