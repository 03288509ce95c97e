/*
 * Tracks a preference click, then calls the static applyFlagOption with the settings activity as
 * both of its first two arguments and its flagOption field as read at click time.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class ToggleWithFlagClick implements OnPreferenceClickListener {
	final LauncherSetting setting;

	ToggleWithFlagClick(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		setting.trackPreferenceClick(preference);

		LauncherSetting.applyFlagOption(this.setting, this.setting, setting.flagOption);
		return true;
	}

}
