/*
 * Wraps the local file path from the "video" extra in a file Uri, sends it through a share chooser
 * typed as video/3gp, and finishes at once.
 */
package com.solrerix.android.screen;

import java.io.File;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/*** Hands the video file named by extra "video" to the share chooser ***/
public class ShareActionProviders extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("video/3gp");
		// The "video" extra is required, since new File throws NullPointerException on a null
		// path.
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(getIntent().getStringExtra("video"))));
		startActivity(Intent.createChooser(shareIntent, "Share video"));
		finish();
	}
}
