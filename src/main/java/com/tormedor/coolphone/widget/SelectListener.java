/*
 * Callback giving the tapped checkbox and its new three-way state.
 */
package com.tormedor.coolphone.widget;

/**
 * Told when a tap changes a ThreeStatusCheckbox's state.
 */
public interface SelectListener {
    void onSelectStatusChanged(ThreeStatusCheckbox checkbox, SelectStatus status);
}
