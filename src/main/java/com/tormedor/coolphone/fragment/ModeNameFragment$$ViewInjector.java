/*
 * Binds the name field and the cancel and add buttons into ModeNameFragment. inject fails if any
 * id is missing or of another type, and reset nulls all three fields so no views are held after
 * onDestroyView.
 */
package com.tormedor.coolphone.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.tormedor.coolphone.R;

public class ModeNameFragment$$ViewInjector implements Injector<ModeNameFragment> {
    @Override
    public void inject(Finder finder, ModeNameFragment target, Object source) {
        target.mEditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.editText, "field 'mEditText'"), R.id.editText, "field 'mEditText'");
        target.mCancel = (Button) finder.castView((View) finder.findRequiredView(source, R.id.cancel, "field 'mCancel'"), R.id.cancel, "field 'mCancel'");
        target.mAdd = (Button) finder.castView((View) finder.findRequiredView(source, R.id.add, "field 'mAdd'"), R.id.add, "field 'mAdd'");
    }

    @Override
    public void reset(ModeNameFragment target) {
        target.mEditText = null;
        target.mCancel = null;
        target.mAdd = null;
    }
}
