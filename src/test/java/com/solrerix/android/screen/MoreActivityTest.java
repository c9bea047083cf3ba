/*
 * Checks that MoreActivity is the launcher entry, that each promo image opens a store page and
 * finishes, and that the exit dialog either keeps the user here or goes to the home screen.
 */
package com.solrerix.android.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.solrerix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	@Test
	public void launcherStartsMoreActivity() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.solrerix.android");
		assertEquals(MoreActivity.class.getName(), launch.getComponent().getClassName());
	}

	@Test
	public void eachImageOpensItsAppsStorePage() {
		// The two arrays are read in step: the image at index i must open the store page of the
		// package at index i.
		int[] images = { R.id.vkImage, R.id.twitterImage, R.id.cmImage };
		String[] apps = { "com.mocricket.android", "com.mofutbol.android", "com.mosportz.android" };
		for (int i = 0; i < images.length; i++) {
			// A fresh activity per image, since each click finishes the one before.
			MoreActivity activity = Robolectric.setupActivity(MoreActivity.class);
			activity.findViewById(images[i]).performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, next.getAction());
			assertEquals("https://play.google.com/store/apps/details?id=" + apps[i] + "&hl=en", next.getDataString());
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void exitDialogStaysOrGoesHome() {
		MoreActivity activity = Robolectric.setupActivity(MoreActivity.class);
		activity.findViewById(R.id.exit).performClick();
		Dialog exit = ShadowDialog.getLatestDialog();
		// btnsearch1 only closes the dialog and keeps the activity running.
		exit.findViewById(R.id.btnsearch1).performClick();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());

		// The first click dismissed the dialog, so it is opened again to try the other button.
		activity.findViewById(R.id.exit).performClick();
		exit = ShadowDialog.getLatestDialog();
		exit.findViewById(R.id.btncancel1).performClick();
		Intent home = shadowOf(activity).getNextStartedActivity();
		// Leaving starts a home-category intent as well as finishing.
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(exit.isShowing());
		assertTrue(activity.isFinishing());
	}
}
