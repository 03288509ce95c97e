/*
 * Preference click handler that tracks the click and then passes the same preference on to
 * handlePreferenceClick of the settings activity.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class ToggleOptionOne implements OnPreferenceClickListener {
	final LauncherSetting setting;

	ToggleOptionOne(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		this.setting.trackPreferenceClick(preference);
		this.setting.handlePreferenceClick(preference);
		return true;
	}

}
