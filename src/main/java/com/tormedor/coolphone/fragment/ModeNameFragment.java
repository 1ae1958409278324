/*
 * Asks for a mode name in a dialog and passes an accepted name to a TextCallback. newInstance
 * stores a start name, which onViewCreated puts into the text field. On add, the name is refused
 * when it is blank, or when its trimmed form equals, ignoring case, the localized name of a stored
 * mode; a toast tells why. Any click hides the keyboard and dismisses the dialog, whether or not
 * the name was accepted.
 */
package com.tormedor.coolphone.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.common.CalendarUtils;
import com.tormedor.coolphone.common.ToastUtils;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.manager.impl.ServiceLocator;

import java.util.List;

public class ModeNameFragment extends BaseInjectFragment implements View.OnClickListener {

    @InjectView(R.id.editText)
    EditText mEditText;
    @InjectView(R.id.cancel)
    Button mCancel;
    @InjectView(R.id.add)
    Button mAdd;

    private TextCallback listener;

    public static ModeNameFragment newInstance(String name, TextCallback listener) {
        Bundle args = new Bundle(1);
        args.putString("Extra_Name", name);
        ModeNameFragment nameFragment = new ModeNameFragment();
        nameFragment.setArguments(args);
        nameFragment.listener = listener;
        return nameFragment;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_mode_name, container, false);
        ButterKnife.inject(this, v);

        // getLayoutDirection exists only from API 17, so the version test comes first and
        // short-circuits on older devices.
        boolean isRtl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // In right-to-left layouts the two buttons swap sides, so each gets the background
        // drawable meant for the other side.
        if (isRtl) {
            mCancel.setBackgroundResource(R.drawable.background_dialog_right_bottom_btn);
            mAdd.setBackgroundResource(R.drawable.background_dialog_left_bottom_btn);
        }

        return v;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Falls back to an empty field when no name was given.
        String name = getArguments().getString("Extra_Name", "");
        mEditText.setText(name);

        mCancel.setOnClickListener(this);
        mAdd.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                String name = mEditText.getText().toString();

                boolean canSave = true;

                if (CalendarUtils.isNullOrBlank(name)) {
                    ToastUtils.show(getActivity(),getString(R.string.edit_mode_save_alert));
                    canSave = false;
                } else {
                    // Reject a name that is already used by another mode
                    for (ModeEntity entity : (List<ModeEntity>) ServiceLocator.getModeStore(CypApplication.getInstance()).getModes()) {
                        // Only index 0 of the localized name and description is compared. Example:
                        // the input "  Work " matches a stored mode named "work".
                        if (entity.getLocalizedNameAndDesc(getActivity())[0].equalsIgnoreCase(name.trim())) {
                            ToastUtils.show(getActivity(),getString(R.string.edit_mode_save_error_has_name));
                            canSave = false;
                            break;
                        }
                    }
                }

                if (canSave) {
                    // The listener is not kept when the fragment is recreated; the host activity,
                    // which opened the dialog with itself as listener, stands in then.
                    if (null == listener) listener = (TextCallback) getActivity();
                    // The untrimmed text is reported, so any surrounding spaces are kept.
                    listener.onText(name);
                }
                break;
        }
        // Runs for every click, including a refused name, so the dialog also closes after the
        // alert toast.
        CalendarUtils.hideKeyboard(mEditText);
        dismiss();
    }
}
