/* Stand-in for the YouTube Android Player API's player view: a plain placeholder showing the loaded video id. */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

	public YouTubePlayerView(Context context) {
		super(context);
		setBackgroundColor(Color.BLACK);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
	}

	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		listener.onInitializationSuccess(this, new YouTubePlayer() {
			public void setPlayerStyle(PlayerStyle style) {
			}

			public void setFullscreen(boolean fullscreen) {
			}

			public void loadVideo(String videoId) {
				setText("Video " + videoId);
			}
		}, false);
	}
}
