package com.melveza.realmadrid.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.melveza.realmadrid.R;

/**
 * Tells the user that there is no internet connection. The content is set in onCreate, so callers
 * can still request window features between the constructor and show().
 */
public class CheckInternet extends Dialog {
	public CheckInternet(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_checkinternet);
	}
}
