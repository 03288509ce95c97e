/*
 * Robolectric tests that open the settings activity, click preferences by key and check what
 * follows: started activities and services, dialogs, window flags, files and saved preferences.
 * Each test gets a fresh controller. The click helper idles the main looper afterwards, so work
 * posted by a handler has run before the assertions. nextActivity and nextService pop the oldest
 * recorded start, so calls pair with clicks in order and return null when nothing was started.
 */
package com.aldedor.launchers6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.aldedor.launchers6.debug.DebugLog;
import com.aldedor.launchers6.util.FeedbackInfoBuilder;
import com.aldedor.launchers6.util.HelpActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The same default preferences that LauncherSetting reads, so a test can set or check a value
	 * directly.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private final ActivityController<LauncherSetting> controller =
			Robolectric.buildActivity(LauncherSetting.class);

	private LauncherSetting open() {
		return controller.setup().get();
	}

	private static void click(LauncherSetting setting, String key) {
		setting.findPreference(key).performClick(setting.getPreferenceScreen());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent nextActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private Intent nextService() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	private static void assertHomeAsked(Intent intent) {
		assertEquals(Intent.ACTION_MAIN, intent.getAction());
		assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void defaultLauncherOnAsksThroughDialogWhenAnotherHomeIsDefault() {
		// With Launcher disabled, the home intent can't resolve to this app, so the box starts
		// unchecked.
		app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, Launcher.class),
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		LauncherSetting setting = open();
		assertFalse(setting.defaultLauncherPref.isChecked());

		click(setting, "default_launcher");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The dialog alone starts nothing; the home intent comes only after its positive button is
		// pressed.
		assertNull(nextActivity());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertHomeAsked(nextActivity());
	}

	@Test
	public void defaultLauncherOffForgetsThisHomeAtOnce() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		ComponentName home = new ComponentName(app, Launcher.class);
		// Making Launcher the preferred home makes resolveActivity return it, so the box starts
		// checked.
		app.getPackageManager().addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY,
				new ComponentName[] {home}, home);
		LauncherSetting setting = open();
		assertTrue(setting.defaultLauncherPref.isChecked());

		click(setting, "default_launcher");
		// Turning the option off skips the dialog, asks for a home and leaves no preferred
		// activity for this package.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertHomeAsked(nextActivity());
		List<ComponentName> preferred = new ArrayList<ComponentName>();
		app.getPackageManager().getPreferredActivities(new ArrayList<IntentFilter>(), preferred,
				app.getPackageName());
		assertTrue(preferred.isEmpty());
	}

	@Test
	public void notificationToolbarSwitchSendsOnAndOffToThisApp() {
		LauncherSetting setting = open();
		// The first click turns the toolbar on and sends 8, the second turns it off and sends 9;
		// both intents are scoped to this package.
		click(setting, "notification_toolbar");
		Intent on = nextService();
		click(setting, "notification_toolbar");
		Intent off = nextService();
		assertEquals("com.aldedor.launchers6.ACTION_NOTIFICATION_TOOLBAR", on.getAction());
		assertEquals(app.getPackageName(), on.getPackage());
		assertEquals(8, on.getIntExtra("extra_tools_notify_operation", 0));
		assertEquals(app.getPackageName(), off.getPackage());
		assertEquals(9, off.getIntExtra("extra_tools_notify_operation", 0));
	}

	@Test
	public void refreshToolbarResendsTheToolbar() {
		// With the switch saved as on, refresh_toolbar sends 8 again.
		prefs.edit().putBoolean("notification_toolbar", true).commit();
		click(open(), "refresh_toolbar");
		Intent refresh = nextService();
		assertEquals(app.getPackageName(), refresh.getPackage());
		assertEquals(8, refresh.getIntExtra("extra_tools_notify_operation", 0));
	}

	private static boolean fullscreen(Window window) {
		// Tests the FULLSCREEN bit alone, since other flags may be set.
		return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	@Test
	public void hideStatusBarSetsAndClearsFullscreenAlsoOnNestedScreens() {
		LauncherSetting setting = open();
		click(setting, "hide_status_bar");
		assertTrue(fullscreen(setting.getWindow()));
		PreferenceScreen home = (PreferenceScreen) setting.findPreference("screen_home");
		click(setting, "screen_home");
		// A nested screen's dialog gets the same flag as the activity.
		assertTrue(fullscreen(home.getDialog().getWindow()));

		click(setting, "hide_status_bar");
		assertFalse(fullscreen(setting.getWindow()));
	}

	@Test
	public void pictureOptionCopiesThePickedImageAndUncheckingDeletesIt() throws Exception {
		LauncherSetting setting = open();
		click(setting, "background_picture");
		ShadowActivity.IntentForResult request = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals(1001, request.requestCode);
		assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
		assertEquals("image/*", request.intent.getType());
		// The box stays off until a result arrives.
		assertFalse(setting.exclusiveOptionOne.isChecked());

		Uri picked = Uri.parse("content://media/picked/1");
		// The registered stream holds three bytes, so a full copy gives a background file of
		// length 3, and only the picture box is checked.
		shadowOf(app.getContentResolver()).registerInputStream(picked,
				new ByteArrayInputStream(new byte[] {1, 2, 3}));
		shadowOf(setting).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
		File background = setting.getFileStreamPath("background");
		assertTrue(setting.exclusiveOptionOne.isChecked());
		assertFalse(setting.exclusiveOptionTwo.isChecked());
		assertEquals(3, Files.readAllBytes(background.toPath()).length);

		// Clicking the checked option again turns it off and deletes the file.
		click(setting, "background_picture");
		assertFalse(background.exists());
	}

	@Test
	public void wallpaperOptionAsksTheSystemPickerAndACancelChangesNothing() {
		LauncherSetting setting = open();
		click(setting, "background_wallpaper");
		// The wallpaper option starts on, so the first click only turns it off; the second click
		// asks for the system picker with 1002.
		assertFalse(setting.exclusiveOptionTwo.isChecked());
		click(setting, "background_wallpaper");
		ShadowActivity.IntentForResult request = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals(1002, request.requestCode);
		assertEquals(Intent.ACTION_SET_WALLPAPER, request.intent.getAction());

		// A canceled result changes neither box; an OK result checks wallpaper and unchecks
		// picture, with no data needed.
		shadowOf(setting).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertFalse(setting.exclusiveOptionTwo.isChecked());
		shadowOf(setting).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertTrue(setting.exclusiveOptionTwo.isChecked());
		assertFalse(setting.exclusiveOptionOne.isChecked());
	}

	@Test
	public void debugLogWritesLauncherActivitiesAndSwitchingOffSendsIt() throws Exception {
		Field logFile = DebugLog.class.getDeclaredField("logFile");
		logFile.setAccessible(true);
		// logFile is static and stays set once enabled, so it is cleared here to start with
		// logging off.
		logFile.set(null, null);
		LauncherSetting setting = open();

		// The first click enables logging and shows a dialog, and the file must already record
		// this activity's class.
		click(setting, "help_to_debug");
		assertTrue(DebugLog.isEnabled());
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		File log = new File(DebugLog.getLogPath());
		assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8")
				.contains("class=com.aldedor.launchers6.LauncherSetting"));

		// The second click sends the log file through ACTION_SEND as EXTRA_STREAM.
		click(setting, "help_to_debug");
		Intent send = nextActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(log), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void feedbackAndTranslateHelpSendMail() {
		LauncherSetting setting = open();
		click(setting, "email_feedback");
		Intent feedback = nextActivity();
		assertEquals(Intent.ACTION_SEND, feedback.getAction());
		assertEquals("Launcher feedback (1.0)", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
		// The mail body must be exactly what FeedbackInfoBuilder builds for this context.
		assertEquals(FeedbackInfoBuilder.build(setting), feedback.getStringExtra(Intent.EXTRA_TEXT));

		click(setting, "help_to_translate");
		// Translate help asks in a dialog first; the mail starts only from its positive button.
		assertNull(nextActivity());
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog())
				.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent translate = nextActivity();
		assertEquals(Intent.ACTION_SEND, translate.getAction());
		assertEquals(setting.getString(R.string.pref_help_to_translate_title_email),
				translate.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	private static String loadedPage(Intent intent, boolean titled) {
		// Builds HelpActivity from the given intent and returns the URL its only WebView loaded,
		// checking on the way whether the title was kept.
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		assertEquals(!titled, help.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		FrameLayout content = (FrameLayout) help.findViewById(android.R.id.content);
		return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
	}

	@Test
	public void helpAndFaqOpenTheirPages() {
		LauncherSetting setting = open();
		click(setting, "help");
		Intent help = nextActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		// A kept title means the intent carries show_or_hide_title 101, the only value for which
		// HelpActivity keeps it.
		assertEquals("file:///android_asset/help.html", loadedPage(help, true));

		click(setting, "faq");
		Intent faq = nextActivity();
		assertEquals("file:///android_asset/faq.html", loadedPage(faq, true));
		// Overwriting the extra with 0 hides the title but still loads the FAQ.
		assertEquals("file:///android_asset/faq.html",
				loadedPage(faq.putExtra("show_or_hide_title", 0), false));
	}

	@Test
	public void navigationOpensSystemSettingsAndTheHomeScreen() {
		LauncherSetting setting = open();
		click(setting, "system_settings");
		assertEquals(Settings.ACTION_SETTINGS, nextActivity().getAction());
		click(setting, "home_screen");
		assertEquals(Launcher.class.getName(), nextActivity().getComponent().getClassName());
	}

	@Test
	public void maintenanceClearsCacheAndWidgetsAndRestarts() throws Exception {
		LauncherSetting setting = open();
		File cached = new File(setting.getCacheDir(), "page");
		assertTrue(cached.createNewFile());
		click(setting, "clear_cache");
		assertFalse(cached.exists());

		SharedPreferences launcher = app.getSharedPreferences("launcher", Context.MODE_PRIVATE);
		// One saved widget id must leave the launcher preferences after clear_widgets; the restart
		// shows up as a kill of this process.
		launcher.edit().putStringSet("widget_ids", Collections.singleton("5")).commit();
		click(setting, "clear_widgets");
		assertFalse(launcher.contains("widget_ids"));

		ShadowProcess.clearKilledProcesses();
		click(setting, "restart_launcher");
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void settingsResetReloadRefreshAndApply() {
		LauncherSetting setting = open();
		prefs.edit().putBoolean("hide_status_bar", true).commit();
		click(setting, "reset_settings");
		assertFalse(prefs.contains("hide_status_bar"));

		prefs.edit().remove("tool_home").commit();
		// Steps that recreate the activity replace the controller's instance, as the refresh step
		// asserts, so each step fetches it again.
		setting = controller.get();
		click(setting, "reload_defaults");
		// Reloading writes the XML defaults for keys without a value, so the removed tool_home
		// comes back true.
		assertTrue(prefs.getBoolean("tool_home", false));

		setting = controller.get();
		click(setting, "refresh_settings");
		assertNotSame(setting, controller.get());

		setting = controller.get();
		setting.flagOption.setChecked(true);
		// apply_settings reapplies the checked flagOption to the window and resends the toolbar
		// state, here 9 because notification_toolbar reads false.
		click(setting, "apply_settings");
		assertTrue(fullscreen(setting.getWindow()));
		assertEquals(9, nextService().getIntExtra("extra_tools_notify_operation", 0));
	}
}
