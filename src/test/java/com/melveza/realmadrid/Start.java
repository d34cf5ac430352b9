package com.melveza.realmadrid;

import android.widget.ListView;
import android.widget.TextView;

import com.melveza.realmadrid.activity.MainActivity;
import com.melveza.realmadrid.model.BreakingNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher that the README's start command runs: Robolectric is the Android host here. It
 * starts the web stand-in, opens MainActivity as Android would, runs the main looper until the
 * first screen has loaded and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		MainActivity main = Screens.open(0);
		ListView list = Screens.loadedList(main, R.id.lvbreaking);
		System.out.println("== " + ((TextView) main.findViewById(R.id.tvTitleBar)).getText() + " ==");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			System.out.println(((BreakingNew) list.getAdapter().getItem(i)).getContent());
		}
	}
}
