/*
 * Robolectric tests of the standings tab at index 3: the served table has 20 rows with coloured
 * position bands and Real Madrid's name in the top-bar colour, and a reload of a row short of a
 * column or of no data must replace the whole table with the no-data text.
 */
package com.melveza.realmadrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melveza.realmadrid.activity.MainActivity;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StandingsTest {
	private MainActivity	main;
	private ListView			list;

	private void openStandings() throws Exception {
		main = Screens.open(3);
		list = Screens.loadedList(main, R.id.lvdanhsach);
		assertEquals(20, list.getAdapter().getCount());
	}

	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private void reloadShowsNoDataInsteadOfTheTable() throws Exception {
		main.findViewById(R.id.imgreload).performClick();
		Screens.waitFor(() -> main.findViewById(R.id.tvdata).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.lntitle).getVisibility());
	}

	private String text(int position, int id) {
		return ((TextView) row(position).findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheTableWithPositionBandsAndRealMadridInTopBarColour() throws Exception {
		openStandings();
		assertEquals("1", text(0, R.id.tvvitri));
		assertEquals("Real Madrid", text(0, R.id.tvtendoi));
		assertEquals("16", text(0, R.id.tvsotran));
		assertEquals("40", text(0, R.id.tvdiem));
		assertEquals("+25", text(0, R.id.tvgd));
		// Expected band per index: top3 for 0 to 3, top6 for 4, top5 for 5, none from 6 on until
		// xuonghang from 17 to 19; zero means no background.
		int[] bands = { R.color.top3, R.color.top3, R.color.top3, R.color.top3, R.color.top6, R.color.top5, 0 };
		for (int position = 0; position < 20; position++) {
			// For example index 18 is past the array and at least 17, so it expects xuonghang;
			// index 10 expects none.
			int band = position < bands.length ? bands[position] : position >= 17 ? R.color.xuonghang : 0;
			ColorDrawable background = (ColorDrawable) row(position).findViewById(R.id.lnvitri).getBackground();
			if (band == 0) {
				assertNull(background);
			} else {
				assertEquals(main.getResources().getColor(band), background.getColor());
			}
		}
		int topbar = main.getResources().getColor(R.color.bg_topbar);
		assertEquals(topbar, ((TextView) row(0).findViewById(R.id.tvtendoi)).getCurrentTextColor());
		// Only Real Madrid's row uses the top-bar colour for the team name; row 1 must not.
		assertEquals(false, topbar == ((TextView) row(1).findViewById(R.id.tvtendoi)).getCurrentTextColor());
	}

	@Test
	public void pageWithAColumnShortShowsNoDataInsteadOfAHalfTable() throws Exception {
		openStandings();
		// The second line lacks the goal-difference column, so the whole page must be refused
		// rather than shown as one row.
		Screens.serve("table.tsv", "Real Madrid\t16\t40\t+25\nBarcelona\t16\t38\n");
		reloadShowsNoDataInsteadOfTheTable();
	}

	@Test
	public void httpFailureShowsNoDataInsteadOfTheTable() throws Exception {
		openStandings();
		// An empty folder serves no table file, so the request fails.
		Screens.serve(Files.createTempDirectory("empty").toFile());
		reloadShowsNoDataInsteadOfTheTable();
	}
}
