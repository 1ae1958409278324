/*
 * Shows a title-less dialog with confirm and cancel buttons and passes each press to the listener
 * held in a public field. Clicks do not dismiss the dialog; it closes itself only when the
 * fragment pauses.
 */
package com.tormedor.coolphone.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.tormedor.coolphone.R;

public final class AddToWhitelistDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Must be assigned before either button is pressed, because onClick calls it without a null
     * check.
     */
    public AddToWhitelistListener listener;
    private Button confirmButton; // 完成
    private Button cancelButton;  // 取消

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_add_to_whitelist, container, false);

        confirmButton = (Button) rootView.findViewById(R.id.confirm);

        cancelButton = (Button) rootView.findViewById(R.id.cancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Window features must be requested before the dialog's content is set, which happens
        // after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Because the dialog closes on pause, it does not reappear when the user comes back to the
        // screen.
        dismiss();
    }

    @Override public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                listener.onConfirm();
                break;
            case R.id.cancel:
                listener.onCancel();
                break;
        }
    }


}
