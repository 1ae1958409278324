/*
 * Binds the three brightness dialog views into a BrightnessFragment on inject, and sets the same
 * fields back to null on reset so the fragment holds no views after its view is gone.
 */
package com.tormedor.coolphone.fragment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.tormedor.coolphone.R;

public class BrightnessFragment$$ViewInjector implements Injector<BrightnessFragment> {
    @Override
    public void inject(Finder finder, BrightnessFragment target, Object source) {
        // findRequiredView fails when the id is missing from the source, and castView fails when
        // the view has another type. The quoted field name is put into either error message.
        target.mSwitchCompat = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.switchCompat, "field 'mSwitchCompat'"), R.id.switchCompat, "field 'mSwitchCompat'");
        target.mSeekBar = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.seekBar, "field 'mSeekBar'"), R.id.seekBar, "field 'mSeekBar'");
        target.mTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView, "field 'mTextView'"), R.id.textView, "field 'mTextView'");
    }

    @Override
    public void reset(BrightnessFragment target) {
        target.mSwitchCompat = null;
        target.mSeekBar = null;
        target.mTextView = null;
    }
}
