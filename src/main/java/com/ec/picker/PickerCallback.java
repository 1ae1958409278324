/*
 * Public interface that declares no methods.
 */
package com.ec.picker;

public interface PickerCallback {
}
