/*
 * Robolectric tests of the livescore tab at index 2: the served data gives four rows, two
 * competition headers each followed by one match, and reloads with one-file data check the case
 * with no played match and that draws and away wins show each side's score.
 */
package com.melveza.realmadrid;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melveza.realmadrid.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LivescoreTest {
	private ListView	list;

	private String text(int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private MainActivity openLivescore() throws Exception {
		MainActivity main = Screens.open(2);
		list = Screens.loadedList(main, R.id.lvLivescore);
		assertEquals(4, list.getAdapter().getCount());
		return main;
	}

	@Test
	public void showsLastMatchScoreAndNextMatchUnderCompetitionHeaders() throws Exception {
		openLivescore();
		ListAdapter adapter = list.getAdapter();
		// View type 1 marks a header row, whose competition name sits in the tvClubA field; type 0
		// is a match row.
		assertEquals(1, adapter.getItemViewType(0));
		assertEquals("La Liga", text(0, R.id.tvClubA));
		assertEquals(0, adapter.getItemViewType(1));
		assertEquals("Real Madrid", text(1, R.id.tvClubA));
		assertEquals("Valencia", text(1, R.id.tvClubB));
		assertEquals("3 - 1", text(1, R.id.tvresult));
		assertEquals("FT", text(1, R.id.tvtime));
		assertEquals(1, adapter.getItemViewType(2));
		assertEquals("Copa del Rey", text(2, R.id.tvClubA));
		assertEquals("Getafe", text(3, R.id.tvClubB));
		// An unplayed match shows "v" as its score and its kick-off time and date where a played
		// one shows FT.
		assertEquals("v", text(3, R.id.tvresult));
		assertEquals("20:00 Sat 20 Dec", text(3, R.id.tvtime));
	}

	@Test
	public void pageWithoutAPlayedMatchLeavesNoOldRows() throws Exception {
		MainActivity main = openLivescore();
		// Columns are competition, home, away, home goals, away goals and time; with both goal
		// columns empty there is no played match, and the list must end with no rows rather than
		// the old ones.
		Screens.serve("fixtures.tsv", "Copa del Rey\tReal Madrid\tGetafe\t\t\t20:00\n");
		main.findViewById(R.id.imgreload).performClick();
		Screens.waitFor(() -> list.getChildCount() == 0);
	}

	@Test
	public void drawAndAwayWinShowEachSidesOwnScore() throws Exception {
		MainActivity main = openLivescore();
		String[] results = { "1\t1", "0\t2" };
		for (String result : results) {
			Screens.serve("fixtures.tsv", "La Liga\tReal Madrid\tSevilla\t" + result + "\tFT\nLa Liga\tGirona\tReal Madrid\t\t\t18:30\n");
			main.findViewById(R.id.imgreload).performClick();
			// The expected score joins the two goal columns, so "0\t2" must show as "0 - 2".
			final String score = result.replace("\t", " - ");
			Screens.waitFor(() -> list.getAdapter().getCount() == 4 && score.equals(text(1, R.id.tvresult)));
		}
	}
}
