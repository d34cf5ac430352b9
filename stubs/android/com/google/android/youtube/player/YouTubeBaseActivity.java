/* Stand-in for the YouTube player API's base activity (no registry serves that API): a plain Activity. */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
