/*
 * Enumerates eight combinations of ringing, silence and vibration.
 */
package com.tormedor.coolphone.settings;

public enum RingerMode {
    SILENT_NOT_VIBERATE,
    SILENT_AND_VIBERATE,
    RING_AND_VIBERATE,
    RING_NOT_VIBERATE,
    VIBERATE,
    NOT_VIBERATE,
    RING,
    SILENT,
}
