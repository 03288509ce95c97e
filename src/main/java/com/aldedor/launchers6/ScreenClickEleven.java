/*
 * Tracks a click, then has LauncherSetting.prepareSubScreen work on the PreferenceScreen given to
 * the constructor rather than the clicked preference.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceScreen;

final class ScreenClickEleven implements OnPreferenceClickListener {
	final LauncherSetting setting;
	private final PreferenceScreen screen;

	ScreenClickEleven(LauncherSetting setting, PreferenceScreen screen) {
		this.setting = setting;
		this.screen = screen;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		setting.trackPreferenceClick(preference);
        LauncherSetting.prepareSubScreen(screen);
		// Returning false leaves the click unhandled, so the framework's own click handling still
		// follows.
		return false;
	}

}
