/*
 * Deferred task that applies the stored start and end as the selection of the picker's input text
 * field.
 */
package com.ec.picker;

final class SelectionRunnable implements java.lang.Runnable {
    int start;
    int end;
    final NumberPicker picker;

    SelectionRunnable(final NumberPicker numberPicker) {
        picker = numberPicker;
    }

    @Override
    public final void run() {
        picker.inputText.setSelection(start, end);
    }
}
