/*
 * Tracks a click, then runs LauncherSetting.prepareSubScreen on the PreferenceScreen kept from
 * construction.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceScreen;

final class ScreenClickSix implements OnPreferenceClickListener {
	final LauncherSetting setting;
	private final PreferenceScreen screen;

	ScreenClickSix(LauncherSetting setting, PreferenceScreen screen) {
		this.setting = setting;
		this.screen = screen;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)  {
		setting.trackPreferenceClick(preference);
		LauncherSetting.prepareSubScreen(screen);
		// False reports the click as unhandled, letting the framework's default handling continue
		// after this call.
		return false;
	}

}
