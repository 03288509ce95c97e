/*
 * Preference click handler that tracks the click and then calls refresh on the settings activity,
 * reporting the click as handled.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class RefreshClick implements OnPreferenceClickListener {
	final LauncherSetting setting;

	RefreshClick(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		this.setting.trackPreferenceClick(preference);
		this.setting.refresh();
		return true;
	}

}
