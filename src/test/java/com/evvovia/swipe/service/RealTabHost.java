package com.evvovia.swipe.service;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Puts Robolectric's stock TabHost shadows (which drop the TabWidget) out of the way, so the swipe
 * panel's SwipeContainer runs on Android's own TabHost.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Same for the tab specs (the stock shadow drops the indicator view). */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
