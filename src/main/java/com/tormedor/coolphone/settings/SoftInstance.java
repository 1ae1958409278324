package com.tormedor.coolphone.settings;

import java.lang.ref.SoftReference;

public final class SoftInstance {

    private static final Object LOCK = new Object();
    // Softly held so the instance can be reclaimed under memory pressure and rebuilt on demand.
    private static SoftReference instanceRef;

    /**
     * Builds a new instance when none exists yet or the previous one was reclaimed; LOCK
     * serializes creation.
     */
    public static final SoftInstance getInstance() {
        synchronized (LOCK) {
            SoftInstance instanceLocal = null == instanceRef ? null : (SoftInstance) instanceRef.get();
            if (null == instanceLocal) {
                instanceLocal = new SoftInstance();
                instanceRef = new SoftReference(instanceLocal);
            }
            return instanceLocal;
        }
    }

}
