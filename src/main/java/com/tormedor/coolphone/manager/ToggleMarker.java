/*
 * Empty type through which ServiceLocator hands out its cached ToggleIds instance.
 */
package com.tormedor.coolphone.manager;

public interface ToggleMarker {

}
