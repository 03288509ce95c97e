/*
 * Builds four lines, each ending in a newline: version name with code, Android release with SDK
 * level, maker with model, and the default locale, as the body of a feedback mail.
 */
package com.aldedor.launchers6.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/** The body of a feedback mail: what the app and the device are. */
public final class FeedbackInfoBuilder {

	public static String build(Context context) {
		return "Version: " + AppUtils.getVersionName(context) + " (" + AppUtils.getVersionCode(context) + ")\n"
				+ "Android: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")\n"
				+ "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
				+ "Locale: " + Locale.getDefault() + "\n";
	}
}
