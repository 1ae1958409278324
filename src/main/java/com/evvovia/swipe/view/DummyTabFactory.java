/*
 * Supplies TabHost with a new blank View for each tab, built from the stored context; the tag is
 * never read, so every tab gets the same kind of empty content.
 */
package com.evvovia.swipe.view;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Tab content placeholder: the visible page comes from the pager, so each tab gets an empty view.
 */
final class DummyTabFactory implements TabHost.TabContentFactory {

	private final Context context;

	DummyTabFactory(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		return new View(context);
	}
}
