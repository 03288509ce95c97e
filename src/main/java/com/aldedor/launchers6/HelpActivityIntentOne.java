/*
 * Opens HelpActivity from the settings screen after tracking the click.
 */
package com.aldedor.launchers6;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import com.aldedor.launchers6.util.HelpActivity;

final class HelpActivityIntentOne implements OnPreferenceClickListener {
	final LauncherSetting setting;

	HelpActivityIntentOne(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        setting.trackPreferenceClick(preference);
        // HelpActivity receives two integer extras; this handler passes 101 and 204, while
        // HelpActivityIntentTwo differs only by passing 202 as switch_webview_select.
        Intent intent = new Intent(setting, HelpActivity.class);
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 204);
        setting.startActivity(intent);
		return true;
	}

}
