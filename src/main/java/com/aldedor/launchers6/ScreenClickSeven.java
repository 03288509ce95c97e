/*
 * Tracks a click and prepares the PreferenceScreen given at construction with
 * LauncherSetting.prepareSubScreen.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceScreen;

final class ScreenClickSeven implements OnPreferenceClickListener {
	final LauncherSetting setting;
	private final PreferenceScreen screen;

	ScreenClickSeven(LauncherSetting setting, PreferenceScreen screen) {
		this.setting = setting;
		this.screen = screen;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		setting.trackPreferenceClick(preference);
		LauncherSetting.prepareSubScreen(screen);
		// Returning false means the click is not consumed here, so the framework's normal handling
		// still runs.
		return false;
	}

}
