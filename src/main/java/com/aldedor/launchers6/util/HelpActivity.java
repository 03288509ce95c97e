/*
 * Shows a bundled HTML page in a WebView that fills the window.
 */
package com.aldedor.launchers6.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

/** Shows the help page (202) or the FAQ (204); show_or_hide_title 101 keeps the title. */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before the content is set; a missing extra reads 0 and
		// hides the title.
		if (getIntent().getIntExtra("show_or_hide_title", 0) != 101) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		// Only 204 picks the FAQ; a missing extra or any other value loads the help page.
		webView.loadUrl(getIntent().getIntExtra("switch_webview_select", 202) == 204
				? "file:///android_asset/faq.html" : "file:///android_asset/help.html");
	}
}
