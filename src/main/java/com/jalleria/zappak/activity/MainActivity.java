/*
 * The player view is created in code and initialized with this activity as its listener. Once the
 * player is ready, it loads the video id from the "vid" extra unless it was restored.
 */
package com.jalleria.zappak.activity;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays the video whose id comes in the "vid" extra.
 */
public class MainActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		YouTubePlayerView playerView = new YouTubePlayerView(this);
		setContentView(playerView);
		playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		// A restored player already has its video, and loading it again would restart it from the
		// beginning.
		if (!wasRestored)
			player.loadVideo(getIntent().getStringExtra("vid"));
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
	}
}
