package com.tormedor.coolphone.widget;

/**
 * Marker interface for listeners.
 */
public interface ListenerMarker {

}
