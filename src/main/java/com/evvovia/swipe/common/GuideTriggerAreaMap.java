/*
 * Maps Gesture positions to the codes 1, 2 and 3 that GuideOptionListener switches on; a missing
 * Gesture constant is skipped, leaving its entry 0.
 */
package com.evvovia.swipe.common;

import com.evvovia.swipe.view.Gesture;

final class GuideTriggerAreaMap {
    static final int[] ordinalMap = new int[Gesture.values().length];
    static {
        try {
            ordinalMap[Gesture.LEFT -1] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Gesture.MIDDLE -1] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[Gesture.RIGHT -1] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
