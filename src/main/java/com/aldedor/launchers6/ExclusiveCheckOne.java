/*
 * Click handler for the first of two paired options on the settings screen.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class ExclusiveCheckOne implements OnPreferenceClickListener {
	final LauncherSetting setting;

	ExclusiveCheckOne(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		this.setting.trackPreferenceClick(preference);
		// If the option is checked, request 1001 starts and the option is set back to unchecked;
		// if it is unchecked and option two is unchecked too, onNoOptionChecked runs.
		if (setting.exclusiveOptionOne.isChecked()) {
			LauncherSetting.startRequest(this.setting, 1001);
			setting.exclusiveOptionOne.setChecked(false);
		} else if (!setting.exclusiveOptionTwo.isChecked()) {
			this.setting.onNoOptionChecked(this.setting);
		}
		return true;
	}

}
