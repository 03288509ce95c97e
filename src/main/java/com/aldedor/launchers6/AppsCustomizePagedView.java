/*
 * Lists every installed widget provider by its label; a tap posts a bind step for that provider,
 * then a check that has the hosting Launcher add the widget named by appWidgetId when
 * widgetBindState reads 1. The view's context must be a Launcher, since the constructor casts it
 * to one.
 */
package com.aldedor.launchers6;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of installed widget providers; a tap binds a new widget of that provider and, once
 * bound, puts it on the launcher's workspace.
 */
public class AppsCustomizePagedView extends ListView implements AdapterView.OnItemClickListener {
	final Launcher launcher;
	int appWidgetId;
	int widgetBindState;

	public AppsCustomizePagedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		launcher = (Launcher) context;
		List<PendingWidgetInfo> rows = new ArrayList<PendingWidgetInfo>();
		for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(context).getInstalledProviders()) {
			rows.add(new PendingWidgetInfo(info.provider, info.label));
		}
		setAdapter(new ArrayAdapter<PendingWidgetInfo>(context, android.R.layout.simple_list_item_1, rows));
		setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reset before posting so that a 1 left from an earlier tap can't add a widget. Both
		// runnables go on the view's queue and run in the order posted, so the check reads the
		// state the bind step left behind.
		widgetBindState = 0;
		post(new WidgetBindTask(this, null, (PendingWidgetInfo) parent.getItemAtPosition(position)));
		post(new Runnable() {
			@Override
			public void run() {
				if (widgetBindState == 1) {
					launcher.addWidget(appWidgetId);
				}
			}
		});
	}
}
