/*
 * Mirrors ExclusiveCheckOne for the second paired option, using request code 1002 and checking the
 * first option instead.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class ExclusiveCheckTwo implements OnPreferenceClickListener {
	final LauncherSetting setting;

	ExclusiveCheckTwo(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		setting.trackPreferenceClick(preference);
		// A checked option starts the request and is then unchecked; onNoOptionChecked runs only
		// when both options are unchecked.
		if (setting.exclusiveOptionTwo.isChecked()) {
		    LauncherSetting.startRequest(this.setting, 1002);
			setting.exclusiveOptionTwo.setChecked(false);
		} else if (!setting.exclusiveOptionOne.isChecked()) {
			setting.onNoOptionChecked(setting);
			return true;
		}
		return true;
	}

}
