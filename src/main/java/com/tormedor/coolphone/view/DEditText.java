package com.tormedor.coolphone.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that gives up focus when the back key is released while the soft keyboard is open.
 */
public class DEditText extends EditText {

    private ImeEventListener imeEventListener;

    public DEditText(Context context) {
        super(context);
    }

    public DEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
    }

    /**
     * Runs before the IME handles the key, so the back release reaches this view even with the
     * keyboard showing. The event then goes on to the IME and normal key dispatch.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Releasing the back key while the IME is shown drops the focus
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction()
                == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Null is accepted, and the focus callback checks for it.
     */
    public void setImeEventListener(ImeEventListener imeEventListener) {
        this.imeEventListener = imeEventListener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            if (imeEventListener != null) {
            }
        } else {
            if (imeEventListener != null) {
                getText().toString();
            }
        }
    }

}
