/*
 * Helpers that read the app's own version, hand a mail to another app and wipe the default
 * preferences.
 */
package com.aldedor.launchers6.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

public final class AppUtils {

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty name here, and code 0 below, stand for a package that can't be looked up.
			return "";
		}
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** Hands a mail to the user's mail app; without one, nothing happens. */
	public static void sendEmail(Context context, String to, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// NEW_TASK lets a non-activity context start the mail app.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] {to});
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		intent.setType("plain/text");
		try {
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/** Forgets every saved setting; an activity shows the defaults at once. */
	public static void resetSettings(Context context) {
		// commit finishes the write before recreate, so the new activity starts from the defaults.
		PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
		if (context instanceof Activity) {
			((Activity) context).recreate();
		}
	}
}
