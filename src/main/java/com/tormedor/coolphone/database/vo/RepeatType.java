/*
 * Two repeat kinds, each holding an integer code.
 */
package com.tormedor.coolphone.database.vo;

public enum RepeatType {
    EVERDAY(1),GENERAL(2);

    private int code;
    RepeatType(int code) {
        this.code = code;
    }
}
