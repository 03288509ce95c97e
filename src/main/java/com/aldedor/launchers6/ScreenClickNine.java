/*
 * Tracks a click and runs LauncherSetting.prepareSubScreen on the stored PreferenceScreen instead
 * of the clicked one.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceScreen;

final class ScreenClickNine implements OnPreferenceClickListener {
	final LauncherSetting setting;
	private final PreferenceScreen screen;

	ScreenClickNine(LauncherSetting setting, PreferenceScreen screen) {
		this.setting = setting;
		this.screen = screen;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		setting.trackPreferenceClick(preference);
		LauncherSetting.prepareSubScreen(screen);
		// The click is reported as unhandled, so the framework's normal handling continues after
		// this listener.
		return false;
	}

}
