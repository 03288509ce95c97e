/*
 * Builds the settings screen from res/xml/launcher_settings.xml, keeps four checkboxes in fields
 * and wires a handler, each given this activity, to every key, grouped by nested screen. The
 * methods below share state with the rest of the app: the default preferences that Launcher and
 * NotificationToolbarService also read, the launcher preferences that hold saved widget ids, and
 * the private background file. Requests 1001 and 1002 leave this activity and come back through
 * onActivityResult, which alone checks a background option after a pick. onCreate ends by syncing
 * the window and the default-launcher box.
 */
package com.aldedor.launchers6;

import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetHost;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.WindowManager;

import com.aldedor.launchers6.util.Slog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

/**
 * The launcher's settings screen: every option of res/xml/launcher_settings.xml with its handler.
 */
public class LauncherSetting extends PreferenceActivity {
	/**
	 * Shows whether this app answers the home intent right now; syncPreferenceState sets it from
	 * PackageManager, not from the saved value.
	 */
	CheckBoxPreference defaultLauncherPref;
	CheckBoxPreference flagOption;
	/**
	 * The two background sources, picture and wallpaper; after a successful pick onActivityResult
	 * leaves exactly one of them checked.
	 */
	CheckBoxPreference exclusiveOptionOne;
	CheckBoxPreference exclusiveOptionTwo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any findPreference call, which only finds keys from this XML; every key
		// wired below has to exist there.
		addPreferencesFromResource(R.xml.launcher_settings);
		defaultLauncherPref = (CheckBoxPreference) findPreference("default_launcher");
		flagOption = (CheckBoxPreference) findPreference("hide_status_bar");
		exclusiveOptionOne = (CheckBoxPreference) findPreference("background_picture");
		exclusiveOptionTwo = (CheckBoxPreference) findPreference("background_wallpaper");

		// Change listeners, used for default_launcher, notification_toolbar and help_to_debug, run
		// before the new value is saved and can reject it by returning false; click listeners run
		// after a checkbox has already toggled.
		defaultLauncherPref.setOnPreferenceChangeListener(new ToolbarStateChangeListener(this));
		PreferenceScreen screen = (PreferenceScreen) findPreference("screen_home");
		screen.setOnPreferenceClickListener(new ScreenClickOne(this, screen));
		flagOption.setOnPreferenceClickListener(new ToggleWithFlagClick(this));
		findPreference("home_screen").setOnPreferenceClickListener(new RunActionClick(this));

		screen = (PreferenceScreen) findPreference("screen_background");
		screen.setOnPreferenceClickListener(new ScreenClickTwo(this, screen));
		exclusiveOptionOne.setOnPreferenceClickListener(new ExclusiveCheckOne(this));
		exclusiveOptionTwo.setOnPreferenceClickListener(new ExclusiveCheckTwo(this));

		screen = (PreferenceScreen) findPreference("screen_widgets");
		screen.setOnPreferenceClickListener(new ScreenClickThree(this, screen));
		findPreference("clear_widgets").setOnPreferenceClickListener(new ClearStateClick(this));

		screen = (PreferenceScreen) findPreference("screen_toolbar");
		screen.setOnPreferenceClickListener(new ScreenClickFour(this, screen));
		findPreference("notification_toolbar").setOnPreferenceChangeListener(
				new NotificationToolbarChangeListener(this));
		findPreference("tool_home").setOnPreferenceClickListener(new ToggleOptionOne(this));
		findPreference("tool_settings").setOnPreferenceClickListener(new ToggleOptionTwo(this));
		findPreference("tool_wallpaper").setOnPreferenceClickListener(new ToggleOptionThree(this));
		findPreference("tool_system").setOnPreferenceClickListener(new ToggleOptionFour(this));
		findPreference("refresh_toolbar").setOnPreferenceClickListener(new StateRefreshClick(this));

		screen = (PreferenceScreen) findPreference("screen_system");
		screen.setOnPreferenceClickListener(new ScreenClickFive(this, screen));
		findPreference("system_settings").setOnPreferenceClickListener(new ExecuteActionClick(this));

