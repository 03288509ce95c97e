/*
 * Dialog button listener that logs a fixed marker to Slog and then calls the static
 * LauncherSetting.resetDefaultLauncher with the Context it was built with, which need not be the
 * settings activity.
 */
package com.aldedor.launchers6;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.aldedor.launchers6.util.Slog;

final class DefaultLauncherOkListener implements OnClickListener {
    private final Context context;

    DefaultLauncherOkListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Slog.log("default_launcher", "default_launcher1");
        LauncherSetting.resetDefaultLauncher(context);
    }
}
