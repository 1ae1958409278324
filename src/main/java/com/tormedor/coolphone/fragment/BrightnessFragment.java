/*
 * Shows a brightness dialog with an automatic switch, a seek bar and a percentage label, and
 * reports the chosen value when the dialog closes. newInstance stores the start value in the
 * arguments. onViewCreated reads it back, sets the controls, and only then attaches this fragment
 * as their listener, so the start values fire no callbacks. While the dialog is open, the switch
 * and the bar steer each other, and onProgressChanged keeps the label in step. onDismiss sends -1
 * for automatic, or else the bar progress, to the listener.
 */
package com.tormedor.coolphone.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.common.CalendarUtils;

import java.util.Locale;

public class BrightnessFragment extends BaseInjectFragment
        implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    @InjectView(R.id.switchCompat)
    SwitchCompat mSwitchCompat;
    @InjectView(R.id.seekBar)
    SeekBar mSeekBar;
    @InjectView(R.id.textView)
    TextView mTextView;

    private ValueChangedListener listener;

    /**
     * The listener is kept in a field, not in the arguments, so a fragment recreated by the system
     * has none; onDismiss then reports to the host activity, which must implement it.
     */
    public static BrightnessFragment newInstance(final int brightness, ValueChangedListener listener) {

        Bundle args = new Bundle(1);
        args.putInt("Extra_Brightness", brightness);
        BrightnessFragment fragment = new BrightnessFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_brightness, container, false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // A missing key yields 0, which takes the manual branch.
        int brightness = getArguments().getInt("Extra_Brightness");
        // -1 stands for automatic brightness
        if (brightness == -1) {
            mSwitchCompat.setChecked(true);
            // In automatic mode the bar rests at 128, and 128 * 100 / 255 = 50 by integer
            // division, so the label is set to 50 directly.
            mSeekBar.setProgress(128);
            int value = 50;
            // In right-to-left layouts the Arabic percent sign goes before the number; otherwise
            // '%' follows it.
            mTextView.setText(CalendarUtils.isRtl() ? "٪" + String.format(Locale.getDefault(), "%d", value)
                    : String.format(Locale.getDefault(), "%d", value) + "%");
        } else {
            mSeekBar.setProgress(brightness);
            // Maps 0..255 to a percentage by integer division: 200 gives 20000 / 255 = 78, and 255
            // gives 100.
            int value =  brightness * 100 / 255;
            mTextView.setText(CalendarUtils.isRtl() ? "٪" + String.format(Locale.getDefault(), "%d", value)
                    : String.format(Locale.getDefault(), "%d", value) + "%");
        }

        mSwitchCompat.setOnCheckedChangeListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields, so an onDismiss that comes after this sees null views
        // and reports nothing.
        ButterKnife.reset(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Moving the bar to 128 fires onProgressChanged, which shows 50. This runs both when the
        // switch is checked and when it is unchecked.
        mSeekBar.setProgress(128);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Touching the bar leaves automatic mode. Unchecking fires onCheckedChanged only if the
        // switch was on, and that handler moves the bar to 128 before the drag goes on.
        mSwitchCompat.setChecked(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // getActivity may be null once the fragment is detached. The cast then keeps listener
        // null, and the guard below skips the report. A host that does not implement
        // ValueChangedListener raises ClassCastException.
        if (listener == null) listener = (ValueChangedListener) getActivity();
        if (listener != null && mSeekBar != null && mSwitchCompat != null)
            listener.onValueChanged(mSwitchCompat.isChecked() ? -1 : mSeekBar.getProgress());
        super.onDismiss(dialog);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so changes made in code update the label as well as drags do.
        int value = progress * 100 / 255;
        mTextView.setText(CalendarUtils.isRtl() ? "٪" + String.format(Locale.getDefault(), "%d", value)
                : String.format(Locale.getDefault(), "%d", value) + "%");
    }
}
