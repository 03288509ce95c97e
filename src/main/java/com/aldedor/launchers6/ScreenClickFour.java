/*
 * Tracks a click, then prepares the PreferenceScreen stored at construction through
 * LauncherSetting.prepareSubScreen.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceScreen;

final class ScreenClickFour implements OnPreferenceClickListener {
	final LauncherSetting setting;
	private final PreferenceScreen screen;

	ScreenClickFour(LauncherSetting setting, PreferenceScreen screen) {
		this.setting = setting;
		this.screen = screen;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		setting.trackPreferenceClick(preference);
		LauncherSetting.prepareSubScreen(screen);
		// Returning false keeps the click unconsumed, so the framework's default click handling
		// still runs.
		return false;
	}

}
