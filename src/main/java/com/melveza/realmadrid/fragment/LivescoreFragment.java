/*
 * Shows the last and next match of one team in a list by fetching a fixtures web page and reading
 * it with Jsoup. onCreateView inflates the layout, builds the views and the LiveScoreAdapter in
 * initUI, then starts the first fetch; the reload icon starts the same fetch again. On a
 * successful response the adapter's lists are emptied and then filled by addLastMatch and
 * addNextMatch. The hosting MainActivity shows a progress dialog while the request runs. When
 * there is no connection, no request is made and a CheckInternet dialog appears instead.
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
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melveza.realmadrid.R;
import com.melveza.realmadrid.activity.MainActivity;
import com.melveza.realmadrid.adapter.LiveScoreAdapter;
import com.melveza.realmadrid.dialog.CheckInternet;
import com.melveza.realmadrid.model.LiveScore;
import com.melveza.realmadrid.utils.SmartNetworkUtility;

import cz.msebera.android.httpclient.Header;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@SuppressLint("SetJavaScriptEnabled")
public class LivescoreFragment extends Fragment {
    private View parentView;
    private MainActivity parentActivity;
    ListView lvLiveScore;
    private LiveScoreAdapter adap;
    public TextView tvTitlebar;
    public ImageView imgreload;

    public LivescoreFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_livescore, container, false);
        // The cast means this fragment can only be hosted by MainActivity; every show and hide of
        // the progress dialog goes through this reference.
        parentActivity = (MainActivity) getActivity();
        // initUI must run before getData, because the response handler writes into adap, which
        // initUI creates.
        initUI();
        getData("http://www.espnfc.us/team/real-madrid/86/fixtures");
        return parentView;
    }

    private void initUI() {
        tvTitlebar = (TextView) parentView.findViewById(R.id.tvTitleBar);
        imgreload = (ImageView) parentView.findViewById(R.id.imgreload);
        tvTitlebar.setText(getString(R.string.livescore_title));
        // A reload fetches the same page again; rows do not pile up because onSuccess empties the
        // adapter before adding.
        imgreload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData("http://www.espnfc.us/team/real-madrid/86/fixtures");
            }
        });
        lvLiveScore = (ListView) parentView.findViewById(R.id.lvLivescore);
        adap = new LiveScoreAdapter(getActivity());
        lvLiveScore.setAdapter(adap);
    }

    private void getData(String link) {
        // When offline, the rows already shown stay as they are and only the dialog below appears.
        if (SmartNetworkUtility.isConnected(parentActivity)) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(link, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    parentActivity.showProgressDialog();

                }

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try {
                        // Both adapter collections are emptied before parsing, so each successful
                        // response replaces the list rather than adding to it.
                        adap.arrLiveScore.clear();
                        adap.mSeparatorsSet.clear();
                        // The bytes are decoded with the platform's default charset, because no
                        // charset is taken from the response headers.
                        String html = new String(bytes);
                        Document doc = Jsoup.parse(html);
                        // The order gives four rows on full success: the last-match header, the
                        // last match, the next-match header, the next match.
                        addLastMatch(doc);
                        addNextMatch(doc);
                        adap.notifyDataSetChanged();
                        parentActivity.hideProgressDialog();
                    }catch (Exception e) {
                        adap.notifyDataSetChanged();
                        parentActivity.hideProgressDialog();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // A failed request only hides the dialog; the list keeps whatever rows it held
                    // before.
                    parentActivity.hideProgressDialog();
                }

                @Override
                public void onRetry(int retryNo) {
                }
            });
        }else{
            final CheckInternet dialog = new CheckInternet(parentActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.gravity = Gravity.CENTER;
            dialog.show();
        }
    }

    /**
     * Adds a header row from the h3 text, then one row for the last match. If an expected element
     * is absent, first() yields null or get() throws. The exception reaches onSuccess, whose catch
     * redraws the rows added so far and hides the progress dialog.
     */
    private void addLastMatch(Document doc) {
        Element elementDivParent = doc.select("div.last-match").first();
        Elements elementCup = elementDivParent.select("h3");
        String cup = elementCup.text();
        // The true flag marks a header row and goes to addSeparatorItem, while match rows use
        // false and go to addItem.
        LiveScore liveScore = new LiveScore(cup,true);
        adap.addSeparatorItem(liveScore);

        Element elementClub = elementDivParent.select("div.score-content").first();
        Element elementName = elementClub.select("div.team-names").first();
        // The first and second team-name spans are taken as team A and team B, so their texts,
        // logos and scores are paired by position.
        Element elementNameA = elementName.select("div.team-name>span").get(0);
        Element elementImageA =  elementNameA.select("img").get(0);
        Element elementNameB = elementName.select("div.team-name>span").get(1);
        Element elementImageB =  elementNameB.select("img").get(0);

        Element elementScore = elementClub.select("div.team-scores").first();
        Element elementScoreA = elementScore.select("div.team-score>span").first();
        Element elementScoreB = elementScore.select("div.team-score>span").get(1);
        Element elementGameInfo = elementClub.select("div.game-info>span").first();

        String tenDoiA =  elementNameA.text();
        String tenDoiB = elementNameB.text();
        String imageA = elementImageA.attr("src");
        String imageB = elementImageB.attr("src");
        // Score spans "2" and "1" give the string "2 - 1".
        String tySo = elementScoreA.text() + " - " +  elementScoreB.text();
        String time = elementGameInfo.text();

        LiveScore liveScore1 = new LiveScore(tenDoiA,tenDoiB,imageA,imageB,tySo,time,false);
        adap.addItem(liveScore1);
    }

    /**
     * Builds the same header-and-match pair as addLastMatch, but from the next-match block. It
     * reads no score, and it fails in the same way when an element is missing.
     */
    private void addNextMatch(Document doc) {
        Element elementDivParent = doc.select("div.next-match").first();
        Elements elementCup = elementDivParent.select("h3");
        String cup = elementCup.text();
        LiveScore liveScore = new LiveScore(cup,true);
        adap.addSeparatorItem(liveScore);

        Element elementClub = elementDivParent.select("div.score-content").first();
        Element elementName = elementClub.select("div.team-names").first();
        Element elementNameA = elementName.select("div.team-name>span").get(0);
        Element elementImageA =  elementNameA.select("img").get(0);
        Element elementNameB = elementName.select("div.team-name>span").get(1);
        Element elementImageB =  elementNameB.select("img").get(0);

        // Only the span with class time is read here, while addLastMatch takes the first game-info
        // span of any class.
        Element elementGameInfo = elementClub.select("div.game-info>span.time").first();

        String tenDoiA =  elementNameA.text();
        String tenDoiB = elementNameB.text();
        String imageA = elementImageA.attr("src");
        String imageB = elementImageB.attr("src");
        // "v" goes in the score slot, because a match that has not been played has no score to
        // show.
        String tySo = "v";
        String time = elementGameInfo.text();

        LiveScore liveScore1 = new LiveScore(tenDoiA,tenDoiB,imageA,imageB,tySo,time,false);
        adap.addItem(liveScore1);
    }
}
