/*
 * Pairs a provider's component with its label; toString returns the label, which ArrayAdapter
 * shows as the row text.
 */
package com.aldedor.launchers6;

import android.content.ComponentName;

/** A widget provider that the user can add, as a row of AppsCustomizePagedView. */
final class PendingWidgetInfo {
	final ComponentName componentName;
	private final String label;

	PendingWidgetInfo(ComponentName componentName, String label) {
		this.componentName = componentName;
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
