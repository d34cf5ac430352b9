/*
 * Opens one breaking-news article in a WebView with JavaScript on, under a title bar with reload
 * and back buttons. onCreate binds the views, then loadData either loads the URL held in
 * BreakingNewsFragment.datasend or, when SmartNetworkUtility reports no connection, shows a
 * CheckInternet dialog and loads nothing. The reload button runs loadData again, so every retry
 * makes the same check.
 */
package com.melveza.realmadrid.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.melveza.realmadrid.R;
import com.melveza.realmadrid.dialog.CheckInternet;
import com.melveza.realmadrid.fragment.BreakingNewsFragment;
import com.melveza.realmadrid.utils.SmartNetworkUtility;

/**
 * Shows the article tapped on the breaking-news screen, whose href BreakingNewsFragment.datasend
 * holds, in a WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class DetailBreakingActivity extends Activity implements View.OnClickListener {
	private WebView		wvdetail;
	private ImageView	imgreload, imgDetailBack;
	private TextView	tvTitleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_breaking);
		initUI();
		loadData();
	}

	private void initUI() {
		tvTitleBar = (TextView) findViewById(R.id.tvTitleBar);
		tvTitleBar.setText(getString(R.string.breaking_title));
		imgreload = (ImageView) findViewById(R.id.imgreload);
		imgDetailBack = (ImageView) findViewById(R.id.imgDetailBack);
		imgreload.setOnClickListener(this);
		imgDetailBack.setOnClickListener(this);
		wvdetail = (WebView) findViewById(R.id.wvdetail);
		wvdetail.getSettings().setJavaScriptEnabled(true);
		// Links open inside this WebView instead of a browser.
		wvdetail.setWebViewClient(new WebViewClient());
	}

	private void loadData() {
		// datasend is read each time loadData runs, not kept in a field, so a reload loads
		// whatever URL it holds at that moment.
		if (SmartNetworkUtility.isConnected(this)) {
			wvdetail.loadUrl(BreakingNewsFragment.datasend);
		} else {
			// Each offline attempt builds a new dialog, so tapping reload while still offline
			// shows another one.
			CheckInternet dialog = new CheckInternet(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgreload:
			loadData();
			break;
		case R.id.imgDetailBack:
			finish();
			break;
		default:
			break;
		}
	}
}
