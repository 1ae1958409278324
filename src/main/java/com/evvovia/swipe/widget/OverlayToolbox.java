/*
 * Overlay that shows an AddView above other windows so items can be added to a toolbox list.
 * createViews builds the single view with a translucent system-alert window layout and the swipe
 * background color; closing or dismissing detaches the overlay and has the owning
 * SwipeRecyclerView reload its page.
 */
package com.evvovia.swipe.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;

import com.tormedor.coolphone.R;
import com.evvovia.swipe.view.SwipeRecyclerView;

public final class OverlayToolbox extends GuideOverlayBase {

    private SwipeRecyclerView owner;

    public OverlayToolbox(Context context,SwipeRecyclerView toolbox) {
        super(context, (byte) 0);
        owner = toolbox;
    }

    @Override
    protected final KeyInterceptLayout[] createViews(Context context) {
        AddView addView = new AddView(context,owner,this);
        WindowManager.LayoutParams layoutParams =
                new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        layoutParams.format = PixelFormat.TRANSLUCENT;
        addView.setLayoutParams(layoutParams);
        addView.setBackgroundColor(this.context
                .getResources()
                .getColor(R.color.swipe_background_color));
        return (new KeyInterceptLayout[] {
            addView
        });
    }

    /**
     * Detaches first, then calls loadPage on the owner, which for ToolboxView reloads the list.
     */
    public final void closeOverlay() {
        detach();
        owner.loadPage();
        return;
    }

    @Override
    protected final void dismiss() {
        // Routes through closeOverlay so a dismissal also reloads the owner's page.
        closeOverlay();
    }

}
