package com.melveza.realmadrid.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared progress dialog: showing again while it is up does nothing, hiding closes it.
 */
public class SmartDialog {
	private static ProgressDialog	progressDialog;

	public static void showProgressDialog(Context context) {
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
	}

	public static void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}
}
