/*
 * Preference click handler that tracks the click and then runs the static
 * LauncherSetting.refreshSettings on the same activity, reporting the click as handled.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class SettingsRefreshClick implements OnPreferenceClickListener {
	final LauncherSetting setting;

	SettingsRefreshClick(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        setting.trackPreferenceClick(preference);
        LauncherSetting.refreshSettings(setting);
		return true;
	}

}
