/*
 * Allocates an app widget id from the launcher's host, stores it on the AppsCustomizePagedView and
 * tries to bind it to the pending provider.
 */
package com.aldedor.launchers6;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;

final class WidgetBindTask implements Runnable {
	final AppsCustomizePagedView view;
	private final PendingWidgetInfo providerInfo;
	private final Bundle widgetOptions;

	WidgetBindTask(AppsCustomizePagedView view, Bundle bundle, PendingWidgetInfo info) {
		this.view = view;
		widgetOptions = bundle;
		providerInfo = info;
	}

	@Override
	public final void run() {
		view.appWidgetId = view.launcher.getAppWidgetHost().allocateAppWidgetId();
		// bindAppWidgetIdIfAllowed exists only from API 16, so older devices just get the id; a
		// null Bundle selects the overload without options.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			if (widgetOptions == null) {
				if (AppWidgetManager.getInstance(view.launcher).bindAppWidgetIdIfAllowed(view.appWidgetId,
						providerInfo.componentName)) {
					// widgetBindState becomes 1 only after a successful bind; otherwise it keeps
					// its previous value.
					view.widgetBindState = 1;
				}
			} else if (AppWidgetManager.getInstance(view.launcher).bindAppWidgetIdIfAllowed(
					view.appWidgetId, providerInfo.componentName, widgetOptions)) {
				view.widgetBindState = 1;
			}
		}
	}

}
