package com.tormedor.coolphone.fragment;

/**
 * Only for marking
 */
public interface MarkerInterface {
}