		screen = (PreferenceScreen) findPreference("screen_maintenance");
		screen.setOnPreferenceClickListener(new ScreenClickSix(this, screen));
		findPreference("clear_cache").setOnPreferenceClickListener(new CacheRefreshClick(this));
		findPreference("restart_launcher").setOnPreferenceClickListener(new KillProcessClick(this));

		screen = (PreferenceScreen) findPreference("screen_settings");
		screen.setOnPreferenceClickListener(new ScreenClickSeven(this, screen));
		findPreference("apply_settings").setOnPreferenceClickListener(new SettingsRefreshClick(this));
		findPreference("refresh_settings").setOnPreferenceClickListener(new RefreshClick(this));
		findPreference("reload_defaults").setOnPreferenceClickListener(new ReloadSettingsClick(this));
		findPreference("reset_settings").setOnPreferenceClickListener(new ResetSettingsClick(this));

		screen = (PreferenceScreen) findPreference("screen_help");
		screen.setOnPreferenceClickListener(new ScreenClickEight(this, screen));
		findPreference("help").setOnPreferenceClickListener(new HelpActivityIntentTwo(this));
		findPreference("faq").setOnPreferenceClickListener(new HelpActivityIntentOne(this));

		screen = (PreferenceScreen) findPreference("screen_feedback");
		screen.setOnPreferenceClickListener(new ScreenClickNine(this, screen));
		findPreference("email_feedback").setOnPreferenceClickListener(new FeedbackEmailClick(this));

		screen = (PreferenceScreen) findPreference("screen_translate");
		screen.setOnPreferenceClickListener(new ScreenClickTen(this, screen));
		findPreference("help_to_translate").setOnPreferenceClickListener(
				new TranslateHelpDialogClick(this));

		screen = (PreferenceScreen) findPreference("screen_debug");
		screen.setOnPreferenceClickListener(new ScreenClickEleven(this, screen));
		findPreference("help_to_debug").setOnPreferenceChangeListener(new DebugLogChangeListener(this));

