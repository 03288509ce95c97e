/*
 * Hosts widgets on a workspace: it restores the ids saved in the launcher preferences on create
 * and saves each new id as it is added. The AppWidgetHost is created in onCreate and listens only
 * between onStart and onStop. It shares its host id with the settings screen, which deletes these
 * ids. onResume reapplies the status-bar, wallpaper and picture options each time the activity
 * comes to the front.
 */
package com.aldedor.launchers6;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The home screen: a workspace of widgets above the list of widgets that can be added. */
public class Launcher extends Activity {
	static final int APPWIDGET_HOST_ID = 1024;
	private AppWidgetHost appWidgetHost;
	private ViewGroup workspace;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher);
		workspace = (ViewGroup) findViewById(R.id.workspace);
		// Created before the restore loop because addWidget uses it.
		appWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);
		for (String id : getSharedPreferences("launcher", MODE_PRIVATE)
				.getStringSet("widget_ids", Collections.<String>emptySet())) {
			// Each id here is already saved, so addWidget shows it without writing the set again.
			addWidget(Integer.parseInt(id));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		appWidgetHost.startListening();
	}

	@Override
	protected void onStop() {
		super.onStop();
		appWidgetHost.stopListening();
	}

	/** Applies the saved options: status bar, wallpaper and picture background. */
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Passing the same flag as the mask sets or clears only that bit, so false removes
		// fullscreen instead of leaving it on.
		getWindow().setFlags(prefs.getBoolean("hide_status_bar", false)
				? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(prefs.getBoolean("background_wallpaper", true)
				? WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER : 0,
				WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
		File background = getFileStreamPath("background");
		// The picture shows only when the option is on and the copied file exists; otherwise null
		// clears any earlier background.
		workspace.setBackgroundDrawable(prefs.getBoolean("background_picture", false) && background.exists()
				? Drawable.createFromPath(background.getPath()) : null);
	}

	AppWidgetHost getAppWidgetHost() {
		return appWidgetHost;
	}

	/** Shows the bound widget on the workspace and keeps its id for the next start. */
	void addWidget(int appWidgetId) {
		workspace.addView(appWidgetHost.createView(this, appWidgetId,
				AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId)));
		SharedPreferences prefs = getSharedPreferences("launcher", MODE_PRIVATE);
		// Copied because the set that getStringSet returns must not be changed. add returns false
		// for an id already there, e.g. 5 in {"5"}, and then nothing is written.
		Set<String> ids = new HashSet<String>(prefs.getStringSet("widget_ids", Collections.<String>emptySet()));
		if (ids.add(String.valueOf(appWidgetId))) {
			prefs.edit().putStringSet("widget_ids", ids).apply();
		}
	}
}
