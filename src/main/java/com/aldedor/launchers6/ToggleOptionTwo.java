/*
 * Preference click handler that tracks the click and then hands the preference to
 * handlePreferenceClick on the settings activity, reporting it handled.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class ToggleOptionTwo implements OnPreferenceClickListener {
	final LauncherSetting setting;

	ToggleOptionTwo(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		this.setting.trackPreferenceClick(preference);
		this.setting.handlePreferenceClick(preference);
		return true;
	}

}
