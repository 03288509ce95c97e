/*
 * A null logFile means logging is off; enable only picks the path, and the file appears on the
 * first append. The methods are synchronized so that lines from different threads don't
 * interleave.
 */
package com.aldedor.launchers6.debug;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** The debug log file that Slog writes to once enabled; it stays on for the process. */
public final class DebugLog {
	private static File logFile;

	/** Logs into debug.log in the app's external files folder, or its private one without it. */
	public static synchronized void enable(Context context) {
		File dir = context.getExternalFilesDir(null);
		logFile = new File(dir != null ? dir : context.getFilesDir(), "debug.log");
	}

	public static synchronized boolean isEnabled() {
		return logFile != null;
	}

	public static synchronized String getLogPath() {
		return logFile == null ? null : logFile.getPath();
	}

	public static synchronized void append(String line) {
		if (logFile == null) {
			return;
		}
		// The file is opened in append mode for each line; a write failure goes to logcat and is
		// otherwise dropped.
		try (FileWriter writer = new FileWriter(logFile, true)) {
			writer.write(line + "\n");
		} catch (IOException e) {
			Log.w("DebugLog", "not written: " + e);
		}
	}
}
