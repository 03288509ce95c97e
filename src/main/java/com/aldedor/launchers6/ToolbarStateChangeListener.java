/*
 * Keeps a toggle in step with whether defaultLauncherPref is checked, applying or resetting the
 * default launcher when the two disagree.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;

final class ToolbarStateChangeListener implements OnPreferenceChangeListener {
	final LauncherSetting setting;

	ToolbarStateChangeListener(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		LauncherSetting.notePreferenceChange(preference, newValue);
		LauncherSetting.syncPreferenceState(this.setting);
        // notePreferenceChange and syncPreferenceState run for every change; the click is tracked
        // only when an action follows, that is on true with defaultLauncherPref unchecked or on
        // false with it checked.
        if ((Boolean)newValue) {
            if (!setting.defaultLauncherPref.isChecked()) {
                this.setting.trackPreferenceClick(preference);
                setting.applyDefaultLauncher(this.setting);
            }
        } else if (setting.defaultLauncherPref.isChecked()) {
            this.setting.trackPreferenceClick(preference);
            LauncherSetting.resetDefaultLauncher(this.setting);
        }
		return true;
	}

}
