/*
 * Hosts the app's five screens in a FragmentTabHost and gives them one shared progress dialog
 * through SmartDialog. Tabs are added in a fixed order, so index 0 is breaking news and 4 is the
 * settings screen, which is how MainActivityTest and Screens.open address them by number.
 */
package com.melveza.realmadrid.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;

import com.melveza.realmadrid.R;
import com.melveza.realmadrid.fragment.BreakingNewsFragment;
import com.melveza.realmadrid.fragment.HotVideoFragment;
import com.melveza.realmadrid.fragment.LivescoreFragment;
import com.melveza.realmadrid.fragment.SettingFragment;
import com.melveza.realmadrid.fragment.StandingsFragment;
import com.melveza.realmadrid.utils.SmartDialog;

/**
 * The launcher: a tab bar over the five screens, breaking news first. Each screen draws its own
 * top bar.
 */
public class MainActivity extends FragmentActivity {
	private FragmentTabHost	mTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initUI();
	}

	private void initUI() {
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before any addTab; the fragments are placed in the realtabcontent
		// container.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		addTab(getString(R.string.breaking_title), BreakingNewsFragment.class);
		addTab(getString(R.string.hotvideo_title), HotVideoFragment.class);
		addTab(getString(R.string.livescore_title), LivescoreFragment.class);
		addTab(getString(R.string.standing_title), StandingsFragment.class);
		addTab("MORE", SettingFragment.class);
	}

	private void addTab(String title, Class<?> fragment) {
		// The title serves as both the tab tag and its label, and no argument bundle is passed to
		// the fragment.
		mTabHost.addTab(mTabHost.newTabSpec(title).setIndicator(title), fragment, null);
	}

	public void showProgressDialog() {
		SmartDialog.showProgressDialog(this);
	}

	public void hideProgressDialog() {
		SmartDialog.hideProgressDialog();
	}
}
