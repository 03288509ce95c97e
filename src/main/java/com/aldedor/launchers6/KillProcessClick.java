/*
 * Tracks the preference click and then kills the app's own process with android.os.Process, which
 * ends the settings screen along with it.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class KillProcessClick implements OnPreferenceClickListener {
	final LauncherSetting setting;

	KillProcessClick(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		this.setting.trackPreferenceClick(preference);
		android.os.Process.killProcess(android.os.Process.myPid());
		return true;
	}

}
