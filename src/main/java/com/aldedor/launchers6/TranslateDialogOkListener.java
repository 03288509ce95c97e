/*
 * Positive-button listener for the translation help dialog; on click it opens an email through
 * AppUtils.sendEmail, reaching the settings activity and two of its resource strings through the
 * owning TranslateHelpDialogClick.
 */
package com.aldedor.launchers6;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class TranslateDialogOkListener implements OnClickListener {
	final TranslateHelpDialogClick owner;

	TranslateDialogOkListener(TranslateHelpDialogClick owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        com.aldedor.launchers6.util.AppUtils.sendEmail(owner.setting,"feedback@launcher.example",
                owner.setting.getString(R.string.pref_help_to_translate_title_email),
                owner.setting.getString(R.string.help_translate_email_subject));
	}

}
