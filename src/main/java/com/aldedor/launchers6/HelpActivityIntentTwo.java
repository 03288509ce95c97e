/*
 * Opens HelpActivity from the settings screen after tracking the click, in the same way as
 * HelpActivityIntentOne.
 */
package com.aldedor.launchers6;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import com.aldedor.launchers6.util.HelpActivity;

final class HelpActivityIntentTwo implements OnPreferenceClickListener {
	final LauncherSetting setting;

	HelpActivityIntentTwo(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        this.setting.trackPreferenceClick(preference);
        Intent intent = new Intent(setting, HelpActivity.class);
        intent.putExtra("show_or_hide_title", 101);
        // 202 here is the only difference from HelpActivityIntentOne, which sends 204 under the
        // same key; show_or_hide_title is 101 in both.
        intent.putExtra("switch_webview_select", 202);
        setting.startActivity(intent);

		return true;
	}

}
