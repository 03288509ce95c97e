/*
 * Preference click handler that tracks the click and then calls reloadSettings on the settings
 * activity, passing that same activity as the argument.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class ReloadSettingsClick implements OnPreferenceClickListener {
	final LauncherSetting setting;

	ReloadSettingsClick(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		this.setting.trackPreferenceClick(preference);
		this.setting.reloadSettings(this.setting);
		return true;
	}

}
