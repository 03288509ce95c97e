/*
 * Robolectric tests that start the Launcher activity against a faked widget service and check what
 * ends up on its workspace and window. Before each test the shadow AppWidgetManager gets one
 * installed "Clock" provider, and each test sets the bind permission before starting the activity.
 * tapClock simulates picking that provider from the apps_customize list. The tests then check the
 * widget binding, the workspace's child count, and the window flags and background that saved
 * preferences should produce at resume.
 */
package com.aldedor.launchers6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Shadow of the app's AppWidgetManager, used to register providers and toggle bind permission;
	 * the bound provider is read back through the real manager.
	 */
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
	private final ComponentName clock = new ComponentName(app, "Clock");

	/**
	 * Runs before every test, so the provider list always holds exactly one entry at position 0,
	 * which tapClock relies on.
	 */
	@Before
	public void installProvider() {
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = clock;
		info.label = "Clock";
		widgets.addInstalledProvider(info);
	}

	/**
	 * setup() drives create, start and resume before get(); each call builds a new activity
	 * instance, which is how a restart is simulated.
	 */
	private static Launcher start() {
		return Robolectric.buildActivity(Launcher.class).setup().get();
	}

	private static ViewGroup workspace(Launcher launcher) {
		return (ViewGroup) launcher.findViewById(R.id.workspace);
	}

	/**
	 * Presets the id the widget host allocates next, so the test knows it in advance, e.g. 7 or 8.
	 */
	private static AppsCustomizePagedView tapClock(Launcher launcher, int id) {
		shadowOf(launcher.getAppWidgetHost()).setAppWidgetIdToAllocate(id);
		AppsCustomizePagedView list = (AppsCustomizePagedView) launcher.findViewById(R.id.apps_customize);
		// Confirms position 0 is the Clock provider before clicking it.
		assertEquals("Clock", list.getAdapter().getItem(0).toString());
		list.performItemClick(null, 0, 0);
		// Idles the main looper so work posted by the click finishes before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	@Test
	public void tapOnProviderBindsWidgetAndKeepsItAcrossRestart() {
		widgets.setAllowedToBindAppWidgets(true);
		Launcher launcher = start();
		tapClock(launcher, 7);
		assertEquals(clock, AppWidgetManager.getInstance(app).getAppWidgetInfo(7).provider);
		assertEquals(1, workspace(launcher).getChildCount());

		// A fresh Launcher still showing one child means the widget was stored and reloaded, not
		// just kept in memory.
		assertEquals(1, workspace(start()).getChildCount());
	}

	@Test
	public void refusedBindAllocatesIdButAddsNothing() {
		widgets.setAllowedToBindAppWidgets(false);
		Launcher launcher = start();
		// Even when binding is refused, the list is expected to hold the allocated id 8 while the
		// workspace stays empty.
		assertEquals(8, tapClock(launcher, 8).appWidgetId);
		assertEquals(0, workspace(launcher).getChildCount());
	}

	@Test
	public void resumeAppliesSavedOptions() throws Exception {
		// commit() writes synchronously, so the options exist before the activity reads them on
		// resume.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("hide_status_bar", true)
				.putBoolean("background_wallpaper", false).putBoolean("background_picture", true).commit();
		// A 2x2 PNG in the private "background" file is expected to become the workspace
		// background when background_picture is true.
		try (FileOutputStream out = app.openFileOutput("background", Context.MODE_PRIVATE)) {
			Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Launcher launcher = start();
		int flags = launcher.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(0, flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
		assertNotNull(workspace(launcher).getBackground());
	}
}
