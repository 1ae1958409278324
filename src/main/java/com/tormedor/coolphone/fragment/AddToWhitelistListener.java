/*
 * Callback pair for the add-to-whitelist dialog's confirm and cancel buttons.
 */
package com.tormedor.coolphone.fragment;

public interface AddToWhitelistListener {

    public void onConfirm();
    public void onCancel();

}
