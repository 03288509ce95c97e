/*
 * Tracks a click and runs LauncherSetting.prepareSubScreen on the PreferenceScreen stored at
 * construction, not on the clicked preference.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceScreen;

final class ScreenClickEight implements OnPreferenceClickListener {
	final LauncherSetting setting;
	private final PreferenceScreen screen;

	ScreenClickEight(LauncherSetting setting, PreferenceScreen screen) {
		this.setting = setting;
		this.screen = screen;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        setting.trackPreferenceClick(preference);
        LauncherSetting.prepareSubScreen(screen);
		// False marks the click as unhandled, so the framework's usual handling of it still runs.
		return false;
	}

}