		// Applies the saved hide_status_bar to this window and recomputes the default-launcher
		// box, which can differ from the last saved state if the home app was changed elsewhere.
		applyFlagOption(this, this, flagOption);
		syncPreferenceState(this);
	}

	void trackPreferenceClick(Preference preference) {
		// Goes through Slog, so clicks also reach the debug file while it is enabled.
		Slog.log("LauncherSetting", "click " + preference.getKey());
	}

	static void notePreferenceChange(Preference preference, Object newValue) {
		Slog.log("LauncherSetting", "change " + preference.getKey() + " = " + newValue);
	}

	/** A nested screen's dialog gets the status-bar flag that the activity has. */
	static void prepareSubScreen(PreferenceScreen screen) {
		Dialog dialog = screen.getDialog();
		// getDialog is null while the nested screen has never been shown, which leaves nothing to
		// set.
		if (dialog != null) {
			boolean hide = screen.getSharedPreferences().getBoolean("hide_status_bar", false);
			dialog.getWindow().setFlags(hide ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	static void applyFlagOption(LauncherSetting setting, Context context, CheckBoxPreference option) {
		// The mask limits the change to FULLSCREEN: checked sets it, unchecked writes 0 and clears
		// it.
		setting.getWindow().setFlags(option.isChecked() ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/** 1001 asks for a picture of the user's, 1002 for the system wallpaper. */
	static void startRequest(LauncherSetting setting, int requestCode) {
		Intent intent = requestCode == 1001
				? new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
				: new Intent(Intent.ACTION_SET_WALLPAPER);
		setting.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancels and other request codes return here and leave both boxes as they were.
		if (resultCode != RESULT_OK || (requestCode != 1001 && requestCode != 1002)) {
			return;
		}
		if (requestCode == 1001) {
			// The picked content goes into the private file background, which Launcher.onResume
			// shows; try-with-resources closes both streams, also on failure.
			try (InputStream in = getContentResolver().openInputStream(data.getData());
					OutputStream out = openFileOutput("background", MODE_PRIVATE)) {
				byte[] buffer = new byte[8192];
				int count;
				// Copies 8 KB at a time until read reports the end of the stream with -1.
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
			} catch (IOException e) {
				Slog.log("LauncherSetting", "background not copied: " + e);
				// Returning before the boxes are set keeps a failed copy from checking the picture
				// option.
				return;
			}
		}
		// After 1001 the picture box is on and the wallpaper box off; after 1002 it is the
		// reverse.
		exclusiveOptionOne.setChecked(requestCode == 1001);
		exclusiveOptionTwo.setChecked(requestCode == 1002);
	}

	/** Neither background option is on: the home screen gets a plain background. */
	void onNoOptionChecked(LauncherSetting setting) {
		// Launcher.onResume needs this file to exist, so deleting it drops the picture even if the
		// option were still on.
		setting.deleteFile("background");
	}

	static void syncPreferenceState(LauncherSetting setting) {
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		// MATCH_DEFAULT_ONLY asks for the activity the home intent would start now. The box is
		// checked only when that activity belongs to this package, so a null match or another
		// package's activity leaves it off.
		ResolveInfo info = setting.getPackageManager().resolveActivity(home,
				PackageManager.MATCH_DEFAULT_ONLY);
		setting.defaultLauncherPref.setChecked(info != null && info.activityInfo != null
				&& setting.getPackageName().equals(info.activityInfo.packageName));
	}

	void applyDefaultLauncher(LauncherSetting setting) {
		// Asks before acting: the positive button goes to DefaultLauncherOkListener, and the
		// negative one only closes the dialog.
		new AlertDialog.Builder(setting)
				.setTitle(R.string.pref_default_launcher_title)
				.setMessage(R.string.default_launcher_msg)
				.setPositiveButton(R.string.confirm, new DefaultLauncherOkListener(setting))
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	/** Forgets this app as the default home, then lets the system ask for one. */
	static void resetDefaultLauncher(Context context) {
		// Clearing first means the home intent started next isn't answered by this app straight
		// from a saved preference; NEW_TASK lets a non-activity context start it.
		context.getPackageManager().clearPackagePreferredActivities(context.getPackageName());
		context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	void handlePreferenceClick(Preference preference) {
		// The clicked preference is ignored; any click resends the current toolbar state.
		refreshState(this, this);
	}

	/** Shows the notification toolbar with the tools switched on now, or removes it. */
	static void refreshState(LauncherSetting setting, Context context) {
		// Reads the saved switch, so on gives 8 and off gives 9; setPackage keeps the intent
		// inside this app.
		boolean on = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("notification_toolbar", false);
		context.startService(new Intent("com.aldedor.launchers6.ACTION_NOTIFICATION_TOOLBAR")
				.setPackage(context.getPackageName())
				.putExtra("extra_tools_notify_operation", on ? 8 : 9));
	}

	static void refreshSettings(LauncherSetting setting) {
		applyFlagOption(setting, setting, setting.flagOption);
		syncPreferenceState(setting);
		refreshState(setting, setting);
	}

	void refresh() {
		recreate();
	}

	void reloadSettings(LauncherSetting setting) {
		// With readAgain set to true, the XML defaults are written for keys that have no value,
		// even if defaults were applied before, and saved values stay; refresh then shows them.
		PreferenceManager.setDefaultValues(setting, R.xml.launcher_settings, true);
		setting.refresh();
	}

	static void refreshCache(LauncherSetting setting) {
		// listFiles gives null for a missing or unreadable folder, which is skipped.
		File[] files = setting.getCacheDir().listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/** Removes every widget of the home screen. */
	static void clearState(LauncherSetting setting) {
		SharedPreferences prefs = setting.getSharedPreferences("launcher", MODE_PRIVATE);
		// Uses the same host id as Launcher, so these deleteAppWidgetId calls free the widgets
		// that Launcher bound; e.g. a saved {"5"} frees id 5.
		AppWidgetHost host = new AppWidgetHost(setting, Launcher.APPWIDGET_HOST_ID);
		for (String id : prefs.getStringSet("widget_ids", Collections.<String>emptySet())) {
			host.deleteAppWidgetId(Integer.parseInt(id));
		}
		// Removing the key leaves Launcher.onCreate nothing to restore.
		prefs.edit().remove("widget_ids").apply();
	}

	void executeAction() {
		startActivity(new Intent(Settings.ACTION_SETTINGS));
	}

	void runAction() {
		startActivity(new Intent(this, Launcher.class));
	}
}
