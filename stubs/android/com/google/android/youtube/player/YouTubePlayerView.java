/*
 * Stand-in for the YouTube player API's view (no registry serves that API): it plays nothing and
 * shows the id of the video it was last asked to cue. initialize reports success at once.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider, YouTubePlayer {
	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.BLACK);
		setTextColor(Color.WHITE);
	}

	@Override
	public void initialize(String developerKey, OnInitializedListener listener) {
		listener.onInitializationSuccess(this, this, false);
	}

	@Override
	public void cueVideo(String videoId) {
		setText(videoId);
	}
}
