/*
 * Builds a settings screen with four tappable rows, each of which hands off to another app through
 * an Intent. The fragment registers itself as the click listener for all four rows and branches on
 * the view id in onClick. The store-search row goes straight to the market scheme and falls back
 * to a web store search. The rate, feedback and share rows first check connectivity through
 * SmartNetworkUtility and show a CheckInternet dialog when offline.
 */
package com.melveza.realmadrid.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melveza.realmadrid.R;
import com.melveza.realmadrid.activity.MainActivity;
import com.melveza.realmadrid.dialog.CheckInternet;
import com.melveza.realmadrid.utils.Defi;
import com.melveza.realmadrid.utils.SmartNetworkUtility;

@SuppressLint("SetJavaScriptEnabled")
public class SettingFragment extends Fragment implements View.OnClickListener {
    private View parentView;
    private MainActivity parentActivity;
    public ImageView imgreload;
    public TextView tvTitlebar;
    /**
     * These four rows are the only views wired to onClick; any other id falls through the switch
     * and does nothing.
     */
    private RelativeLayout rlchiase, rldanhgia, rlphanhoi, rlmoreapp;

    public SettingFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_setting, container, false);
        parentActivity = (MainActivity) getActivity();
        initUI(parentView);
        return parentView;
    }

    private void initUI(View view) {
        tvTitlebar = (TextView) parentView.findViewById(R.id.tvTitleBar);
        imgreload = (ImageView) parentView.findViewById(R.id.imgreload);
        rlchiase = (RelativeLayout) view.findViewById(R.id.rlchiase);
        rldanhgia = (RelativeLayout) view.findViewById(R.id.rldanhgia);
        rlphanhoi = (RelativeLayout) view.findViewById(R.id.rlphanhoi);
        rlmoreapp = (RelativeLayout) view.findViewById(R.id.rlmoreapp);
        // The title is a fixed string rather than a resource, and the reload icon is hidden
        // because this screen loads nothing.
        tvTitlebar.setText("MORE");
        imgreload.setVisibility(View.GONE);
        rlchiase.setOnClickListener(this);
        rldanhgia.setOnClickListener(this);
        rlphanhoi.setOnClickListener(this);
        rlmoreapp.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlmoreapp:
                try {
                    // The market scheme is tried first, with no connectivity check. If no
                    // installed app handles it, the catch below opens the same publisher search as
                    // a web page.
                    parentActivity.startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + Defi.appGroup)));
                } catch (ActivityNotFoundException anfe) {
                    parentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:" + Defi.appGroup)));
                }
                break;
            case R.id.rldanhgia:
                // The rate, feedback and share cases each check the connection the same way and
                // build the same centred, untitled CheckInternet dialog when it fails.
                if (SmartNetworkUtility.isConnected(parentActivity)) {
                    // The store page is chosen by this app's own package name, so it follows
                    // whatever id the app is installed under.
                    Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + parentActivity.getPackageName()));
                    startActivity(rate);
                }else
                {
                    final CheckInternet dialog = new CheckInternet(parentActivity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(true);
                    WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                    wmlp.gravity = Gravity.CENTER;
                    dialog.show();
                }
                break;
            case R.id.rlphanhoi:
                if (SmartNetworkUtility.isConnected(parentActivity)) {
                    // ACTION_SENDTO with a mailto URI limits the chooser to email apps. The
                    // address and subject come from string resources.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", getResources().getString(R.string.email_support), null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedback_title));
                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                }else
                {
                    final CheckInternet dialog = new CheckInternet(parentActivity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(true);
                    WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                    wmlp.gravity = Gravity.CENTER;
                    dialog.show();
                }
                break;
            case R.id.rlchiase:
                if (SmartNetworkUtility.isConnected(parentActivity)) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_title));
                    // With app_name "X" and package "a.b", the text reads Applications "X":
                    // followed by the store details link ending in id=a.b.
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            "Applications \"" + getResources().getString(R.string.app_name) + "\"" + ": " + "https://play.google.com/store/apps/details?id=" + parentActivity.getPackageName());
                    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share)));
                }else
                {
                    final CheckInternet dialog = new CheckInternet(parentActivity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(true);
                    WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                    wmlp.gravity = Gravity.CENTER;
                    dialog.show();
                }
                break;
        }
    }
}
