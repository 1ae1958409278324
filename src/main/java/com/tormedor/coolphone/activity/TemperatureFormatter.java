package com.tormedor.coolphone.activity;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

final class TemperatureFormatter implements ValueFormatter {
    private TemperatureFormatter() {
    }

    /**
     * The marker is ignored. This constructor only delegates to the private one.
     */
    TemperatureFormatter(byte marker) {
        this();
    }

    @Override
    public final String getFormattedValue(float value) {
        String pattern = "0";
        DecimalFormat formatter = new DecimalFormat(pattern);
        return formatter.format(value) + "°";
    }
}
