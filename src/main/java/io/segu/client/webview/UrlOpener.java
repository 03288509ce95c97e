package io.segu.client.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

final class UrlOpener
{
	static void openUrl(Activity activity, String url, boolean newTask)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (newTask)
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		activity.startActivity(intent);
	}
}
