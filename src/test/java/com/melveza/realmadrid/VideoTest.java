/*
 * Robolectric tests of the video list and the video screen: each test opens the main screen
 * through Screens, waits for the lvvideo list to load, then checks paging, reload, retrying after
 * going offline, and what a tapped row opens. openVideos fills the shared main and list fields, so
 * every test calls it before tap or any list check.
 */
package com.melveza.realmadrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubePlayerView;
import com.melveza.realmadrid.activity.AdmobManager;
import com.melveza.realmadrid.activity.MainActivity;
import com.melveza.realmadrid.activity.VideoActivity;
import com.melveza.realmadrid.model.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	private MainActivity	main;
	private ListView			list;

	private void openVideos() throws Exception {
		main = Screens.open(1);
		list = Screens.loadedList(main, R.id.lvvideo);
	}

	/**
	 * Clicks the row view that the adapter builds for this position, using the position as the id
	 * too, and returns the intent Robolectric recorded as the next started activity.
	 */
	private Intent tap(int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void listsPageZeroThenAppendsNextPageAndReloadStartsOver() throws Exception {
		openVideos();
		assertEquals(10, list.getAdapter().getCount());
		ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
		assertEquals("Highlights and goals, part 1", ((TextView) row.findViewById(R.id.tvcontent)).getText().toString());
		assertEquals("16 Dec 2026", ((TextView) row.findViewById(R.id.tvdate)).getText().toString());
		// Selecting the last of the ten rows asks for the next page; the wait expects it to append
		// four more rows.
		list.setSelection(9);
		Screens.waitFor(() -> list.getAdapter().getCount() == 14);
		assertEquals("Highlights and goals, part 11", ((Video) list.getAdapter().getItem(10)).getContent());
		// Reload drops the appended rows and shows only the first page of ten again.
		main.findViewById(R.id.imgreload).performClick();
		Screens.waitFor(() -> list.getAdapter().getCount() == 10);
	}

	@Test
	public void loadMoreOfflineAsksForThatPageAgainOnceOnline() throws Exception {
		openVideos();
		Screens.scrollToEndOfflineThenOnline(list);
		Screens.waitFor(() -> list.getAdapter().getCount() == 14);
		assertEquals("Highlights and goals, part 11", ((Video) list.getAdapter().getItem(10)).getContent());
	}

	@Test
	public void tappingVideoCuesItsIframeIdWithBannerAndReloadKeepsItWhenThePageHasNoIframe()
			throws Exception {
		openVideos();
		// With the flag off, the tap opens VideoActivity directly.
		AdmobManager.getInstance(main).allowShowQCFull = false;
		Intent intent = tap(1);
		assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
		// The activity is built from the captured intent, and setup runs it through create, start
		// and resume.
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		assertEquals("15 Dec 2026", ((TextView) video.findViewById(R.id.tvDate)).getText().toString());
		assertEquals("Highlights and goals, part 2", ((TextView) video.findViewById(R.id.tvDescription)).getText().toString());
		final TextView player = (TextView) video.findViewById(R.id.youtube_view);
		Screens.waitFor(() -> "31iEl2hpChY".equals(player.getText().toString()));
		// A player that gets ready only after the page has come cues the same id.
		video.onInitializationSuccess(null, (YouTubePlayerView) player, false);
		assertEquals("31iEl2hpChY", player.getText().toString());
		assertTrue(((ViewGroup) video.findViewById(R.id.rootadView)).getChildAt(0) instanceof AdView);

		// Row 1 now has an empty id, so the reloaded page has no iframe and the cued id must stay.
		Screens.serve("videos.tsv", "PtYgjmUhBel\t1 Dec\tA\n\t1 Dec\tB\n");
		final Dialog before = ShadowDialog.getLatestDialog();
		video.findViewById(R.id.imgreload).performClick();
		// A newer dialog that is no longer showing means the reload has finished.
		Screens.waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("31iEl2hpChY", player.getText().toString());
		video.findViewById(R.id.imgDetailBack).performClick();
		assertTrue(video.isFinishing());
	}

	@Test
	public void fullScreenAdShowsThenOpensTheVideoWithTheSameBundle() throws Exception {
		openVideos();
		AdmobManager.getInstance(main).allowShowQCFull = true;
		Intent intent = tap(3);
		assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("video/3", intent.getStringExtra("link"));
		assertEquals("13 Dec 2026", intent.getStringExtra("date"));
		assertEquals("Highlights and goals, part 4", intent.getStringExtra("des"));
	}
}
