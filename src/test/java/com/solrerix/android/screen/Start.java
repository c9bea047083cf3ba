/*
 * Starts one activity of this package, chosen by the "activity" system property and given an
 * optional "message" property, and prints what it shows: the visible view tree, any open dialog,
 * the next started activity with its extras, and whether it is finishing. Printing a WebView also
 * completes its page, so page-finished effects such as a popup take place before the dialog is
 * looked up.
 */
package com.solrerix.android.screen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/*** The app's start in Robolectric, which stands in for the device; `mvn test` skips it (see README) ***/
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// The property holds a simple class name; an unknown name throws ClassNotFoundException
		// and a class that is not an activity fails in asSubclass.
		Class<? extends Activity> type = Class.forName(Start.class.getPackage().getName() + "."
				+ System.getProperty("activity", "MoreActivity")).asSubclass(Activity.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		if (System.getProperty("message") != null) {
			intent.putExtra("message", System.getProperty("message"));
		}
		Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
		System.out.println("== " + type.getSimpleName() + " shows:");
		print(activity.getWindow().getDecorView());
		// Looked up after printing, since completing a page while printing may open a dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog:");
			print(dialog.getWindow().getDecorView());
		}
		Intent next = shadowOf(activity).getNextStartedActivity();
		System.out.println("== started next: " + (next == null ? "nothing" : next + " " + next.getExtras()));
		System.out.println("== finishing: " + activity.isFinishing());
	}

	private static void print(View view) {
		// Hidden or gone views are skipped together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof WebView) {
			ShadowWebView web = shadowOf((WebView) view);
			System.out.println("  page: " + web.getLastLoadedUrl());
			if (web.getLastLoadedUrl() != null) {
				// Only a page that was actually loaded is finished, and full progress is reported
				// first.
				web.getWebChromeClient().onProgressChanged((WebView) view, 100);
				web.getWebViewClient().onPageFinished((WebView) view, web.getLastLoadedUrl());
			}
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
