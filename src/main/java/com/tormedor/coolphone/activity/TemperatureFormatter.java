/*
 * Chart values are rounded to whole numbers and get a degree sign, so 36.6 becomes "37°".
 */
package com.tormedor.coolphone.activity;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

final class TemperatureFormatter implements ValueFormatter {
    @Override
    public final String getFormattedValue(float value) {
        String pattern = "0";
        DecimalFormat formatter = new DecimalFormat(pattern);
        return formatter.format(value) + "°";
    }
}
