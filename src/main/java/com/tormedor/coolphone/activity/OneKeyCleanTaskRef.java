/*
 * Wraps one OneKeyCleanTask in a final field.
 */
package com.tormedor.coolphone.activity;

final class OneKeyCleanTaskRef {
    OneKeyCleanTaskRef(OneKeyCleanTask oneKeyCleanTask) {
        outer = oneKeyCleanTask;
    }

    private final OneKeyCleanTask outer;
}
