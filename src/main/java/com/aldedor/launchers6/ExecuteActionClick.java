/*
 * Preference click handler that reports the preference to trackPreferenceClick and then calls
 * executeAction on the settings activity, marking the click as handled.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class ExecuteActionClick implements OnPreferenceClickListener {
	final LauncherSetting setting;

	ExecuteActionClick(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		this.setting.trackPreferenceClick(preference);
		this.setting.executeAction();
		return true;
	}

}
