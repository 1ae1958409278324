/*
 * A final class with no fields or methods.
 */
package com.tormedor.coolphone;

public final class EmptyHolder {
}
