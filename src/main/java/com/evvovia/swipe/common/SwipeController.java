/*
 * Keeps the swipe window in the static swipeView. show builds and attaches an overlay or
 * transparent window only when none is attached, and dismiss detaches it. Overlay mode wires in a
 * shared SwipeListener whose onHide clears swipeView, while transparent mode uses the caller's
 * ShowHideListener and also shows a guide.
 */
package com.evvovia.swipe.common;

import android.content.Context;

import com.evvovia.swipe.widget.ShowHideListener;
import com.evvovia.swipe.widget.SwipeWindow;
import com.evvovia.swipe.widget.TransparentOverlay;

public final class SwipeController {
	/** 最后展示的视图 */
	public static SwipeWindow swipeView = null;
	
	/** 消失监听器 */
	private static SwipeListener listener = null;
	
	/**
	 * 显示滑屏窗口
	 * 
	 * @param context 显示滑屏窗口所使用的上下文
	 * @param triggerType 触发器类型
	 * @param swipeMode 滑屏窗口的显示方式 (详见 {@link SwipeMode})
	 * @param showHideListener 显示/隐藏监听器
	 */
	public static void show(Context context, int triggerType, int swipeMode,
			ShowHideListener showHideListener) {
		// A window that exists but is no longer attached is replaced, not reused.
		if (swipeView == null || !swipeView.attached) {
			if (SwipeController.listener == null) {
				SwipeController.listener = new SwipeListener();
			}
			// A mode value other than the two SwipeMode constants does nothing and leaves
			// swipeView unchanged.
			if (SwipeMode.TYPE_OVERLAY == swipeMode) {
				swipeView = new SwipeWindow(context, triggerType);
				((SwipeWindow) swipeView).listener = SwipeController.listener;
				((SwipeWindow) swipeView).attach();
			} else if (SwipeMode.TYPE_TRANSPARENT == swipeMode) {
				TransparentOverlay overlay = new TransparentOverlay(context, triggerType);
				overlay.listener = showHideListener;
				overlay.attach();
				GuideManager.getInstance().showGuide(overlay.context, 2, true);
				swipeView = overlay;
			}
		}
	}
	
	/**
	 * 隐藏透明遮罩层，并释放监听器
	 */
	public static void dismiss() {
		if (swipeView != null && swipeView.attached) {
			swipeView.detach();
			// With the listener dropped, the next overlay show creates a fresh SwipeListener.
			SwipeController.listener = null;
		}
	}
}
