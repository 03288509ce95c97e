/*
 * Preference click handler that tracks the click and then calls runAction on the settings
 * activity, reporting the click as handled.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class RunActionClick implements OnPreferenceClickListener {
	final LauncherSetting setting;

	RunActionClick(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        setting.trackPreferenceClick(preference);
        setting.runAction();
		return true;
	}

}
