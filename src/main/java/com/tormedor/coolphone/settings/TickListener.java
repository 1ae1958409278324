/*
 * Receives integer event codes; CypApplication registers one with SystemToggles.addListener and
 * acts only on code 9.
 */
package com.tormedor.coolphone.settings;

public interface TickListener {
    void onTick(int code);
}
