/*
 * Tracks a preference click and shows a dialog asking for translation help.
 */
package com.aldedor.launchers6;

import android.app.AlertDialog;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class TranslateHelpDialogClick implements OnPreferenceClickListener {
	final LauncherSetting setting;

	TranslateHelpDialogClick(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        setting.trackPreferenceClick(preference);

		// The positive button hands off to TranslateDialogOkListener, which sends the email; the
		// cancel button has no listener, so it only dismisses the dialog.
		AlertDialog dialog = new AlertDialog.Builder(setting)
		.setTitle(R.string.pref_help_to_translate_title)
		.setMessage(R.string.help_to_translate_msg)
		.setPositiveButton(R.string.help_translate_ok, new TranslateDialogOkListener(this))
		.setNegativeButton(R.string.cancel, null).create();
		dialog.show();
		return true;
	}

}
