package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class ClearStateClick implements OnPreferenceClickListener {
	final LauncherSetting setting;

	ClearStateClick(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference arg0) {
		// Tracks the click, then clears state through the static helper on this activity.
		setting.trackPreferenceClick(arg0);
        LauncherSetting.clearState(this.setting);
		return true;
	}

}
