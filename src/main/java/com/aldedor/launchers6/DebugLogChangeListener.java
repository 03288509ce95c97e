/*
 * Reacts to the debug-log switch on the settings screen. Turning it on enables DebugLog if needed,
 * shows a notice dialog and writes each launchable activity to Slog. Turning it off while logging
 * is enabled offers the log file to a send activity. Every change first goes to
 * notePreferenceChange, and the new value is always accepted.
 */
package com.aldedor.launchers6;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;

import com.aldedor.launchers6.debug.DebugLog;
import com.aldedor.launchers6.util.AppUtils;
import com.aldedor.launchers6.util.Slog;

import java.io.File;
import java.util.List;

final class DebugLogChangeListener implements OnPreferenceChangeListener {
	final LauncherSetting setting;

	DebugLogChangeListener(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.notePreferenceChange(preference, newValue);
        // newValue must be a non-null Boolean: other types throw on the cast, null on unboxing.
        if ((Boolean)newValue) {
            // Enabling and the notice happen only when the switch is turned on while logging is
            // off; if logging is already enabled, the code goes straight to the activity listing.
            if (!DebugLog.isEnabled()) {
                DebugLog.enable(this.setting);
                AlertDialog.Builder builder = new AlertDialog.Builder(this.setting);
                builder.setTitle(R.string.pref_help_to_debug_title);
                builder.setMessage(R.string.debug_notice_msg);
                builder.setPositiveButton(this.setting.getString(R.string.confirm), new DebugNoticeOkListener(this));
                builder.show();
            }
            logLauncherActivities();
        } else if (DebugLog.isEnabled()) {
            String logPath = DebugLog.getLogPath();
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String[] tos = {"feedback@launcher.example"};
            StringBuilder subject = new StringBuilder();
            subject.append(" Launcher S6 debug log");
            // The subject reads " Launcher S6 debug log (name_code)"; with version name 2.1 and
            // code 21 it becomes " Launcher S6 debug log (2.1_21)", leading space included.
            subject.append(" (").append(AppUtils.getVersionName(this.setting));
            subject.append("_").append(AppUtils.getVersionCode(this.setting)).append(")");
            sendIntent.putExtra(Intent.EXTRA_EMAIL, tos);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject.toString());
            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
            // With no log path the mail is still offered, just without an attachment.
            if (logPath != null) {
                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(logPath)));
            }
            sendIntent.setType("plain/text");
            // If no activity accepts the send intent, the exception is caught and the switch
            // change still returns true.
            try {
                this.setting.startActivity(sendIntent);
            } catch (Exception e) {
            }
        }
		return true;
	}

    /**
     * Lists the activities that answer MAIN with category LAUNCHER; if getting the package manager
     * or the query throws, nothing is logged. Each entry goes to the "Allapps" tag with its label,
     * class name and package.
     */
    private void logLauncherActivities() {
        PackageManager manager = null;
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = null;
        try {
            manager = this.setting.getPackageManager();
            apps = manager.queryIntentActivities(mainIntent, 0);
        } catch (Exception e) {
        }
        if (manager != null && apps != null) {
            int count = apps.size();
            for (int i = 0; i < count; i++) {
                ResolveInfo app = apps.get(i);
                String label = app.activityInfo.loadLabel(manager).toString();
                Slog.log("Allapps",
                        "Allapp___name=" + label + ", class=" + app.activityInfo.name
                        + ", pkg=" + app.activityInfo.packageName);
            }
        }
    }
}
