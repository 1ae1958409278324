/*
 * Single-method contract for anything that can report an integer count.
 */
package com.tormedor.coolphone.widget;

public interface CountProvider {

    int getCount();
}
