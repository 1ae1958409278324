/*
 * Notified when the user accepts an offered update.
 */
package com.tormedor.coolphone.fragment;

public interface UpdateConfirmListener {
    void onUpdateConfirmed();
}
