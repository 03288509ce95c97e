/*
 * Preference click handler that tracks the click and then forwards that preference to
 * handlePreferenceClick on the settings activity, returning true.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class ToggleOptionThree implements OnPreferenceClickListener {
	final LauncherSetting setting;

	ToggleOptionThree(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		this.setting.trackPreferenceClick(preference);
		this.setting.handlePreferenceClick(preference);
		return true;
	}

}
