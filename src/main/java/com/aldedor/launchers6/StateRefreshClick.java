/*
 * Preference click handler that tracks the click and then runs the static refreshState, passing
 * the settings activity as both of its arguments.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class StateRefreshClick implements OnPreferenceClickListener {
	final LauncherSetting setting;

	StateRefreshClick(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        this.setting.trackPreferenceClick(preference);
        LauncherSetting.refreshState(this.setting, this.setting);
		return true;
	}

}
