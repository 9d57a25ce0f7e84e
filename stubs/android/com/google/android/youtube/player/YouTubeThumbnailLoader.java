/* Stand-in for the YouTube Android Player API's thumbnail loader: "loads" a video by showing its id. */
package com.google.android.youtube.player;

public class YouTubeThumbnailLoader {

	public enum ErrorReason {
		NETWORK_ERROR, UNKNOWN
	}

	public interface OnThumbnailLoadedListener {
		void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

		void onThumbnailError(YouTubeThumbnailView view, ErrorReason reason);
	}

	private final YouTubeThumbnailView view;
	private OnThumbnailLoadedListener listener;

	YouTubeThumbnailLoader(YouTubeThumbnailView view) {
		this.view = view;
	}

	public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
		this.listener = listener;
	}

	public void setVideo(String videoId) {
		view.setText("\u25B6 " + videoId);
		if (listener != null)
			listener.onThumbnailLoaded(view, videoId);
	}
}
