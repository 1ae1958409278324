/*
 * Field marker that carries a view id; runtime retention lets ViewInjector read it by reflection.
 */
package com.tormedor.coolphone.settings;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface ViewInject {
	int value();
}
