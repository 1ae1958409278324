/*
 * Shows a set of KeyInterceptLayout views as separate windows through WindowManager. attach asks
 * the subclass for views, then gives each one portrait orientation and window flags, adds it, and
 * calls the onViewAdd hook. It then notifies the ShowHideListener and counts the overlay. detach
 * removes each view through the onViewRemove hook or directly, always posting the removal to a
 * Handler. It then notifies and drops the listener, calls onDetach, and clears its context, window
 * manager and views. Since context is null after detach, an instance cannot be attached again.
 */
package com.evvovia.swipe.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class GuideOverlayBase implements View.OnKeyListener {
    public WindowManager windowManager;
    public KeyInterceptLayout[] views;
    public Context context;
    public boolean attached;
    public ShowHideListener listener;
    /**
     * Shared by all instances of every subclass; counts overlays now attached whose shouldCount
     * returns true.
     */
    private final static AtomicInteger attachedCount = new AtomicInteger(0);

    public static int getAttachedCount() {
        return attachedCount.get();
    }

    /**
     * Bound to the Looper of the thread that builds the overlay, which must have one; all view
     * removals run on that thread.
     */
    Handler handler = new Handler();
    /**
     * Bit 0, set only by the byte constructor, turns on the key listener and FLAG_ALT_FOCUSABLE_IM
     * for every view in attach.
     */
    int flags;


    public GuideOverlayBase(Context context) {
        this.context = context;
    }

    public GuideOverlayBase(Context context, byte a /*没有意义，仅为了区分上面那个构造器*/) {
        this.context = context;
        flags = 1 << 0;
    }

    protected abstract KeyInterceptLayout[] createViews(Context context);

    /**
     * Subclasses return false to keep attach and detach out of attachedCount.
     */
    protected boolean shouldCount() {
        return true;
    }

    public final void attach() {
        getClass().getSimpleName();
        new StringBuilder().append("#attach attached:").append(attached);
        if (!attached) {
            Context context = this.context;
            // Set before createViews runs, so a nested attach call from createViews or onAttach
            // returns without doing anything.
            attached = true;
            WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            KeyInterceptLayout[] views = createViews(context);
            onAttach(context, views);
            for (KeyInterceptLayout view : views) {
                // KeyInterceptLayout stores only WindowManager params, so null here means
                // setLayoutParams was never called with any.
                final WindowManager.LayoutParams params = view.getLayoutParams();
                if (params == null) {
                    String name = view.getClass().getName();
                    throw new IllegalStateException(String.format("The LayoutParams in %1$s class can not is null. you should invoke setLayoutParams when the %2$s created.", name, name));
                }
                if (!(params instanceof WindowManager.LayoutParams)) {
                    throw new IllegalStateException(String.format("The LayoutParams must be a WindowManager.LayoutParams object in %1$s class.", view.getClass().getName()));
                }
                final WindowManager.LayoutParams lps = view.getLayoutParams();
                lps.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;//竖屏方向
                if ((flags & (1 << 0)) != 0) {
                    // Plain assignment replaces any flags the subclass put in its params; without
                    // bit 0 those flags are kept and only FLAG_LAYOUT_IN_SCREEN is added.
                    lps.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
                    view.setOnKeyListener(this);
                }
                lps.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
                windowManager.addView(view, lps);
                new NoOpViewCallback((byte) 0);
                onViewAdd(view);
            }
            if (listener != null) {
                listener.onShow();
            }
            this.windowManager = windowManager;
            this.views = views;
            if (shouldCount()) {
                attachedCount.incrementAndGet();//增加计数
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void detach() {
        getClass().getSimpleName();
        new StringBuilder().append("#detach attached:").append(attached);
        if (attached) {
            attached = false;
            Context context = this.context;
            KeyInterceptLayout[] views = this.views;
            WindowManager windowManager = this.windowManager;
            // If onViewRemove returns true, the subclass takes over removal and must call the
            // callback when done, for example after an exit animation. A false result removes the
            // view at once.
            for (final KeyInterceptLayout view : views) {
                if (view != null) {
                    boolean flag = onViewRemove(view, new ViewCallback() {
                        @Override
                        public void onView(KeyInterceptLayout view) {
                            removeViewLater(windowManager, view);
                        }
                    });
                    if (!flag) {
                        removeViewLater(windowManager, view);
                    }
                }
            }
            if (listener != null) {
                // The listener is cleared after onHide, so each attach needs a new listener to
                // hear about show and hide.
                listener.onHide();
                listener = null;
            }
            onDetach(context, views);
            this.context = null;
            this.windowManager = null;
            this.views = null;
            // The count is put back to zero if decrements ever outnumber increments.
            if (shouldCount() && attachedCount.decrementAndGet() < 0) {
                attachedCount.set(0);//容错防止负数
            }
        }
    }

    /**
     * Runs on the handler's thread after current work. The view.attached check skips a view
     * already gone from its window, so a removal posted twice is harmless.
     */
    private void removeViewLater(final WindowManager wm, final KeyInterceptLayout view) {
        //通过Handler延后移除view
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Clearing the layout params and key listener drops what attach set up on the
                // view.
                if (view.attached) {
                    wm.removeViewImmediate(view);
                    view.setLayoutParams(null);
                    if ((flags & (1 << 0)) != 0) {
                        view.setOnKeyListener(null);
                    }
                    view.destroyDrawingCache();
                }
            }
        });
    }

    protected void onAttach(Context context, KeyInterceptLayout[] views) {
    }

    protected boolean onViewAdd(KeyInterceptLayout view) {
        return false;
    }

    protected boolean onViewRemove(KeyInterceptLayout view, ViewCallback callback) {
        return false;
    }


    protected void onDetach(Context context, KeyInterceptLayout[] views) {
    }


    protected void dismiss() {
        detach();
    }

    /**
     * Only an ACTION_DOWN of the back key calls dismiss. Returning false lets KeyInterceptLayout
     * fall back to normal key dispatch.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    dismiss();
                }
                break;
        }
        return false;
    }

}
