/*
 * Handles a preference click on the LauncherSetting screen by first passing the preference to
 * trackPreferenceClick and then running the static refreshCache on that same activity.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class CacheRefreshClick implements OnPreferenceClickListener {
	final LauncherSetting setting;

	CacheRefreshClick(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        this.setting.trackPreferenceClick(preference);
        LauncherSetting.refreshCache(this.setting);
		return true;
	}

}
