/*
 * Robolectric tests of the settings tab at index 4: each row starts an intent to share the app,
 * rate it, send feedback by mail or search the store for the publisher's other apps, and the
 * more-apps row falls back to a web search when nothing handles the store link.
 */
package com.melveza.realmadrid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.melveza.realmadrid.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	private static final String	STORE	= "https://play.google.com/store/apps/details?id=com.melveza.realmadrid";
	private MainActivity				main;

	private Intent click(int id) {
		main.findViewById(id).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void shareRateFeedbackAndMoreAppsOpenTheirIntents() throws Exception {
		main = Screens.open(4);
		// Share and feedback start a wrapping intent, so the inner one is read from its
		// EXTRA_INTENT.
		Intent share = click(R.id.rlchiase).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Applications \"Real Madrid News\": " + STORE, share.getStringExtra(Intent.EXTRA_TEXT));

		Intent rate = click(R.id.rldanhgia);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(STORE, rate.getDataString());

		Intent mail = click(R.id.rlphanhoi).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("support@melveza.com", mail.getData().getSchemeSpecificPart());
		assertEquals("Feedback on Real Madrid News", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		// The search term is built from Defi.appGroup as the publisher name.
		assertEquals("market://search?q=pub:Melveza", click(R.id.rlmoreapp).getDataString());
	}

	@Test
	public void moreAppsFallsBackToTheWebSearchWithoutAStoreApp() throws Exception {
		main = Screens.open(4);
		String web = "http://play.google.com/store/search?q=pub:Melveza";
		// With checkActivities on, starting an intent that nothing resolves fails; only the web
		// search gets a resolver, so the store link cannot open and the web one must be used.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
		assertEquals(web, click(R.id.rlmoreapp).getDataString());
	}
}
