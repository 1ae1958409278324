/*
 * Empty abstract base type with no fields or methods of its own.
 */
package com.tormedor.coolphone.bean;

public abstract class BaseInfo {
}
