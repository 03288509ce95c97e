package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;

final class ToolbarStateChangeListener implements OnPreferenceChangeListener {
	final LauncherSetting setting;

	ToolbarStateChangeListener(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceChange(Preference arg0, Object arg1) {
		// The change is noted and state synced first, whatever the new value is.
		LauncherSetting.notePreferenceChange(arg0, arg1);
		LauncherSetting.syncPreferenceState(this.setting);
        // Acts, and tracks the click, only when the new value differs from defaultLauncherPref's
        // checked state.
        if ((Boolean)arg1) {
            if (!setting.defaultLauncherPref.isChecked()) {
                this.setting.trackPreferenceClick(arg0);
                setting.applyDefaultLauncher(this.setting);
            }
        } else if (setting.defaultLauncherPref.isChecked()) {
            this.setting.trackPreferenceClick(arg0);
            LauncherSetting.resetDefaultLauncher(this.setting);
        }
		return true;
	}

}
