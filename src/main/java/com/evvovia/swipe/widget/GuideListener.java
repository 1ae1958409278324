package com.evvovia.swipe.widget;

/**
 * 上下左右滑动引导窗口事件监听器
 */
public interface GuideListener {

    /**
     * 引导手势事件
     */
    void onGuideEvent(GuideOverlayBase window, int type);

}
