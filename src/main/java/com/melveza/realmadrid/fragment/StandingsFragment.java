/*
 * Fetches a league table page, pulls five columns out of its HTML with Jsoup selectors and shows
 * one Standing row per team in a ListView. The constructor creates the string lists once; every
 * successful response clears them, refills them and combines them by index into arrStanding. A new
 * StandingAdapter is then built over that list. Success shows the header layout and the list and
 * hides tvdata. An HTTP failure or any parse exception does the opposite. The reload icon repeats
 * the initial request, and an offline device gets a CheckInternet dialog instead.
 */
package com.melveza.realmadrid.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melveza.realmadrid.R;
import com.melveza.realmadrid.activity.MainActivity;
import com.melveza.realmadrid.adapter.StandingAdapter;
import com.melveza.realmadrid.dialog.CheckInternet;
import com.melveza.realmadrid.model.Standing;
import com.melveza.realmadrid.utils.SmartNetworkUtility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@SuppressLint("SetJavaScriptEnabled")
public class StandingsFragment extends Fragment  {
    private View parentView;
    private MainActivity parentActivity;
    StandingAdapter adap;
    LinearLayout lntitle;
    ListView lvdanhsach;
    public TextView tvTitlebar;
    public ImageView imgreload;
    ArrayList<Standing> arrStanding;
    /**
     * These are parallel lists: index j in each holds the same table row's position, team, played
     * count, points and goal difference, all as raw cell text.
     */
    ArrayList<String> arrVitri, arrTendoi, arrSotran, arrDiem, arrGd;
    TextView tvdata;

    public StandingsFragment() {
        // The lists are created here, not in onCreateView, so the same instances are reused and
        // cleared on every load.
        arrStanding = new ArrayList<Standing>();
        arrVitri = new ArrayList<String>();
        arrTendoi = new ArrayList<String>();
        arrSotran = new ArrayList<String>();
        arrDiem = new ArrayList<String>();
        arrGd = new ArrayList<String>();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_standings, container, false);
        parentActivity = (MainActivity) getActivity();
        initUI(parentView);
        // The second argument is passed through unchanged to StandingAdapter as posGiaiDau; both
        // calls in this class pass 1.
        initData("http://www.espnfc.com/spanish-primera-division/15/table", 1);
        return parentView;
    }

    private void initUI(View view) {
        tvTitlebar = (TextView) parentView.findViewById(R.id.tvTitleBar);
        imgreload = (ImageView) parentView.findViewById(R.id.imgreload);
        lvdanhsach = (ListView) parentView.findViewById(R.id.lvdanhsach);
        tvdata = (TextView) parentView.findViewById(R.id.tvdata);
        lntitle = (LinearLayout) parentView.findViewById(R.id.lntitle);
        tvTitlebar.setText(getString(R.string.standing_title));
        imgreload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData("http://www.espnfc.com/spanish-primera-division/15/table" , 1);
            }
        });
    }

    /**
     * Runs the whole load: the request, the parse, the view swap and hiding the progress dialog.
     * The final modifier lets the anonymous handler read posGiaiDau.
     */
    public void initData(String giaidau, final int posGiaiDau) {
        if (SmartNetworkUtility.isConnected(parentActivity)) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(giaidau, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    parentActivity.showProgressDialog();

                }

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try {
                        // All six lists are cleared before parsing, so a reload replaces the rows
                        // instead of adding to them.
                        arrStanding.clear();
                        arrVitri.clear();
                        arrTendoi.clear();
                        arrSotran.clear();
                        arrDiem.clear();
                        arrGd.clear();
                        String html = new String(bytes);
                        Document doc = Jsoup.parse(html);
                        // Each select returns matching cells in document order, which is what lets
                        // the lists line up by index. For example, a 20-team table gives 20
                        // entries per list.
                        Elements topicList1 = doc.select("td.pos");
                        for (Element topic : topicList1) {
                            String vitri = topic.text();
                            arrVitri.add(vitri);
                        }
                        Elements topicList2 = doc.select("td.team");
                        for (Element topic : topicList2) {
                            String tendoi = topic.text();
                            arrTendoi.add(tendoi);
                        }
                        // This selector takes each groupA cell that directly follows a td.space
                        // cell, so only that column is read as the played count.
                        Elements topicList3 = doc.select("td.space+td.groupA");
                        for (Element topic : topicList3) {
                            String sotran = topic.text();
                            arrSotran.add(sotran);
                        }
                        Elements topicList4 = doc.select("td.pts");
                        for (Element topic : topicList4) {
                            String diem = topic.text();
                            arrDiem.add(diem);
                        }
                        Elements topicList5 = doc.select("td.gd");
                        for (Element topic : topicList5) {
                            String gd = topic.text();
                            arrGd.add(gd);
                        }
                        // The row count comes from the td.pos list. Every other list must be at
                        // least that long, or get() throws. The catch then shows tvdata, as an HTTP
                        // failure does.
                        for (int j = 0; j < arrVitri.size(); j++) {
                            Standing sd = new Standing();
                            sd.setVitri(arrVitri.get(j));
                            sd.setTendoi(arrTendoi.get(j));
                            sd.setSotran(arrSotran.get(j));
                            sd.setDiem(arrDiem.get(j));
                            sd.setGd(arrGd.get(j));
                            arrStanding.add(sd);
                        }
                        lntitle.setVisibility(View.VISIBLE);
                        lvdanhsach.setVisibility(View.VISIBLE);
                        tvdata.setVisibility(View.GONE);
                        // A fresh adapter is made on every success, over the same arrStanding
                        // instance, and is then attached to the list.
                        adap = new StandingAdapter(getActivity(), R.layout.item_standing, arrStanding, posGiaiDau);
                        adap.notifyDataSetChanged();
                        lvdanhsach.setAdapter(adap);
                        parentActivity.hideProgressDialog();
                    } catch (Exception e) {
                        // Parse errors are sent to onFailure directly, so a page whose structure
                        // does not match ends in the same view state as a network error.
                        onFailure(i, headers, bytes, e);
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // An HTTP failure, or a parse exception in onSuccess, swaps the table for
                    // tvdata.
                    lntitle.setVisibility(View.GONE);
                    lvdanhsach.setVisibility(View.GONE);
                    tvdata.setVisibility(View.VISIBLE);
                    parentActivity.hideProgressDialog();
                }

            });
        }else
        {
            final CheckInternet dialog = new CheckInternet(parentActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.gravity = Gravity.CENTER;
            dialog.show();
        }
    }
}
