/*
 * Drives DialogActivity through Robolectric with different "message" extras and checks which
 * dialog appears and where each button leads. Plain text gives an alert whose OK button closes
 * both the alert and the activity. A video URL gives a custom dialog whose share button starts
 * ShareActionProviders with a local file path. No message finishes without any dialog. The last
 * test checks ShareActionProviders on its own by reading the send intent wrapped in the chooser.
 */
package com.solrerix.android.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.solrerix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

	private static final String VIDEO = "http://203.0.113.10/ud/goal.3gp";

	/**
	 * Runs the activity's full start-up, so the dialog is already showing on return; a null
	 * message leaves the extra out entirely rather than storing null.
	 */
	private DialogActivity notify(String message) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class);
		if (message != null) {
			intent.putExtra("message", message);
		}
		return Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
	}

	@Test
	public void textMessageShowsAlertThatOkCloses() {
		DialogActivity activity = notify("Kick-off at eight");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The title is compared exactly, including its leading and trailing spaces.
		assertEquals("   New SolreRix Notification  ", shadowOf(alert).getTitle().toString());
		assertEquals("Kick-off at eight", shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The alert's button dismisses through a message posted to the main looper, so the queue
		// is drained before checking that the dialog is gone.
		ShadowLooper.idleMainLooper();
		assertFalse(alert.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void videoMessageShowsDialogWhoseShareHandsOnTheLocalFile() {
		DialogActivity activity = notify(VIDEO);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("This is SolreRix Video Notification", shadowOf(dialog).getTitle().toString());
		assertEquals(VIDEO, ((TextView) dialog.findViewById(R.id.password)).getText().toString());
		dialog.findViewById(R.id.btn_login).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareActionProviders.class.getName(), next.getComponent().getClassName());
		// Only the file name of the message URL, goal.3gp, is expected to carry over, placed under
		// the local folder.
		assertEquals("/sdcard/solrerix/goal.3gp", next.getStringExtra("video"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void videoDialogCancelFinishesWithoutSharing() {
		DialogActivity activity = notify(VIDEO);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noMessageFinishesAtOnce() {
		DialogActivity activity = notify(null);
		// Null because no dialog was shown in this test; Robolectric clears the latest dialog
		// between tests.
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareActionProvidersSendsTheVideoThroughTheChooser() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActionProviders.class)
				.putExtra("video", "/sdcard/solrerix/goal.3gp");
		ShareActionProviders activity = Robolectric.buildActivity(ShareActionProviders.class, intent).setup().get();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real send intent as its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("video/3gp", send.getType());
		assertEquals(Uri.fromFile(new File("/sdcard/solrerix/goal.3gp")), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(activity.isFinishing());
	}
}
