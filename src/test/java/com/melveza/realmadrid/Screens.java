package com.melveza.realmadrid;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TabHost;

import com.melveza.realmadrid.activity.MainActivity;
import com.melveza.realmadrid.dialog.CheckInternet;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.WebStub;

/** What the tests and the start share: the web stand-in, the main looper and the tabs. */
public class Screens {
	public static final File	DATA	= new File(System.getProperty("stubs.data", "stubs/data"));

	/** Serves the given data folder through the web stand-in. */
	public static void serve(File folder) throws IOException {
		WebStub.start(folder);
	}

	/** Serves a new data folder that holds just the given file with the given text. */
	public static void serve(String file, String text) throws IOException {
		File folder = Files.createTempDirectory("data").toFile();
		Files.write(new File(folder, file).toPath(), text.getBytes());
		serve(folder);
	}

	/** Runs the main looper, as Android would, until the condition holds (20 s at most). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			Thread.sleep(25);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** The list with the given id, once the main looper has filled it with rows. */
	public static ListView loadedList(Activity screen, int id) throws InterruptedException {
		final ListView list = (ListView) screen.findViewById(id);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** Scrolls to the list's last row offline, until CheckInternet shows, then again online. */
	public static void scrollToEndOfflineThenOnline(ListView list) throws InterruptedException {
		ConnectivityManager cm = (ConnectivityManager) list.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		list.setSelection(list.getCount() - 1);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckInternet);
		shadowOf(cm).setActiveNetworkInfo(network);
		list.setSelection(list.getCount() - 1);
	}

	/** Starts the app on the served data and switches to the given tab. */
	public static MainActivity open(int tab) throws IOException {
		serve(DATA);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}
}
