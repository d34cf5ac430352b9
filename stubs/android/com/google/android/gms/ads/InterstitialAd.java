/*
 * Stand-in for the Google Mobile Ads SDK's full-screen ad (the ad service is not rebuilt here): it
 * is loaded as soon as it is asked to load, and when shown it closes at once through its listener.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private boolean			loaded;
	private AdListener	adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			if (adListener != null) {
				adListener.onAdClosed();
			}
		}
	}
}
