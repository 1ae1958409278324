/*
 * Pairs a view with a name; both fields stay publicly mutable.
 */
package com.evvovia.swipe.bean;

import android.view.View;

public final class NamedView {
	public String name;
	public View view;
	
	public NamedView(String name, View view) {
		this.name = name;
		this.view = view;
	}
}
