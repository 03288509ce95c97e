/*
 * Tests that toggling preferences on the LauncherSetting screen drives NotificationToolbarService,
 * checked through the shadow NotificationManager. Each click's started service intent is captured
 * and replayed into a freshly built service. The steps depend on order: turn the toolbar on, drop
 * one tool, then turn the toolbar off.
 */
package com.aldedor.launchers6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationToolbarServiceTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final NotificationManager manager =
			(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	/** Clicks a preference of the settings screen and runs the toolbar intent it sends. */
	private void clickAndRun(LauncherSetting setting, String key) {
		setting.findPreference(key).performClick(setting.getPreferenceScreen());
		// Takes the intent the click just started; each click must start a service for the replay
		// to work.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// A new service instance runs each command, with flags 0 and start id 1.
		Robolectric.buildService(NotificationToolbarService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void toolbarShowsOneActionPerToolOnAndGoesAway() {
		LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
		clickAndRun(setting, "notification_toolbar");
		Notification toolbar = shadowOf(manager).getAllNotifications().get(0);
		// Four actions, one per enabled tool; the ongoing flag keeps it from being swiped away.
		assertEquals(4, toolbar.actions.length);
		assertTrue((toolbar.flags & Notification.FLAG_ONGOING_EVENT) != 0);

		clickAndRun(setting, "tool_system");
		// Still one notification after the change, so the toolbar is replaced in place, now with
		// one action fewer.
		assertEquals(1, shadowOf(manager).size());
		assertEquals(3, shadowOf(manager).getAllNotifications().get(0).actions.length);

		clickAndRun(setting, "notification_toolbar");
		// A second click on the same key turns the toolbar off and its notification is removed.
		assertEquals(0, shadowOf(manager).size());
	}
}
