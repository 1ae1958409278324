/*
 * Receives a result code and an optional data bundle from a fragment.
 */
package com.tormedor.coolphone.fragment;

import android.os.Bundle;

public interface FragmentResultListener {

    public void onFragmentResult(int resultCode, Bundle data);

}
