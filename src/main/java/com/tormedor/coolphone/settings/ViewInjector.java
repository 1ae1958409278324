/*
 * Sets each ViewInject-annotated field of an object to the view with that id inside paramView.
 */
package com.tormedor.coolphone.settings;

import android.view.View;

import java.lang.reflect.Field;

@Deprecated
public final class ViewInjector {

	/**
	 * Only fields declared on the object's own class are scanned, not inherited ones; an id that
	 * is not found assigns null.
	 */
	public static void inject(Object object, View paramView) {
		for (Field subfield : object.getClass().getDeclaredFields()) {
			subfield.setAccessible(true);
			ViewInject annotation = subfield.getAnnotation(ViewInject.class);
			if (annotation != null) {
				try {
					View sourceView = paramView.findViewById(annotation.value());
					subfield.set(object, sourceView);
				} catch (IllegalAccessException ex) {
				}
			}
		}
	}
}
