package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class RefreshClick implements OnPreferenceClickListener {
	final LauncherSetting setting;

	RefreshClick(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference arg0) {
		// Tracks the click, then refreshes; true tells the framework the click was handled.
		this.setting.trackPreferenceClick(arg0);
		this.setting.refresh();
		return true;
	}

}
