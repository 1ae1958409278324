/*
 * Lets the user pick Celsius or Fahrenheit in a title-less dialog and stores the choice. The unit
 * read at creation is kept in currentUnit. Choosing a row checks its box, shows its flag and
 * dismisses the dialog. Only when the unit differs does it save to the "Temperature_Setting"
 * preferences, notify the activity if it implements TemperatureUnitListener and call
 * ExecutorService.startNotification. Units are coded 1 for Celsius and 2 for Fahrenheit.
 */
package com.tormedor.coolphone.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.service.ExecutorService;
import com.tormedor.coolphone.settings.TemperatureSetting;

/**
 * 温度单位转换对话框
 */
public final class TemperatureSettingDialogFragment extends DialogFragment implements View.OnClickListener {

    private CheckBox celsiusBox;
    private CheckBox fahrenheitBox;
    private RelativeLayout celsiusLayout;
    private RelativeLayout fahrenheitLayout;
    private TemperatureUnitListener listener;
    private int currentUnit;


    /**
     * Adds the dialog with an empty tag through commitAllowingStateLoss, so it can be shown even
     * after the activity has saved its state.
     */
    public static void show(Activity activity) {
        TemperatureSettingDialogFragment dialogFragment = new TemperatureSettingDialogFragment();
        activity.getFragmentManager().beginTransaction().add(dialogFragment, "").commitAllowingStateLoss();
    }


    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is optional; an activity that does not implement the interface still gets
        // the preference update.
        if (activity instanceof TemperatureUnitListener) {
            listener = (TemperatureUnitListener) activity;
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Version_Dialog);
        // Baseline for onClick: a selection equal to this value closes the dialog without saving
        // anything.
        currentUnit = TemperatureSetting.getTemperature(getActivity());
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_temperature_setting, container, false);
        view.setOnClickListener(this);

        celsiusBox = (CheckBox) view.findViewById(R.id.check_box_c);
        fahrenheitBox = (CheckBox) view.findViewById(R.id.check_box_f);

        celsiusLayout = (RelativeLayout) view.findViewById(R.id.check_flag_c);
        fahrenheitLayout = (RelativeLayout) view.findViewById(R.id.check_flag_f);

        view.findViewById(R.id.temperature_setting_units_c_layout).setOnClickListener(this);
        view.findViewById(R.id.temperature_setting_units_f_layout).setOnClickListener(this);
        view.findViewById(R.id.temperature_setting_title_txtv).setOnClickListener(this);

        // Any stored value other than 1 shows Fahrenheit as selected.
        int unit = TemperatureSetting.getTemperature(getActivity());
        if (1 == unit) {
            selectCelsius();
        } else {
            selectFahrenheit();
        }

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Checks the Celsius box and shows its flag while clearing the Fahrenheit pair, then returns
     * the Celsius code 1 for onClick.
     */
    private int selectCelsius() {
        celsiusBox.setChecked(true);
        fahrenheitBox.setChecked(false);
        celsiusLayout.setVisibility(View.VISIBLE);
        fahrenheitLayout.setVisibility(View.INVISIBLE);
        return 1;
    }


    private int selectFahrenheit() {
        celsiusBox.setChecked(false);
        fahrenheitBox.setChecked(true);
        celsiusLayout.setVisibility(View.INVISIBLE);
        fahrenheitLayout.setVisibility(View.VISIBLE);
        return 2;
    }

    @Override
    public final void onClick(View view) {
        int unit;
        switch (view.getId()) {
            case R.id.temperature_setting_units_c_layout:
                unit = selectCelsius();
                break;
            case R.id.temperature_setting_units_f_layout:
                unit = selectFahrenheit();
                break;

            case R.id.temperature_setting_layout:
                dismissAllowingStateLoss();
                return;

            // Any other view, such as the title, leaves the dialog open and unchanged.
            default:
                return;
        }

        dismissAllowingStateLoss();

        // Example: with a stored unit of 1, a tap on the Fahrenheit row gives 2, so the value is
        // saved and the listeners run. A tap on Celsius instead only closes the dialog.
        if (currentUnit != unit) {
            Context context = view.getContext();
            SharedPreferences preferences = context.getSharedPreferences("Temperature_Setting", Context.MODE_PRIVATE);
            // commit writes synchronously, so the value is stored before the listener and
            // notification calls run.
            preferences.edit().putInt("Temperature_Setting", unit).commit();

            if (listener != null) {
                listener.onTemperatureUnitChanged(unit);
            }

            ExecutorService.startNotification(context);
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        celsiusBox = null;
        fahrenheitBox = null;
    }


    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so the dialog keeps no reference to the activity after it detaches.
        listener = null;
    }

}
