/*
 * Maps a toggle preference onto a start request for a service in the app's own package.
 */
package com.aldedor.launchers6;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;

final class NotificationToolbarChangeListener implements OnPreferenceChangeListener {

	final LauncherSetting setting;

	 NotificationToolbarChangeListener(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		Intent intent = new Intent("com.aldedor.launchers6.ACTION_NOTIFICATION_TOOLBAR");
		// setPackage makes the intent explicit, as startService requires from Android 5.0 on;
		// operation 8 is sent for true and 9 for false, and the value is always accepted.
		intent.setPackage(setting.getPackageName());
        // newValue must be a non-null Boolean.
        if ((Boolean)newValue) {
            setting.startService(intent.putExtra("extra_tools_notify_operation", 8));
        	return true;
        } else {
            setting.startService(intent.putExtra("extra_tools_notify_operation", 9));
        }
		return true;
	}

}
