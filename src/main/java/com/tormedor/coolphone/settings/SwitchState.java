/*
 * Two constants, ON and OFF, naming a binary switch state.
 */
package com.tormedor.coolphone.settings;

public enum SwitchState {
    ON,
    OFF
}
