/*
 * Package-private interface that declares no methods.
 */
package com.ec.picker;

interface PickerMarker
{}
