/*
 * Robolectric tests of the breaking-news tab on the served data: time labels styled as headers,
 * paging when the list is scrolled to its end, paging after an offline attempt, pages without
 * news, and opening an article with and without the full-screen ad. Rows are read through the
 * adapter, not the list's children, so rows off screen count too.
 */
package com.melveza.realmadrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melveza.realmadrid.activity.AdmobManager;
import com.melveza.realmadrid.activity.DetailBreakingActivity;
import com.melveza.realmadrid.activity.MainActivity;
import com.melveza.realmadrid.model.BreakingNew;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BreakingNewsTest {
	private MainActivity	main;
	private ListView			list;

	private void openNews() throws Exception {
		main = Screens.open(0);
		list = Screens.loadedList(main, R.id.lvbreaking);
	}

	private List<String> rows() {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(((BreakingNew) list.getAdapter().getItem(i)).getContent());
		}
		return rows;
	}

	private TextView row(int position) {
		// Passing no recycled view makes the adapter build a fresh row; the cast expects each row
		// to be a single TextView.
		return (TextView) list.getAdapter().getView(position, null, list);
	}

	private void scrollToEndAndWaitForMore() throws Exception {
		final ListAdapter adapter = list.getAdapter();
		final int count = adapter.getCount();
		// Selecting the last row scrolls the list to its end, which fires the load-more callback;
		// the wait passes only once the adapter holds more rows than the count taken here.
		list.setSelection(count - 1);
		Screens.waitFor(() -> adapter.getCount() > count);
	}

	@Test
	public void timeLabelsAreHeaderRows() throws Exception {
		openNews();
		assertEquals("Today", rows().get(0));
		assertEquals("Real Madrid prepare for the derby (1)", rows().get(1));
		// A time label gets the top-bar background and white centred text; the headline at row 1
		// must not get that background.
		int topbar = main.getResources().getColor(R.color.bg_topbar);
		assertEquals(topbar, ((ColorDrawable) row(0).getBackground()).getColor());
		assertEquals(main.getResources().getColor(R.color.white), row(0).getCurrentTextColor());
		assertEquals(Gravity.CENTER, row(0).getGravity());
		assertTrue(row(1).getBackground() == null || ((ColorDrawable) row(1).getBackground()).getColor() != topbar);
	}

	@Test
	public void loadMoreAppendsOlderPagesOnceEachLabelThenSaysAllDownloadedAndReloadStartsOver()
			throws Exception {
		openNews();
		List<String> first = rows();
		scrollToEndAndWaitForMore();
		scrollToEndAndWaitForMore();
		List<String> all = rows();
		// Two more pages bring the list to 33 rows with the first page unchanged at its head, and
		// each date label must appear once even where pages share it.
		assertEquals(first, all.subList(0, first.size()));
		assertEquals(33, all.size());
		assertEquals(all.indexOf("Yesterday"), all.lastIndexOf("Yesterday"));
		assertEquals(all.indexOf("Monday 15 December"), all.lastIndexOf("Monday 15 December"));
		assertEquals("Youth side reach the final (30)", all.get(32));
		// A third scroll finds no further page, so the toast is expected instead of new rows.
		list.setSelection(all.size() - 1);
		Screens.waitFor(() -> "All information downloaded.".equals(ShadowToast.getTextOfLatestToast()));
		main.findViewById(R.id.imgreload).performClick();
		// Reload goes back to the first page, dropping the appended rows.
		Screens.waitFor(() -> rows().size() == first.size());
		assertEquals(first, rows());
	}

	@Test
	public void loadMoreOfflineLoadsTheNextPageOnceOnline() throws Exception {
		openNews();
		final int count = list.getAdapter().getCount();
		Screens.scrollToEndOfflineThenOnline(list);
		Screens.waitFor(() -> list.getAdapter().getCount() > count);
	}

	@Test
	public void reloadOfAPageWithoutNewsShowsNoData() throws Exception {
		openNews();
		Screens.serve("news.tsv", "");
		main.findViewById(R.id.imgreload).performClick();
		Screens.waitFor(() -> main.findViewById(R.id.tvdata).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void loadMoreThatFindsNoNewsBoxLetsPagingGoOnAfterReload() throws Exception {
		openNews();
		Screens.serve("news.tsv", "");
		// A load-more against data without news hides the list; after the data is served again and
		// reloaded, paging must still fire, so the failed load must not leave it stuck.
		list.setSelection(list.getAdapter().getCount() - 1);
		Screens.waitFor(() -> list.getVisibility() == View.GONE);
		Screens.serve(Screens.DATA);
		main.findViewById(R.id.imgreload).performClick();
		Screens.waitFor(() -> list.getVisibility() == View.VISIBLE);
		scrollToEndAndWaitForMore();
	}

	@Test
	public void tappingHeadlineOpensItsArticleAndTimeLabelOpensNothing() throws Exception {
		openNews();
		// With the ad flag off, tapping the time label must start nothing, while tapping the
		// headline must start DetailBreakingActivity.
		AdmobManager.getInstance(main).allowShowQCFull = false;
		list.performItemClick(row(0), 0, 0);
		assertNull(shadowOf(main).getNextStartedActivity());
		list.performItemClick(row(1), 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(DetailBreakingActivity.class.getName(), intent.getComponent().getClassName());
		// The started intent is run as a real activity to check that the headline's link is what
		// the WebView loads and that back finishes it.
		DetailBreakingActivity detail = Robolectric.buildActivity(DetailBreakingActivity.class, intent).setup().get();
		WebView web = (WebView) detail.findViewById(R.id.wvdetail);
		assertEquals("http://www.newsnow.co.uk/A/1766000000", shadowOf(web).getLastLoadedUrl());
		detail.findViewById(R.id.imgDetailBack).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void fullScreenAdShowsThenOpensTheArticle() throws Exception {
		openNews();
		AdmobManager ads = AdmobManager.getInstance(main);
		ads.allowShowQCFull = true;
		// The ad must be loaded both before and after the tap, since AdmobManager loads a new one
		// when the shown one closes.
		assertTrue(ads.adFull.isLoaded());
		list.performItemClick(row(2), 2, 2);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(DetailBreakingActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(ads.adFull.isLoaded());
	}
}
