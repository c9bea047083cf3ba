/*
 * Drives Push2Activity, the web page screen opened with a URL in the "message" extra, by calling
 * its WebViewClient and WebChromeClient callbacks directly instead of loading real pages. open()
 * must run first in every test, because it fills the activity and webView fields that the helpers
 * use. The tests cover loading, the one-time popup, refresh, error routing, link following, the
 * back key and the buttons.
 */
package com.solrerix.android.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrerix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Push2ActivityTest {

	private static final String STORY = "https://stories.example/match-report";

	private Push2Activity activity;
	private WebView webView;

	private void open(String message) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Push2Activity.class).putExtra("message", message);
		activity = Robolectric.buildActivity(Push2Activity.class, intent).setup().get();
		webView = activity.findViewById(R.id.webview);
	}

	/**
	 * Returns the client Push2Activity installed, so tests can fire page events on it.
	 */
	private WebViewClient client() {
		return shadowOf(webView).getWebViewClient();
	}

	/**
	 * Clicks a view and returns the intent it started, or null if none.
	 */
	private Intent clickAndGetStarted(int button) {
		activity.findViewById(button).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void storyPageLoadsTheMessageUrlAndShowsProgress() {
		open(STORY);
		assertEquals(STORY, shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertFalse(webView.getSettings().getAllowFileAccess());
		// Only the end is compared, so whatever precedes the appended suffix doesn't matter.
		assertTrue(webView.getSettings().getUserAgentString().endsWith("source = Push2Activity_app;version = Push2Activity_v1"));
		// Progress is fed by hand; 40 must show up both as a visible bar and as its value.
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
		ProgressBar progressBar = activity.findViewById(R.id.progressBar);
		assertEquals(View.VISIBLE, progressBar.getVisibility());
		assertEquals(40, progressBar.getProgress());
	}

	@Test
	public void messageThatIsNoWebUrlLoadsNothing() {
		open("match-report");
		// A null last URL means loadUrl was never called.
		assertNull(shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void firstFinishedPageShowsPopupOnlyOnce() {
		open(STORY);
		client().onPageFinished(webView, STORY);
		assertEquals(View.GONE, activity.findViewById(R.id.splashScreen).getVisibility());
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		popup.findViewById(R.id.btncancel).performClick();
		assertFalse(popup.isShowing());
		// Cancelling stores the pushPopupShown flag in the default shared preferences, and the
		// second finished page then opens no new dialog.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pushPopupShown", false));
		client().onPageFinished(webView, STORY);
		assertSame(popup, ShadowDialog.getLatestDialog());
	}

	@Test
	public void refreshButtonsClearTheErrorAndReload() {
		open(STORY);
		TextView errorMessage = activity.findViewById(R.id.errorMessage);
		for (int button : new int[] { R.id.refresh, R.id.splashRefresh }) {
			// loadError and the message are set directly before each click, so each button is
			// checked for clearing both.
			activity.loadError = true;
			errorMessage.setText("failed");
			activity.findViewById(button).performClick();
			assertFalse(activity.loadError);
			assertEquals("", errorMessage.getText().toString());
		}
		// One reload per button, two clicks in all.
		assertEquals(2, shadowOf(webView).getReloadInvocations());
	}

	/**
	 * The host-lookup error must finish the activity and start screenClass. That screen is then
	 * built from the started intent, and because it reads the static Push2Activity.errorText in
	 * onCreate, it shows the text the error just set. Its TextView is the only child of the
	 * content frame.
	 */
	private void assertErrorLandsOn(Class<? extends Screen> screenClass, String message) {
		client().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "unreachable", STORY);
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(screenClass.getName(), next.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
		ViewGroup content = screen.findViewById(android.R.id.content);
		assertEquals(message, ((TextView) content.getChildAt(0)).getText().toString());
	}

	@Test
	public void loadErrorWithoutNetworkLandsOnScreen() {
		open(STORY);
		// Clearing the active network selects the no-network path, which leads to Screen.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertErrorLandsOn(Screen.class, "Network not available. Please check your network settings and try again.");
	}

	@Test
	public void loadErrorWithNetworkLandsOnSplashScreen() {
		open(STORY);
		// Robolectric reports an active network by default, so the error leads to SplashScreen.
		assertErrorLandsOn(SplashScreen.class, "Sorry! We are unable to reach sportsportal.example. Please try again later.");
	}

	@Test
	public void followedLinkIsKeptAndLandingPageFinishes() {
		open(STORY);
		// Returning false lets the WebView load the link itself, while its URL is kept in
		// storyurl.
		assertFalse(client().shouldOverrideUrlLoading(webView, STORY + "/next"));
		assertEquals(STORY + "/next", activity.storyurl);
		assertFalse(activity.isFinishing());
		// This landingPage URL finishes the activity instead.
		client().shouldOverrideUrlLoading(webView, "https://stories.example/landingPage");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyGoesBackInTheWebHistory() {
		open(STORY);
		shadowOf(webView).setCanGoBack(true);
		// With history available, the key is consumed and goBack is called once instead of
		// finishing.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void rateOpensThisAppsStorePage() {
		open(STORY);
		Intent rate = clickAndGetStarted(R.id.category);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.solrerix.android&hl=en", rate.getDataString());
	}

	@Test
	public void moreStartsMoreActivity() {
		open(STORY);
		assertEquals(MoreActivity.class.getName(), clickAndGetStarted(R.id.more).getComponent().getClassName());
	}

	@Test
	public void shareSendsTheFollowedLinkElseTheMessageUrl() {
		open(STORY);
		// Share goes through a chooser; the send intent is unwrapped from its EXTRA_INTENT extra.
		Intent send = clickAndGetStarted(R.id.sharebtn).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(STORY, send.getStringExtra(Intent.EXTRA_TEXT));
		// Following a link replaces the shared text with the followed URL.
		client().shouldOverrideUrlLoading(webView, STORY + "/next");
		send = clickAndGetStarted(R.id.sharebtn).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(STORY + "/next", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
