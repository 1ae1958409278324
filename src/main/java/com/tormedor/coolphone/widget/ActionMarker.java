package com.tormedor.coolphone.widget;

/**
 * Marker interface for actions.
 */
public interface ActionMarker {
}
