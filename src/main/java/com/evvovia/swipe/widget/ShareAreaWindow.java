package com.evvovia.swipe.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;

import com.tormedor.coolphone.R;

public final class ShareAreaWindow extends GuideOverlayBase {
    public int type;

    public ShareAreaWindow(Context context, int type) {
        super(context, (byte) 0);
        this.type = type;
    }

    @Override
    protected final void dismiss() {
        detach();
    }

    @Override
    protected final KeyInterceptLayout[] createViews(Context context) {
        // One system-alert layer that fills the screen, since the type-only constructor defaults
        // to MATCH_PARENT. The translucent format lets the background color's alpha show through.
        ShareView rootView = new ShareView(context, this);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        params.format = PixelFormat.TRANSLUCENT;
        rootView.setLayoutParams(params);
        rootView.setBackgroundColor(this.context.getResources().getColor(R.color.swipe_background_color));
        return new KeyInterceptLayout[]{rootView};
    }
}
