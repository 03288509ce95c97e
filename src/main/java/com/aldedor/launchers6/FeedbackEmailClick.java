/*
 * Opens a feedback email from the settings screen after tracking the click.
 */
package com.aldedor.launchers6;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class FeedbackEmailClick implements OnPreferenceClickListener {
	final LauncherSetting setting;

	FeedbackEmailClick(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        setting.trackPreferenceClick(preference);
        // The subject is the email_feedback_title string formatted with the app's version name,
        // and the body is whatever FeedbackInfoBuilder.build returns for this activity.
        com.aldedor.launchers6.util.AppUtils.sendEmail(setting, "feedback@launcher.example",
                setting.getString(R.string.email_feedback_title,
                        com.aldedor.launchers6.util.AppUtils.getVersionName(setting)),
                        com.aldedor.launchers6.util.FeedbackInfoBuilder.build(setting));

		return true;
	}

}
