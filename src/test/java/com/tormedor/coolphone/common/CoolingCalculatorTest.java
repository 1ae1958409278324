/*
 * Checks CoolingCalculator's two computations on hand-built ScanResultInfo objects: the cooling
 * level taken from the counts of residuals, big files and app caches, and the Celsius to
 * Fahrenheit conversion, both expected to round half up.
 */
package com.tormedor.coolphone.common;

import static org.junit.Assert.assertEquals;

import com.tormedor.coolphone.bean.ScanResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.tormedor.coolphone.AppTestRunner;

@RunWith(AppTestRunner.class)
public class CoolingCalculatorTest {

    /**
     * Fills each list with that many numbered strings; the tests vary only the counts.
     */
    private static ScanResultInfo result(int residuals, int bigFiles, int caches) {
        ScanResultInfo info = new ScanResultInfo();
        for (int i = 0; i < residuals; i++) info.residuals.add("r" + i);
        for (int i = 0; i < bigFiles; i++) info.bigFiles.add("b" + i);
        for (int i = 0; i < caches; i++) info.appCaches.add("c" + i);
        return info;
    }

    @Test
    public void levelRoundsHalfUpAndIsCappedAtThree() {
        assertEquals(0, CoolingCalculator.getLevel(result(0, 0, 0)));
        assertEquals(1, CoolingCalculator.getLevel(result(2, 3, 1)));   // 1.14
        assertEquals(1, CoolingCalculator.getLevel(result(0, 3, 0)));   // 0.6 rounds up
        // Ten of each kind is expected to give the ceiling value 3.
        assertEquals(3, CoolingCalculator.getLevel(result(10, 10, 10)));
    }

    @Test
    public void fahrenheitRoundsHalfUp() {
        // 37 °C is 98.6 °F, which rounds to 99; 0 °C maps exactly to 32.
        assertEquals(99, CoolingCalculator.toFahrenheit(37));
        assertEquals(32, CoolingCalculator.toFahrenheit(0));
    }
}
