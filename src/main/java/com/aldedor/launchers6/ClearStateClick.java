/*
 * Handles a preference click on the LauncherSetting screen: the preference goes to
 * trackPreferenceClick first, then the static clearState runs on the same activity.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class ClearStateClick implements OnPreferenceClickListener {
	final LauncherSetting setting;

	ClearStateClick(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		setting.trackPreferenceClick(preference);
        LauncherSetting.clearState(this.setting);
		return true;
	}

}
