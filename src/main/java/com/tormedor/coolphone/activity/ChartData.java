/*
 * The mode is 1 for the flat fallback line and 2 for stored samples.
 */
package com.tormedor.coolphone.activity;

import java.util.List;

public final class ChartData {
    public List entities;
    public int mode = 2;
}
