/*
 * Shows a paged list of videos scraped from an HTML listing page. loadData fetches page pos,
 * collects titles with links, info texts and thumbnail sources into four parallel lists, pairs
 * them by index into Video objects and installs a new adapter. loadmoreListView parses the next
 * page the same way and appends to arrVideo through the existing adapter. vitritrang holds the
 * page last requested: initData resets it to 0, load-more increments it, and a failed or offline
 * load-more steps it back. Tapping a row passes date, description and link in a Bundle to
 * VideoActivity, or to the ad manager when a full-screen ad is loaded.
 */
package com.melveza.realmadrid.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melveza.realmadrid.R;
import com.melveza.realmadrid.activity.AdmobManager;
import com.melveza.realmadrid.activity.MainActivity;
import com.melveza.realmadrid.activity.VideoActivity;
import com.melveza.realmadrid.adapter.VideoNewAdapter;
import com.melveza.realmadrid.dialog.CheckInternet;
import com.melveza.realmadrid.model.Video;
import com.melveza.realmadrid.utils.LoadMoreListView;
import com.melveza.realmadrid.utils.SmartNetworkUtility;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@SuppressLint("SetJavaScriptEnabled")
public class HotVideoFragment extends Fragment {
    private View parentView;
    public TextView tvTitlebar;
    private LoadMoreListView lvvideo;
    private MainActivity parentActivity;
    /**
     * Created by loadData on success or after a parse error. loadmoreListView calls updateList on
     * it.
     */
    VideoNewAdapter adap;
    /**
     * Accumulates videos across pages. Only loadData clears it.
     */
    ArrayList<Video> arrVideo = new ArrayList<>();
    /**
     * arrTitle, arrImage, arrDate and arrLink are parallel lists holding title text, thumbnail src,
     * vid_info text and href of the page last read. Entry i of each forms that page's video i.
     */
    ArrayList<String> arrTitle = new ArrayList<>();
    ArrayList<String> arrImage = new ArrayList<>();
    ArrayList<String> arrDate = new ArrayList<>();
    ArrayList<String> arrLink = new ArrayList<>();
    /**
     * Number of the page last requested. Page numbering starts at 0.
     */
    int vitritrang = 0;
    public ImageView imgreload;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_hotvideo, container, false);
        // The cast requires a MainActivity host, whose progress dialog loadData shows and hides.
        parentActivity = (MainActivity) getActivity();
        initUI();
        initData();
        return parentView;
    }

    private void initUI() {
        tvTitlebar = (TextView) parentView.findViewById(R.id.tvTitleBar);
        imgreload = (ImageView) parentView.findViewById(R.id.imgreload);
        tvTitlebar.setText(getString(R.string.hotvideo_title));
        imgreload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reload goes through initData, so paging restarts at page 0.
                initData();
            }
        });
        lvvideo = (LoadMoreListView) parentView.findViewById(R.id.lvvideo);
        lvvideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are read from the adapter, so position matches arrVideo as the adapter
                // holds it.
                Video video = (Video) parent.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                // The Bundle keys are "date", "des" and "link". Both branches below pass the same
                // Bundle.
                bundle.putString("date", video.getDate());
                bundle.putString("des", video.getContent());
                bundle.putString("link", video.getLink());
                // When a full-screen ad is allowed and loaded, the Bundle goes to
                // showQuangCaoFullBundle with 1, and this listener starts no activity itself.
                if (AdmobManager.getInstance(getActivity()).allowShowQCFull &&
                        AdmobManager.getInstance(getActivity()).adFull.isLoaded()) {
                    AdmobManager.getInstance(getActivity()).showQuangCaoFullBundle(getActivity(), bundle,1);
                }else{
                    Intent intent = new Intent(parentActivity, VideoActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        lvvideo.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request and stepped back when it fails or
                // the device is offline, so the next load-more asks for that page again. There is
                // no end-of-data check, so every load-more asks for the next page.
                vitritrang = vitritrang + 1;
                loadmoreListView(vitritrang);
            }
        });
    }

    private void initData() {
        // After the reset, the first load-more asks for page 1.
        vitritrang = 0;
        loadData(vitritrang);
    }

    /**
     * Replaces the list with page pos. The four lists and arrVideo are cleared before parsing, so
     * after an exception mid-parse the catch shows the videos paired so far.
     */
    public void loadData(int pos) {
        if (SmartNetworkUtility.isConnected(parentActivity)) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get("http://www.footytube.com/teams/spain/real-madrid/?page=" + pos, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    // Only loadData shows this dialog. Each outcome of this request hides it
                    // again.
                    parentActivity.showProgressDialog();
                }

                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] response) {
                    try {
                        String body = new String(response);
                        // Clearing before parsing makes entry i of each list belong to this page
                        // only.
                        arrTitle.clear();
                        arrImage.clear();
                        arrDate.clear();
                        arrLink.clear();
                        arrVideo.clear();
                        Document doc = Jsoup.parse(body);
                        // Each anchor inside div.vid_title supplies one title and its href, so
                        // arrTitle and arrLink always grow together.
                        Elements titles = doc.select("div.vid_title a");
                        if (titles == null) {
                            parentActivity.hideProgressDialog();
                        } else {
                            for (Element title1 : titles) {
                                String title = title1.text();
                                String link = title1.attr("href");
                                arrTitle.add(title);
                                arrLink.add(link);
                            }
                            // Info texts and thumbnails are collected separately, so pairing by
                            // index assumes the page lists them in the same order and count as the
                            // titles.
                            Elements infos = doc.select("div.vid_info");
                            for (Element time1 : infos) {
                                String time = time1.text();
                                arrDate.add(time);
                            }
                            Elements thumbnails = doc.select("div.thumboverlay");
                            for (Element content1 : thumbnails) {
                                // A thumbnail box without an img makes first() null, and the attr
                                // call throws into the catch.
                                String content = content1.select("img").first().attr("src");
                                arrImage.add(content);
                            }
                            // The loop runs over the title count. Example: with 20 titles and 19
                            // infos, 19 videos are built, then arrDate.get(19) throws, and the
                            // catch shows those 19.
                            for (int i = 0; i < arrTitle.size(); i++) {
                                Video vd2 = new Video();
                                vd2.setContent(arrTitle.get(i));
                                vd2.setImage(arrImage.get(i));
                                vd2.setDate(arrDate.get(i));
                                vd2.setLink(arrLink.get(i));
                                arrVideo.add(vd2);
                            }
                            // A new adapter replaces the old one, so the list shows only this
                            // page.
                            lvvideo.setVisibility(View.VISIBLE);
                            adap = new VideoNewAdapter(getActivity(), R.layout.item_videonew, arrVideo);
                            lvvideo.setAdapter(adap);
                            parentActivity.hideProgressDialog();
                        }
                    } catch (Throwable e) {
                        // The rows paired before the failure replace the old ones.
                        adap = new VideoNewAdapter(getActivity(), R.layout.item_videonew, arrVideo);
                        lvvideo.setAdapter(adap);
                        parentActivity.hideProgressDialog();
                    }
                }

                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] errorResponse, Throwable e) {
                    // A failed request leaves the list and arrVideo as they were.
                    parentActivity.hideProgressDialog();
                }

                public void onRetry(int retryNo) {
                    // called when request is retried
                }
            });
        } else {
            // When offline, no request is sent. The CheckInternet dialog opens centered, without a
            // title, and closes on an outside tap.
            final CheckInternet dialog = new CheckInternet(parentActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.gravity = Gravity.CENTER;
            dialog.show();
        }
    }

    /**
     * Appends page pos to the video list built by loadData, so adap must already exist. No progress
     * dialog is shown for this request.
     */
    public void loadmoreListView(int pos) {
        if (SmartNetworkUtility.isConnected(parentActivity)) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get("http://www.footytube.com/teams/spain/real-madrid/?page=" + pos, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] response) {
                    try {
                        String body = new String(response);
                        // arrVideo is not cleared here, only the four per-page lists.
                        arrTitle.clear();
                        arrImage.clear();
                        arrDate.clear();
                        arrLink.clear();
                        Document doc = Jsoup.parse(body);
                        Elements titles = doc.select("div.vid_title a");
                        if (titles == null) {
                            parentActivity.hideProgressDialog();
                        } else {
                            for (Element title1 : titles) {
                                String title = title1.text();
                                String link = title1.attr("href");
                                arrTitle.add(title);
                                arrLink.add(link);
                            }
                            Elements infos = doc.select("div.vid_info");
                            for (Element time1 : infos) {
                                String time = time1.text();
                                arrDate.add(time);
                            }
                            Elements thumbnails = doc.select("div.thumboverlay");
                            for (Element content1 : thumbnails) {
                                String content = content1.select("img").first().attr("src");
                                arrImage.add(content);
                            }
                            // Only the newly fetched entries are appended
                            for (int i = 0; i < arrTitle.size(); i++) {
                                Video vd2 = new Video();
                                vd2.setContent(arrTitle.get(i));
                                vd2.setImage(arrImage.get(i));
                                vd2.setDate(arrDate.get(i));
                                vd2.setLink(arrLink.get(i));
                                // Example: with 20 videos already listed and 20 parsed from this
                                // page, arrVideo grows to 40.
                                arrVideo.add(vd2);
                            }
                            // updateList receives the same arrVideo object that now holds the
                            // appended rows.
                            adap.updateList(arrVideo);
                            lvvideo.onLoadMoreComplete();
                        }
                    } catch (Throwable e) {
                        // After a parse error, the rows paired so far are already in arrVideo, but
                        // updateList is not called. vitritrang keeps pos, so the next load-more
                        // requests pos + 1.
                        lvvideo.onLoadMoreComplete();
                    }
                }

                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] errorResponse, Throwable e) {
                    // Example: a failed request for page 3 sets vitritrang to 2, so the next
                    // load-more asks for page 3 again.
                    vitritrang = pos - 1;
                    lvvideo.onLoadMoreComplete();
                }

                public void onRetry(int retryNo) {
                    // called when request is retried
                }
            });
        } else {
            // The offline case steps back the same way, then stops the footer before the dialog
            // opens.
            vitritrang = pos - 1;
            lvvideo.onLoadMoreComplete();
            final CheckInternet dialog = new CheckInternet(parentActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.gravity = Gravity.CENTER;
            dialog.show();
        }
    }
}
