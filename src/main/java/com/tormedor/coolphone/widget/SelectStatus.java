/*
 * Ordinals follow declaration order: ALL 0, SOME 1, NULL 2.
 */
package com.tormedor.coolphone.widget;

/**
 * The three states of a ThreeStatusCheckbox: everything, some or nothing selected.
 */
public enum SelectStatus {
    SELECT_STATE_ALL,
    SELECT_STATE_SOME,
    SELECT_STATE_NULL
}
