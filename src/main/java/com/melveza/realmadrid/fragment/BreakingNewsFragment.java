/*
 * Shows headlines scraped from an HTML news page, with time-label rows mixed in, and fetches
 * further pages on demand. initDataListView fetches the first page, parses it with jsoup and
 * rebuilds arrBreaking and arrTime. Each parse stores the data-time of the last span.time in
 * datatime, and the load-more listener passes that value to loadmoreListView to fetch the next
 * page, which is appended through addToList. Tapping a row that has a link puts it in the static
 * datasend and opens DetailBreakingActivity, or hands over to the full-screen ad when one is
 * loaded. The reload button clears datatime and fetches the first page again.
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
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melveza.realmadrid.R;
import com.melveza.realmadrid.activity.AdmobManager;
import com.melveza.realmadrid.activity.DetailBreakingActivity;
import com.melveza.realmadrid.activity.MainActivity;
import com.melveza.realmadrid.adapter.BreakingAdapter;
import com.melveza.realmadrid.dialog.CheckInternet;
import com.melveza.realmadrid.model.BreakingNew;
import com.melveza.realmadrid.utils.LoadMoreListView;
import com.melveza.realmadrid.utils.SmartNetworkUtility;
import com.melveza.realmadrid.utils.StringUtility;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@SuppressLint("SetJavaScriptEnabled")
public class BreakingNewsFragment extends Fragment {
    private View parentView;
    public TextView tvTitlebar;
    LoadMoreListView lvbreaking;
    TextView tvdata;
    private MainActivity parentActivity;
    ArrayList<BreakingNew> arrBreaking = new ArrayList<>();
    BreakingAdapter adap;
    /**
     * Cursor for the next page: the data-time of the last span.time parsed. When it is empty, the
     * load-more listener stops with a toast instead of sending a request.
     */
    private String datatime = "";
    /**
     * Link of the tapped row. The Intent started below carries no extras, so the link travels only
     * through this static field.
     */
    public static String datasend = "";
    /**
     * Texts of the div.hl_time labels parsed so far, from the first page onward. It is static, so
     * every instance of this fragment shares it, and it is cleared only on a first-page load or
     * failure.
     */
    public static ArrayList<String> arrTime = new ArrayList<>();
    public ImageView imgreload;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_breakingnews, container, false);
        // The cast requires the host to be a MainActivity, whose progress dialog the requests
        // below show and hide.
        parentActivity = (MainActivity) getActivity();
        // initUI must run first, because the request callbacks started by initData use lvbreaking,
        // tvdata and imgreload.
        initUI(parentView);
        initData();
        return parentView;
    }

    private void initUI(View view) {
        tvTitlebar = (TextView) parentView.findViewById(R.id.tvTitleBar);
        imgreload = (ImageView) parentView.findViewById(R.id.imgreload);
        tvdata = (TextView) parentView.findViewById(R.id.tvdata);
        tvTitlebar.setText(getString(R.string.breaking_title));
        imgreload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A first-page failure does not set datatime, so after a failed reload, load-more
                // keeps reporting that everything is downloaded until a page parses again.
                datatime = "";
                initDataListView();
            }
        });
        lvbreaking = (LoadMoreListView) parentView.findViewById(R.id.lvbreaking);
        lvbreaking.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getLink holds the row's href. Time-label rows come from div.hl_time, and jsoup's
                // attr gives "" for their missing href.
                datasend = arrBreaking.get(position).getLink();
                // Rows with an empty link, such as time labels, do nothing when tapped.
                if (!StringUtility.isEmptyString(datasend)) {
                    // When a full-screen ad is allowed and loaded, showQuangCaoFull is called with
                    // 1 and this listener starts no activity itself.
                    if (AdmobManager.getInstance(getActivity()).allowShowQCFull &&
                            AdmobManager.getInstance(getActivity()).adFull.isLoaded()) {
                        AdmobManager.getInstance(getActivity()).showQuangCaoFull(getActivity(),1);
                    } else {
                        startActivity(new Intent(parentActivity, DetailBreakingActivity.class));
                    }
                }
            }
        });
        lvbreaking.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // For example, if the first page's last span.time has no data-time attribute, attr
                // gives "", and the first load-more ends here with the toast.
                if (StringUtility.isEmptyString(datatime)) {
                    lvbreaking.onLoadMoreComplete();
                    Toast.makeText(parentActivity, "All information downloaded.", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    loadmoreListView(datatime);
                }
            }
        });
    }

    public void initData() {
        initDataListView();
    }

    public void initDataListView() {
        // When offline, no request is sent, and the list keeps whatever it showed before.
        if (SmartNetworkUtility.isConnected(parentActivity)) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get("http://www.newsnow.co.uk/h/Sport/Football/La+Liga/Real+Madrid", new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    // Each outcome below hides this dialog again, whether success, an empty page
                    // or onFailure.
                    parentActivity.showProgressDialog();
                }

                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] response) {
                    try {
                        arrBreaking.clear();
                        arrTime.clear();
                        // The body is decoded with the platform default charset.
                        String body = new String(response);
                        Document doc = Jsoup.parse(body);
                        Elements newsBoxes = doc.select("div.newsbox_inner");
                        // The first page is read from the second newsbox_inner. With fewer than
                        // two boxes, get(1) throws into the catch after both lists have already
                        // been cleared, and the catch shows "no data" as onFailure does.
                        Element topicList = newsBoxes.get(1);
                        if (topicList == null) {
                            parentActivity.hideProgressDialog();
                            lvbreaking.setVisibility(View.GONE);
                            tvdata.setVisibility(View.VISIBLE);
                        } else {
                            Elements timeLabels = topicList.select("div.hl_time");
                            // With no span.time in the box, last() is null and the attr call
                            // throws, so the catch routes to onFailure.
                            Element element_datatime = topicList.select("span.time").last();
                            datatime = element_datatime.attr("data-time");
                            // jsoup returns a comma selector's matches in document order, so time
                            // labels and headlines interleave in arrBreaking. timeLabels collects
                            // the labels alone.
                            Elements rows = topicList.select("div.hl_time,a.hll");
                            if (rows == null) {
                                parentActivity.hideProgressDialog();
                                lvbreaking.setVisibility(View.GONE);
                                tvdata.setVisibility(View.VISIBLE);
                            } else {
                                // Each row keeps its visible text as content. A time label's text
                                // is a time, and its link is "".
                                for (Element bnew : rows) {
                                    String data = bnew.text();
                                    String linkHref = bnew.attr("href");
                                    BreakingNew bn = new BreakingNew();
                                    bn.setContent(data);
                                    bn.setLink(linkHref);
                                    arrBreaking.add(bn);
                                }
                                for (Element timeLabel : timeLabels) {
                                    arrTime.add(timeLabel.text());
                                }
                                lvbreaking.setVisibility(View.VISIBLE);
                                tvdata.setVisibility(View.GONE);
                                // A fresh adapter is created on each first-page load.
                                // loadmoreListView later calls updateList on this instance.
                                adap = new BreakingAdapter(getActivity(), R.layout.item_breaking, arrBreaking);
                                lvbreaking.setAdapter(adap);
                                parentActivity.hideProgressDialog();
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors end the same way as a network failure, with an empty list
                        // and tvdata shown.
                        onFailure(statusCode, headers, response, e);
                    }
                }

                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] errorResponse, Throwable e) {
                    // Both lists are emptied and an empty adapter is installed, so
                    // loadmoreListView still finds a non-null adap afterwards.
                    arrBreaking.clear();
                    arrTime.clear();
                    lvbreaking.setVisibility(View.GONE);
                    tvdata.setVisibility(View.VISIBLE);
                    adap = new BreakingAdapter(getActivity(), R.layout.item_breaking, arrBreaking);
                    lvbreaking.setAdapter(adap);
                    parentActivity.hideProgressDialog();
                }

                public void onRetry(int retryNo) {
                    // called when request is retried
                }
            });
        } else {
            // The CheckInternet dialog opens centered, without a title, and closes on an outside
            // tap.
            final CheckInternet dialog = new CheckInternet(parentActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.gravity = Gravity.CENTER;
            dialog.show();
        }
    }

    /**
     * Appends the page that comes after lastTime. No progress dialog is shown for this
     * request.
     */
    public void loadmoreListView(String lastTime) {
        // Unlike the first-page load, nothing is cleared here. New rows are appended after the
        // existing ones.
        if (SmartNetworkUtility.isConnected(parentActivity)) {
            AsyncHttpClient client = new AsyncHttpClient();
            // lastTime goes into the d query parameter as it is.
            client.get("http://www.newsnow.co.uk/h/Sport/Football/La+Liga/Real+Madrid?type=ln&d=" + lastTime, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] response) {
                    try {
                        String body = new String(response);
                        Document doc = Jsoup.parse(body);
                        // Continuation pages are read from the first newsbox_inner, whereas the
                        // first page uses the second.
                        Element topicList = doc.select("div.newsbox_inner").first();
                        if (topicList == null) {
                            // A page without a newsbox_inner hides the list and shows tvdata,
                            // although arrBreaking keeps its rows.
                            lvbreaking.setVisibility(View.GONE);
                            tvdata.setVisibility(View.VISIBLE);
                            lvbreaking.onLoadMoreComplete();
                        } else {
                            Elements timeLabels = topicList.select("div.hl_time");
                            Element element_datatime = topicList.select("span.time").last();
                            // If span.time is missing, the attr call throws before this
                            // assignment. The catch then ends loading and datatime keeps its old
                            // value, so the next load-more requests the same page again.
                            datatime = element_datatime.attr("data-time");
                            Elements rows = topicList.select("div.hl_time,a.hll");
                            if (rows == null) {
                                lvbreaking.setVisibility(View.GONE);
                                tvdata.setVisibility(View.VISIBLE);
                            } else {
                                for (Element bnew : rows) {
                                    String datatitle = bnew.text();
                                    String linkHref = bnew.attr("href");
                                    // Argument order: the href goes first and becomes the link,
                                    // the text second. At this point arrTime holds only earlier
                                    // pages' labels, because this page's labels are added after
                                    // the loop.
                                    addToList(linkHref, datatitle);
                                }
                                for (Element timeLabel : timeLabels) {
                                    arrTime.add(timeLabel.text());
                                }
                                lvbreaking.setVisibility(View.VISIBLE);
                                tvdata.setVisibility(View.GONE);
                                // The adapter created by initDataListView is updated with the same
                                // list object, now holding the appended rows.
                                adap.updateList(arrBreaking);
                                lvbreaking.onLoadMoreComplete();
                            }
                        }
                    } catch (Exception e) {
                        // Any parse error only stops the loading footer. Rows already added by
                        // addToList stay in arrBreaking.
                        lvbreaking.onLoadMoreComplete();
                    }
                }

                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] errorResponse, Throwable e) {
                    lvbreaking.onLoadMoreComplete();
                }

                public void onRetry(int retryNo) {
                    // called when request is retried
                }
            });
        } else {
            // The footer is stopped before the dialog opens, so the list does not stay in its
            // loading state.
            lvbreaking.onLoadMoreComplete();
            final CheckInternet dialog = new CheckInternet(parentActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.gravity = Gravity.CENTER;
            dialog.show();
        }
    }

    // Skips the entry whose text equals the most recently stored time label, if there is one
    private void addToList(String link, String content) {
        // Example: if the last label stored so far is "10:45" and this page's first row is a label
        // reading "10:45", that row is dropped. Only the newest stored label is compared, so the
        // test matches rows against labels from earlier pages only.
        if (arrTime.isEmpty() || !(content.equals(arrTime.get(arrTime.size() - 1)))) {
            BreakingNew bn = new BreakingNew();
            bn.setLink(link);
            bn.setContent(content);
            arrBreaking.add(bn);
        }
    }
}
