/*
 * Tracks a click, then hands the PreferenceScreen captured in the constructor to
 * LauncherSetting.prepareSubScreen.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceScreen;

final class ScreenClickOne implements OnPreferenceClickListener {
	final LauncherSetting setting;
	private final PreferenceScreen screen;

	ScreenClickOne(LauncherSetting setting, PreferenceScreen screen) {
		this.setting = setting;
		this.screen = screen;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
	    setting.trackPreferenceClick(preference);
	    LauncherSetting.prepareSubScreen(screen);
		// False leaves the click unconsumed, so the framework still applies its usual handling
		// afterwards.
		return false;
	}

}
