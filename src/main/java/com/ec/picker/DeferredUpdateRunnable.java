/*
 * Task that, when run, refreshes the picker's input text and then shows it, in that order.
 */
package com.ec.picker;

final class DeferredUpdateRunnable implements java.lang.Runnable {
    final NumberPicker picker;

    DeferredUpdateRunnable(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void run() {
        picker.updateInputText();
        NumberPicker.callShowInputText(picker);
    }

}
