/*
 * Receives the new temperature unit code after the user changes it.
 */
package com.tormedor.coolphone.fragment;

public interface TemperatureUnitListener {

    public void onTemperatureUnitChanged(int newUnits);

}
