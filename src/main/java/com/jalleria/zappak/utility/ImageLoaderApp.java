package com.jalleria.zappak.utility;

import android.content.Context;
import android.widget.ImageView;

/** App icons, loaded the same way as every other picture. */
public class ImageLoaderApp extends ImageLoader {

	public ImageLoaderApp(Context context) {
		super(context);
	}

	public void DisplayImageApp(String url, ImageView imageView) {
		DisplayImage(url, imageView);
	}
}
