/*
 * Preference click handler that tracks the click and then hands the settings activity to
 * AppUtils.resetSettings, reporting the click as handled.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class ResetSettingsClick implements OnPreferenceClickListener {
	final LauncherSetting setting;


	ResetSettingsClick(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		setting.trackPreferenceClick(preference);
		com.aldedor.launchers6.util.AppUtils.resetSettings(this.setting);
		return true;
	}
}
