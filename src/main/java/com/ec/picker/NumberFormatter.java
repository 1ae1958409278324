/*
 * Single-method contract that maps an int value to a String.
 */
package com.ec.picker;

public interface NumberFormatter {
    String format(int value);
}
