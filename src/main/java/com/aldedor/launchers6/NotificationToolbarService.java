/*
 * Posts or removes one ongoing notification, chosen by the operation extra that
 * LauncherSetting.refreshState sends. 8 builds the notification with one action per enabled tool,
 * 9 cancels it, and any other value, including a null intent, does nothing. Both paths use
 * R.string.app_name as the notification id, so cancel removes exactly what notify posted.
 */
package com.aldedor.launchers6;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;

/**
 * The notification toolbar: operation 8 posts it with a button for each tool switched on in the
 * settings, 9 removes it.
 */
public class NotificationToolbarService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		int operation = intent == null ? 0 : intent.getIntExtra("extra_tools_notify_operation", 0);
		if (operation == 8) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// keys, titles and tools are parallel arrays read by the same index, and a tool with
			// no saved value counts as on; e.g. only tool_settings off gives three buttons.
			String[] keys = {"tool_home", "tool_settings", "tool_wallpaper", "tool_system"};
			int[] titles = {R.string.pref_tool_home_title, R.string.pref_tool_settings_title,
					R.string.pref_tool_wallpaper_title, R.string.pref_tool_system_title};
			Intent[] tools = {new Intent(this, Launcher.class), new Intent(this, LauncherSetting.class),
					Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
							getString(R.string.pref_tool_wallpaper_title)),
					new Intent(Settings.ACTION_SETTINGS)};
			Notification.Builder builder = new Notification.Builder(this)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(getString(R.string.app_name))
					.setOngoing(true);
			for (int i = 0; i < keys.length; i++) {
				if (prefs.getBoolean(keys[i], true)) {
					// Request code i keeps the four PendingIntents apart; NEW_TASK is required to
					// start an activity from a service.
					builder.addAction(0, getString(titles[i]), PendingIntent.getActivity(this, i,
							tools[i].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
							PendingIntent.FLAG_UPDATE_CURRENT));
				}
			}
			manager.notify(R.string.app_name, builder.build());
		} else if (operation == 9) {
			manager.cancel(R.string.app_name);
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
