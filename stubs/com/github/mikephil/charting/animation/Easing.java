/* Stand-in for MPAndroidChart (not served by a registry): the easing options passed to LineChart.animateX. */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public enum EasingOption {
        EaseInCubic
    }

    /**
     * The option is ignored and every call gives t cubed, unlike MPAndroidChart, which maps each
     * option to its own curve.
     */
    public static TimeInterpolator getEasingFunctionFromOption(EasingOption option) {
        // EaseInCubic is the only option: t^3
        return new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input * input * input;
            }
        };
    }
}
