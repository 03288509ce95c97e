/*
 * Tracks a click and passes the PreferenceScreen captured at construction to
 * LauncherSetting.prepareSubScreen.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceScreen;

final class ScreenClickFive implements OnPreferenceClickListener {
	final LauncherSetting setting;
	private final PreferenceScreen screen;

	ScreenClickFive(LauncherSetting setting, PreferenceScreen screen) {
		this.setting = setting;
		this.screen = screen;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		setting.trackPreferenceClick(preference);
		LauncherSetting.prepareSubScreen(screen);
		// False tells the framework the click was not consumed, so its normal handling goes on
		// afterwards.
		return false;
	}

}
