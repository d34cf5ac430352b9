/* Stand-in for the YouTube player API's player (no registry serves that API): just what VideoActivity calls. */
package com.google.android.youtube.player;

public interface YouTubePlayer {
	void cueVideo(String videoId);

	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
	}
}
