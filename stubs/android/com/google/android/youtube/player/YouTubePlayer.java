/* Stand-in for the YouTube Android Player API's YouTubePlayer. Only the members the app calls. */
package com.google.android.youtube.player;

public interface YouTubePlayer {

	enum PlayerStyle {
		DEFAULT, MINIMAL, CHROMELESS
	}

	/**
	 * The library's ErrorReason has many more values.
	 */
	enum ErrorReason {
		NETWORK_ERROR, UNKNOWN
	}

	/**
	 * Empty here; the library's Provider declares initialize.
	 */
	interface Provider {
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}

	interface PlaybackEventListener {
		void onBuffering(boolean isBuffering);

		void onPaused();

		void onPlaying();

		void onSeekTo(int newPositionMillis);

		void onStopped();
	}

	interface PlayerStateChangeListener {
		void onAdStarted();

		void onError(ErrorReason reason);

		void onLoaded(String videoId);

		void onLoading();

		void onVideoEnded();

		void onVideoStarted();
	}

	void setPlayerStyle(PlayerStyle style);

	void setFullscreen(boolean fullscreen);

	void loadVideo(String videoId);
}
