package com.melveza.realmadrid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One instance per app: the banner of a screen and the full-screen ad shown before an article or a
 * video opens. adFull is loaded ahead, so it is ready when a row is tapped.
 */
public class AdmobManager {
	private static final String	BANNER_ID	= "ca-app-pub-3940256099942544/6300978111";
	private static final String	FULL_ID		= "ca-app-pub-3940256099942544/1033173712";
	private static AdmobManager	instance;
	private Context							mContext;
	public InterstitialAd				adFull;
	public boolean							allowShowQCFull	= true;

	private AdmobManager(Context context) {
		mContext = context;
		loadQuangCaoFull();
	}

	public static AdmobManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdmobManager(context.getApplicationContext());
		}
		return instance;
	}

	public void initLargeBanner(Activity activity, ViewGroup viewGroup) {
		AdView adView = new AdView(activity);
		adView.setAdSize(AdSize.LARGE_BANNER);
		adView.setAdUnitId(BANNER_ID);
		viewGroup.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	private void loadQuangCaoFull() {
		adFull = new InterstitialAd(mContext);
		adFull.setAdUnitId(FULL_ID);
		adFull.loadAd(new AdRequest.Builder().build());
	}

	/** Shows the full-screen ad, then opens the article. type is the caller's screen code. */
	public void showQuangCaoFull(Activity activity, int type) {
		showThenOpen(activity, new Intent(activity, DetailBreakingActivity.class));
	}

	/** Shows the full-screen ad, then opens the video with the caller's bundle. */
	public void showQuangCaoFullBundle(Activity activity, Bundle bundle, int type) {
		Intent intent = new Intent(activity, VideoActivity.class);
		intent.putExtras(bundle);
		showThenOpen(activity, intent);
	}

	private void showThenOpen(final Activity activity, final Intent intent) {
		adFull.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				activity.startActivity(intent);
				loadQuangCaoFull();
			}
		});
		adFull.show();
	}
}
