/*
 * Context wrapper that applies a given theme resource to a base context, so views built from it
 * resolve that theme's attributes; setTheme notes that a theme was applied before delegating.
 */
package com.evvovia.swipe.view;

import android.content.Context;
import android.view.ContextThemeWrapper;

public final class SwipeThemeContext extends ContextThemeWrapper {

	private boolean themeApplied = false;

	public SwipeThemeContext(Context base, int themeId) {
		super(base, themeId);
	}

	@Override
	public final void setTheme(int resid) {
		if (!themeApplied) {
			themeApplied = true;
		}
		super.setTheme(resid);
	}
}
