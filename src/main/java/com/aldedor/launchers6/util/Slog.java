/*
 * Each message goes to logcat under its tag and, while DebugLog is enabled, to its file as tag:
 * msg.
 */
package com.aldedor.launchers6.util;

import android.util.Log;

import com.aldedor.launchers6.debug.DebugLog;

/** android.util.Log, and the debug log file while that is enabled. */
public final class Slog {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
		DebugLog.append(tag + ": " + msg);
	}
}
