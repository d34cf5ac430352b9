/*
 * Robolectric tests of the main screen: tab order and titles, the shared progress dialog, and that
 * with no network every screen that loads data shows CheckInternet and sends no request.
 */
package com.melveza.realmadrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TextView;

import com.melveza.realmadrid.activity.DetailBreakingActivity;
import com.melveza.realmadrid.activity.MainActivity;
import com.melveza.realmadrid.activity.VideoActivity;
import com.melveza.realmadrid.dialog.CheckInternet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.WebStub;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void opensOnBreakingNewsAndEachTabShowsItsScreen() throws Exception {
		MainActivity main = Screens.open(0);
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		Screens.loadedList(main, R.id.lvbreaking);
		String[] titles = { "BREAKING NEWS", "HOT VIDEOS", "LIVESCORE", "STANDINGS", "MORE" };
		for (int tab = 0; tab < titles.length; tab++) {
			tabs.setCurrentTab(tab);
			// Idling the main looper lets the tab switch attach the new fragment before its title
			// bar is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(titles[tab], tabs.getCurrentTabTag());
			// The title bar id resolves to the current screen's bar, so its text must follow the
			// tab.
			assertEquals(titles[tab], ((TextView) main.findViewById(R.id.tvTitleBar)).getText().toString());
			assertTrue(main.findViewById(R.id.imgreload) != null);
		}
	}

	@Test
	public void progressDialogShowsAndHides() throws Exception {
		MainActivity main = Screens.open(4);
		main.showProgressDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
		main.hideProgressDialog();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void offlineEveryNetworkScreenShowsCheckInternetAndSendsNothing() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes SmartNetworkUtility report offline for the rest of this
		// test.
		shadowOf(cm).setActiveNetworkInfo(null);
		// WebStub counts requests, so the count taken here must be unchanged at the end.
		int before = WebStub.requests.get();
		MainActivity main = Screens.open(0);
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		Dialog shown = null;
		// Tabs 0 to 3 are visited; each switch must show a new CheckInternet, not the one left
		// from the tab before.
		for (int tab = 0; tab < 4; tab++) {
			tabs.setCurrentTab(tab);
			shadowOf(Looper.getMainLooper()).idle();
			assertNotSame(shown, ShadowDialog.getLatestDialog());
			shown = ShadowDialog.getLatestDialog();
			assertTrue(shown instanceof CheckInternet && shown.isShowing());
		}
		// The video and article screens are built directly and must each show a new CheckInternet
		// as well.
		Intent video = new Intent(main, VideoActivity.class).putExtra("link", "video/0");
		Robolectric.buildActivity(VideoActivity.class, video).setup();
		assertNotSame(shown, ShadowDialog.getLatestDialog());
		shown = ShadowDialog.getLatestDialog();
		assertTrue(shown instanceof CheckInternet);
		Robolectric.setupActivity(DetailBreakingActivity.class);
		assertNotSame(shown, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog() instanceof CheckInternet);
		// The pause gives any background request time to reach WebStub before the count is
		// compared.
		Thread.sleep(300);
		assertEquals(before, WebStub.requests.get());
	}
}
