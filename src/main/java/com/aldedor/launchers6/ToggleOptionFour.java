/*
 * Preference click handler that tracks the click and then gives the same preference to the
 * settings activity's handlePreferenceClick, marking it handled.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class ToggleOptionFour implements OnPreferenceClickListener {
	final LauncherSetting setting;

	ToggleOptionFour(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		this.setting.trackPreferenceClick(preference);
		this.setting.handlePreferenceClick(preference);
		return true;
	}

}
