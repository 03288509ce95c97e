/*
 * Tests that SeguWebView hands URLs to other activities rather than loading them itself. Every
 * check reads the intent captured by the shadow of the context that started it. Each call to
 * started() consumes one intent, so the checks depend on call order.
 */
package io.segu.client.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeguWebViewTest {
	private static final String URL = "https://example.org/page";
	/**
	 * A new activity for each test instance, whose shadow collects the intents started from it.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void openSendsTheUrlOut() {
		SeguWebView.open(activity, URL);
		assertEquals(Uri.parse(URL), started().getData());
	}

	@Test
	public void ownClientHandsLinksOutAndBrowserOpensThem() {
		SeguWebView view = new SeguWebView(activity);
		// The client returns false for the link, yet the test still expects an intent carrying
		// that URL to have been started.
		assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, URL));
		assertEquals(Uri.parse(URL), started().getData());

		view.openWithBrowser(URL);
		Intent browser = started();
		assertEquals(Uri.parse(URL), browser.getData());
		// openWithBrowser is expected to set both NEW_TASK and CLEAR_TOP.
		assertTrue((browser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue((browser.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		new SeguWebView(activity.getApplication()).openWithBrowser(URL);
		// Built on the Application context, so the started intent is recorded on the application's
		// shadow, not the activity's.
		assertEquals(Uri.parse(URL), shadowOf(activity.getApplication()).getNextStartedActivity().getData());
	}
}
