/*
 * Background service that, when created, opens triggers from settings and starts launcher scanning
 * and foreground timing. It then shows the swipe window, styled with the current theme, for each
 * SWIPE_TRIGGERED intent. START_STICKY has the system restart the service after it is killed,
 * possibly with a null intent, which the null check below handles.
 */
package com.evvovia.swipe.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tormedor.coolphone.bean.ThemeEntity;
import com.tormedor.coolphone.settings.ThemeManager;
import com.evvovia.swipe.common.LauncherScanner;
import com.evvovia.swipe.common.SwipeController;
import com.evvovia.swipe.common.SwipeMode;
import com.evvovia.swipe.common.SwipeableTiming;
import com.evvovia.swipe.common.TriggerManager;
import com.evvovia.swipe.view.SwipeThemeContext;

/**
 * 滑动屏幕后接收信号触发窗口
 */
public class CoolSwipeService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();

		// The starters receive the application context, which outlives this service.
		Context context = getApplicationContext();

		TriggerManager.openForSettings(context);
		LauncherScanner.start(context);
		SwipeableTiming.start(context);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		if (intent != null) {
			
			final String action = intent.getAction();
			if ( action != null && action.length() != 0) {
				
				if ("com.evvovia.swipe.SWIPE_TRIGGERED".equals(action)) {
					// -1 marks a missing extra; such intents are ignored.
					int triggerType = intent.getIntExtra("extra_trigger_type", -1);
					if (-1 != triggerType){
						ThemeManager tm = new ThemeManager();
						ThemeEntity themeEntity = tm.getCurrentTheme();
						// Wraps the base context with the theme's resource id so views inflated
						// for the window resolve the current theme's attributes.
						SwipeThemeContext swipeContext = new SwipeThemeContext(getBaseContext(), themeEntity.themeResId);
						// The service always uses overlay mode and passes no listener, so
						// SwipeController wires in its own SwipeListener.
						SwipeController.show(swipeContext, triggerType, SwipeMode.TYPE_OVERLAY, null);
					}
				} 
			}
		}
		return START_STICKY;
	}

}
