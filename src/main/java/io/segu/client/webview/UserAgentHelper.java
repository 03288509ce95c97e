package io.segu.client.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.webkit.WebSettings;

@TargetApi(17)
class UserAgentHelper
{
	static String getDefaultUserAgent(Context context)
	{
		return WebSettings.getDefaultUserAgent(context);
	}
}
