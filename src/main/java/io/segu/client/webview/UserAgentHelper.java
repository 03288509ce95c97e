/*
 * Keeps the API 17 WebSettings.getDefaultUserAgent call in its own class, which SeguWebView
 * reaches only on API 17 and above.
 */
package io.segu.client.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
class UserAgentHelper
{
	static String getDefaultUserAgent(Context context)
	{
		return WebSettings.getDefaultUserAgent(context);
	}
}
