/*
 * Key listener and input filter for the picker's text field: accepted keys are
 * NumberPicker.ACCEPTED_CHARS, and each edit is checked against the picker's state. Without
 * displayed values, numeric entry is bounded by maxValue. With displayed values, the typed prefix
 * is completed to the first matching entry, and the picker is asked to select the completed tail.
 */
package com.ec.picker;

import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;

final class NumberPickerKeyListener extends NumberKeyListener {
    final NumberPicker picker;

    NumberPickerKeyListener(final NumberPicker np) {
        picker = np;
    }

    @Override
    public final int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    @Override
    protected final char[] getAcceptedChars() {
        return NumberPicker.ACCEPTED_CHARS;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        // Without displayed values, the edit is kept unless getSelectedPos of the whole resulting
        // text exceeds maxValue. With maxValue 59, typing "0" after "6" is rejected.
        if (picker.displayedValues == null) {
            CharSequence filteredSource = super.filter(source, start, end, dest,
                    dstart, dend);

            // A null from the superclass filter means the source is accepted unchanged, so the
            // original slice is used to build the resulting text.
            if (filteredSource == null) {
                filteredSource = source.subSequence(start, end);
            }
            String result = "" + dest.subSequence(0, dstart) + filteredSource
                    + dest.subSequence(dend, dest.length());

            // Clearing the field entirely is allowed without consulting the picker.
            if ("".equals(result)) {
                return result;
            }

            int typedValue = NumberPicker.callGetSelectedPos(picker, result);
            if (typedValue > picker.maxValue) {
                return "";
            } else {
                return filteredSource;
            }
        }

        final String sourceString = String.valueOf(source.subSequence(start, end));
        // An empty source is a deletion, and returning "" lets it proceed.
        if (TextUtils.isEmpty(sourceString)) {
            return "";
        }

        final String result = "" + dest.subSequence(0, dstart) + sourceString
                + dest.subSequence(dend, dest.length());
        final String lowerSourceString = result.toLowerCase();

        // The match ignores case and the first matching entry wins. Typing "f" into an empty field
        // with values "Jan" and "Feb" matches "Feb".
        for (String val : picker.displayedValues) {
            final String lowerValueString = val.toLowerCase();
            if (lowerValueString.startsWith(lowerSourceString)) {
                // Selects from the end of the typed text to the end of the match, which is (1, 3)
                // in the "Feb" example, so the completed part stays replaceable.
                NumberPicker.callPostSetSelectionCommand(picker, result.length(), val.length());
                // Replaces the edited range with the match from dstart onward, so the field reads
                // "Feb".
                return val.subSequence(dstart, val.length());
            }
        }
        // A prefix that matches no displayed value discards the typed characters.
        return "";
    }
}
