/*
 * Declares an interface with no methods, which DEditText stores through its setter.
 */
package com.tormedor.coolphone.view;

public abstract interface ImeEventListener {
}
