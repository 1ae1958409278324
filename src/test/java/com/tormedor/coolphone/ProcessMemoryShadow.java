/*
 * Answers ActivityManager.getProcessMemoryInfo in tests that install it, with one new
 * Debug.MemoryInfo per pid in the same order, each reporting 1024 kB of dalvikPrivateDirty and
 * leaving every other field at its default.
 */
package com.tormedor.coolphone;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Robolectric's ActivityManager answers getProcessMemoryInfo with null; this gives each process
 * 1024 kB of private dirty memory, as a device would report some.
 */
@Implements(ActivityManager.class)
public class ProcessMemoryShadow extends ShadowActivityManager {

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        // An empty pid array yields an empty array, never null.
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            infos[i].dalvikPrivateDirty = 1024;
        }
        return infos;
    }
}
