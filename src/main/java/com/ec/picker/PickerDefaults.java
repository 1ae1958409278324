/*
 * Public final class that declares no members.
 */
package com.ec.picker;

public final class PickerDefaults {
}
