/*
 * Click listener for the confirm button of the debug-log notice dialog, holding the
 * DebugLogChangeListener that created it.
 */
package com.aldedor.launchers6;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DebugNoticeOkListener implements OnClickListener {
	final DebugLogChangeListener owner;

	DebugNoticeOkListener(DebugLogChangeListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        // Nothing to do; the dialog just closes.
	}

}
