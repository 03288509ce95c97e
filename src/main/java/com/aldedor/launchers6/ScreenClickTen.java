/*
 * Tracks a click and passes the stored PreferenceScreen, not the clicked preference, to
 * LauncherSetting.prepareSubScreen.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceScreen;

final class ScreenClickTen implements OnPreferenceClickListener {
	final LauncherSetting setting;
	private final PreferenceScreen screen;

	ScreenClickTen(LauncherSetting setting, PreferenceScreen screen) {
		this.setting = setting;
		this.screen = screen;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		setting.trackPreferenceClick(preference);
		LauncherSetting.prepareSubScreen(screen);
		// The click stays unconsumed, so the framework's usual click handling runs once this
		// returns.
		return false;
	}

}
