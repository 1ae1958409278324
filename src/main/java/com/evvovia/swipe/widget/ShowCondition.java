/*
 * Gate that DetectorWindow checks before adding a tapped detector strip back.
 */
package com.evvovia.swipe.widget;

public interface ShowCondition {
    boolean canShow();
}
