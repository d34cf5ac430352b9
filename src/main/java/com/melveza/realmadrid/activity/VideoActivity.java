/*
 * Plays one video in an embedded YouTube player and shows its date and description. onCreate reads
 * date, des and link from the launching intent, starts player initialization with this activity as
 * listener, fills the views and then calls loadData. loadData fetches the page at link, takes the
 * first iframe's src, cuts the video id out of it and cues it on the player. The player only
 * exists after onInitializationSuccess stores it, and the id only exists after a page load, so
 * both callbacks cue whatever idYoutube holds at that moment.
 */
package com.melveza.realmadrid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melveza.realmadrid.R;
import com.melveza.realmadrid.dialog.CheckInternet;
import com.melveza.realmadrid.utils.SmartDialog;
import com.melveza.realmadrid.utils.SmartNetworkUtility;
import com.melveza.realmadrid.utils.StringUtility;

import cz.msebera.android.httpclient.Header;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class VideoActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener, View.OnClickListener {
	/**
	 * Empty until a page load extracts an id; onInitializationSuccess cues this value, so it cues
	 * an empty id if the player is ready first.
	 */
	private String									idYoutube			= "";
	/**
	 * Assigned only in onInitializationSuccess; loadData's success handler calls cueVideo on it.
	 */
	YouTubePlayer									player;
	/**
	 * Request code given to the recovery dialog and matched in onActivityResult to retry
	 * initialization.
	 */
	private static final int		RECOVERY_REQUEST	= 1;
	private YouTubePlayerView				youTubeView;
	String													date, des;
	private String									link;
	private ImageView								imgreload, imgDetailBack;
	private TextView								tvTitleBar;
	private TextView								tvDate, tvDescription;
	public static VideoActivity			me;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_video);
		me = this;
		// Must run before initUI, which writes date and des into views, and before loadData, which
		// appends link to the page URL.
		getDataIntent();
		youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
		// Initialization is asynchronous; the result arrives in onInitializationSuccess or
		// onInitializationFailure.
		youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
		initUI();
		loadData();
		setupAds();
	}
	
	public void setupAds() 
  {
    AdmobManager.getInstance(this).initLargeBanner(this, (ViewGroup)findViewById(R.id.rootadView));
  }
	
	private void initUI()
	{
		tvDate = (TextView) findViewById(R.id.tvDate);
		tvDescription = (TextView) findViewById(R.id.tvDescription);

		imgDetailBack = (ImageView) findViewById(R.id.imgDetailBack);
		tvTitleBar = (TextView) findViewById(R.id.tvTitleBar);
		tvTitleBar.setText("VIDEO");
		imgreload = (ImageView) findViewById(R.id.imgreload);
		imgreload.setOnClickListener(this);
		imgDetailBack.setOnClickListener(this);

		// date and des come from the intent extras already read in getDataIntent.
		tvDate.setText(date);
		tvDescription.setText(des);

	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		this.player = player;
		// A restored player keeps its own video, so an id is cued only on a fresh initialization.
		if (!wasRestored)
		{
			player.cueVideo(idYoutube);
		}

	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {
		// Only recoverable errors get a dialog; any other failure leaves the player view without a
		// video.
		if (errorReason.isUserRecoverableError())
		{
			errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any result for the recovery request, including a cancelled one, starts initialization
		// again on the same view.
		if (requestCode == RECOVERY_REQUEST)
		{
			getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
		}
	}

	protected YouTubePlayer.Provider getYouTubePlayerProvider()
	{
		return youTubeView;
	}

	private void getDataIntent()
	{
		Intent i = getIntent();
		// All three values come from the extras bundle; a missing key gives null for that field.
		Bundle b = i.getExtras();
		date = b.getString("date");
		des = b.getString("des");
		link = b.getString("link");
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.imgreload:
			// The reload icon runs the whole fetch again, showing the progress dialog and
			// re-cueing the extracted id.
			loadData();
			break;
		case R.id.imgDetailBack:
			finish();

			break;
		default:
			break;
		}

	}

	public void loadData() {
		// With no connection the request is never made and the CheckInternet dialog shows instead.
		if (SmartNetworkUtility.isConnected(this)) {
			AsyncHttpClient client = new AsyncHttpClient();
			client.get("http://www.footytube.com/" + link,
					new AsyncHttpResponseHandler()
			{
				public void onStart() {
					SmartDialog.showProgressDialog(VideoActivity.this);
				}

				public void onSuccess(int statusCode, Header[] headers,
						byte[] response) {
					try {
						// The response bytes are decoded with the platform default charset before
						// Jsoup parses them.
						String html = new String(response);
						Document doc = Jsoup.parse(html);
						Element iframe = doc
								.select("iframe").first();
						// A page without any iframe ends the load with the progress dialog hidden
						// and nothing cued.
						if (iframe == null) {
							SmartDialog.hideProgressDialog();
							return;
						}
						String linksrc = iframe.attr("src");
						String linkYoutube ="";
						// An empty src hides the dialog but still reaches the cut below; indexOf
						// gives -1 on the empty string, substring throws, and the catch hides the
						// dialog again.
						if (StringUtility.isEmptyString(linksrc)) {
							SmartDialog.hideProgressDialog();
						} else if (linksrc.contains("http"))
						{
							linkYoutube = linksrc;
						} else {
							linkYoutube = "http://www.footytube.com" + linksrc;
						}
						// the video id sits between "embed/" and "?rel" in the iframe link
						linkYoutube = linkYoutube.substring(
								linkYoutube.indexOf("embed/") + 6,
								linkYoutube.indexOf("?rel"));
						idYoutube = linkYoutube;
						player.cueVideo(idYoutube);
						SmartDialog.hideProgressDialog();
					} catch (Exception e)
					{
						// Any exception in parsing, cutting or cueing just closes the progress
						// dialog.
						SmartDialog.hideProgressDialog();
					}

				}

				public void onFailure(int statusCode, Header[] headers,
						byte[] errorResponse, Throwable e) {
					SmartDialog.hideProgressDialog();
				}
			});
		} else {
			CheckInternet dialog = new CheckInternet(this);
			// The title feature has to be requested before show() for it to take effect.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
			dialog.show();
		}
	}
	
	@Override
  public void onBackPressed()
  {
    super.onBackPressed();
    finish();
  }
}
