/*
 * A WebViewClient for SeguWebView that finishes the hosting Activity when a page URL starts with a
 * table prefix and cancels every load that reports an SSL error. shouldOverrideUrlLoading either
 * hands the URL to the view's external launch path, stops it in the view, or reopens it through
 * SeguWebView.open and finishes the Activity. The client keeps no flags of its own; it changes the
 * view's through that class's static accessors.
 */
package io.segu.client.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.segu.client.helper.SDKHelper;

class SeguWebViewClient extends WebViewClient
{
	private static final String[] strings;
	final SeguWebView webView;

	// Decodes the string table: every character is XORed with a rotating five-value key.
	static
	{
		String[] encoded = { "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++)
		{
			char[] chars = encoded[i].toCharArray();
			int index = 0;
			while (index < chars.length)
			{
				int key;
				switch (index % 5)
				{
					case 0:
						key = 100;
						break;
					case 1:
						key = 27;
						break;
					case 2:
						key = 87;
						break;
					case 3:
						key = 10;
						break;
					default:
						key = 119;
						break;
				}
				chars[index] = (char)(key ^ chars[index]);
				index++;
			}
			decoded[i] = new String(chars).intern();
		}
		strings = decoded;
	}

	SeguWebViewClient(SeguWebView webView)
	{
		this.webView = webView;
	}

	/**
	 * Runs on both page start and page finish; if the Activity has been collected, get() returns
	 * null and the resulting exception is logged.
	 */
	private void finishIfMatch(String url)
	{
		if (url.startsWith(strings[6]))
		{
			try
			{
				SeguWebView.getActivityRef(this.webView).get().finish();
			} catch (Exception e)
			{
				SDKHelper.printException(e);
			}
		}
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		finishIfMatch(url);
		if ((!SeguWebView.isOpeningExternal(this.webView))
				&& (SeguWebView.isBlockedUrl(this.webView)))
		{
		}
	}

	@Override
	public void onPageStarted(WebView view, String url,
			Bitmap favicon)
	{
		finishIfMatch(url);
		// Each new page start clears openingExternal, so the flag set during URL overriding lasts
		// only until the next load begins.
		SeguWebView.setOpeningExternal(this.webView, false);
	}

	@Override
	public void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError error)
	{
		// Cancelling stops the load instead of continuing past the certificate error.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view,
			String url)
	{
		int i = SeguWebView.googlePlayOpenCount;
		SDKHelper.log(strings[2] + url);
		// External URLs fire the external intent but return false, so the WebView also goes on to
		// load the same URL, with blockedUrl raised.
		if (SeguWebView.shouldOpenExternally(this.webView, url))
		{
			this.webView.openWithGooglePlay(url);
			SDKHelper.log(strings[3] + url);
			SeguWebView.setOpeningExternal(this.webView, false);
			SeguWebView.setBlockedUrl(this.webView, true);
			return false;
		}
		// A URL starting with neither prefix and containing both markers is held back: returning
		// true keeps the WebView from loading it.
		if ((!url.toLowerCase().startsWith(strings[4]))
				&& (!url.toLowerCase().startsWith(strings[5]))
				&& (url.contains(strings[1]))
				&& (url.contains(strings[0])))
		{
			SeguWebView.setOpeningExternal(this.webView, true);
			return true;
		}
		// Any other URL is reopened through open() with clearTop set, after which the hosting
		// Activity is finished.
		this.webView.open(url, true);
		SeguWebView.getActivityRef(this.webView).get().finish();
		// The local copy was taken before open() could run, so SDKHelper.openCount grows only when
		// the shared count was nonzero on entry.
		if (i != 0)
		{
			SDKHelper.openCount += 1;
		}
		return true;
	}
}
