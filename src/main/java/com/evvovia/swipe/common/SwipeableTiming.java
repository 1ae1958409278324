/*
 * Runs on a background HandlerThread and uses a subclass chosen by API level to report the
 * foreground app. A launcher follows the auto-start bit. When the hide bit is set, any other app
 * keeps triggers closed if it is recorded, if the triggers report a non-zero system UI state, or
 * if it declares an immersive or landscape activity. Packages found this way become keys in the
 * immersive preferences and are mirrored in a set guarded by a read-write lock. start must run
 * before any tick; stop ends ticking and drops the single static instance.
 */
package com.evvovia.swipe.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.evvovia.swipe.widget.GuideOverlayBase;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Checks the foreground app every second and opens or closes the swipe triggers accordingly.
 */
public abstract class SwipeableTiming implements Runnable {
	protected static final String TAG = SwipeableTiming.class.getSimpleName();

    /**
     * The only live instance; start replaces it only when it is null or no longer running.
     */
    private static volatile SwipeableTiming instance;

    private Context context;
    private SharedPreferences prefs;
    private volatile boolean running;
    /**
     * Uptime in ms of the last view refresh, also set through setLastTriggerTime; starting at 0,
     * the first refresh waits only until uptime reaches 4000 ms.
     */
    private volatile long lastTriggerTime;

    private HandlerThread thread;
    private Handler handler;
    /**
     * Package names recorded as immersive or landscape; read and replaced only under lock.
     */
    private HashSet recordedPackages;
	private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
	
	public static void start(Context context) {
        if (instance == null || !instance.running) {
            if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT)
                instance = new RunningAppTiming(context);
            else
                instance = new TopActivityTiming(context);

            final SwipeableTiming timing = instance;
            if (!timing.running) {
            	timing.running = true;

                // restore the recorded packages
                final SharedPreferences prefs = timing.prefs;
                // Every key in the immersive preferences is a recorded package, so the set is
                // rebuilt from the key set; an empty store gives an empty set of capacity 10.
                final Map map = prefs.getAll();
                final int size = map != null? map.size() : 0;
                final HashSet recordedPackages;
                if (size == 0) {
                    recordedPackages = new HashSet(10);
                } else {
                    final Set keys = map.keySet();
                    recordedPackages = new HashSet(size * 2);
                    final Iterator i = keys.iterator();
                    while (i.hasNext()) {
                        final String packageToDisplay = (String) i.next();
                        recordedPackages.add(packageToDisplay);
                    }
                }

                final Lock lock = timing.lock.writeLock();
                lock.lock();
                try {
                    timing.recordedPackages = recordedPackages;
                } finally {
                    lock.unlock();
                }

                // 定时
                timing.thread = new HandlerThread("swipeable_timing", 1);
	            timing.thread.start();
	
	            timing.handler = new Handler(timing.thread.getLooper());
	            // The first tick runs one second after start; each tick then schedules the next.
	            timing.handler.postDelayed(timing, 1000);
            }
        }
	}

	public static void stop() {
        if (instance != null && instance.running) {
        	final SwipeableTiming timing = instance;
        	if (timing.running) {
            	timing.running = false;

                // quitSafely (API 18+) still handles messages already due, while quit drops every
                // pending message, including the next tick.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
                    timing.thread.quitSafely();
                else
                    timing.thread.quit();

            	// A tick that reads the cleared context afterwards does no work, because run
            	// checks it first.
            	timing.context = null;
	            timing.thread = null;
	            timing.handler = null;
        	}
            instance = null;
        }
	}

	/**
	 * Does nothing without an instance; a recent time postpones the next view refresh by up to 4
	 * seconds.
	 */
	public static void setLastTriggerTime(long time) {
		if (instance != null)
			instance.lastTriggerTime = time;
	}

	protected SwipeableTiming(Context context) {
		this.context = context;
        this.prefs = context.getSharedPreferences("immersive", Context.MODE_PRIVATE);
	}

	/**
	 * Returns the current foreground app or null; a null result skips the tick's work but still
	 * schedules the next tick.
	 */
	abstract protected AppInfo getForegroundInfo(Context context);
	
	@Override public final void run() {
		// Read once: stop() may clear the fields while a tick runs, and a cleared context ends it.
		final Context context = this.context;
		final Handler handler = this.handler;
		if (running && context != null) {
			
			final AppInfo appInfo = getForegroundInfo(context);
			if (appInfo == null) {
                if (running)
                    handler.postDelayed(this, 1000);
				return;
			}
            // The finally block schedules the next tick even if the checks below throw, unless
            // stop has cleared running in the meantime.
            try {
			    final String packageName = appInfo.packageName;
                final int swipeSettings = SwipeSettings.getSettings(context);
                final boolean requestHideSwipeView = (swipeSettings & SwipeSettings.SETTING_HIDE_INPUT_METHOD) != 0;
                final boolean requestOpenWindow = (swipeSettings & SwipeSettings.SETTING_AUTO_START) != 0;
                // Tracks the state that the requested opens and closes below will produce, so the
                // refresh step further down sees it.
                boolean isSwipeIndicateViewDisplayed = TriggerManager.hasActiveTrigger();

                boolean isLauncher = false;
                // A null list, before any scan or saved value, means no app counts as a launcher.
                final String[] launcherPackages = LauncherScanner.getLauncherPackages(context);
                if (launcherPackages != null) {
                    final int len = launcherPackages.length;
                    for (int i = 0; i < len; i ++) {
                        if (launcherPackages[i].equals(packageName)) {
                            isLauncher = true;
                            break;
                        }
                    }
                }

                // On a launcher only the auto-start bit matters: bit set with no trigger shown
                // calls openForSettings, and bit cleared with a trigger shown closes them all.
                if (isLauncher) {
                    if (requestOpenWindow && !isSwipeIndicateViewDisplayed) {
                        TriggerManager.openForSettings(context);
                        isSwipeIndicateViewDisplayed = true;
                    } else if (!requestOpenWindow && isSwipeIndicateViewDisplayed) {
                        TriggerManager.closeAll(context);
                        isSwipeIndicateViewDisplayed = false;
                    }
                } else if (requestHideSwipeView) {
                    // Packages with immersive or landscape activities are recorded and keep the triggers closed
                    final ActivityInfo[] activities = appInfo.activities;
                    boolean keepTriggersClosed = false;
                    // When activities is null, keepTriggersClosed stays false and the triggers are
                    // opened below.
                    if (activities != null) {
                        final String topPackage = getTopPackage(appInfo);
                        if (isRecorded(topPackage)) {
                            keepTriggersClosed = true;
                        } else {
                            // A non-zero systemUiVisibility on the first non-null trigger closes
                            // the triggers and records the package.
                            if (TriggerManager.getActiveState() != 0) {
                                recordPackage(topPackage);
                                keepTriggersClosed = true;
                            } else {
                                for (int i = 0; i < activities.length; i++) {
                                    final ActivityInfo activityInfo = activities[i];
                                    if (activityInfo != null) {
                                        // FLAG_IMMERSIVE exists from API 18, so older versions
                                        // check only the orientation.
                                        if (Build.VERSION_CODES.JELLY_BEAN_MR2 <= Build.VERSION.SDK_INT) {
                                            if ((activityInfo.flags & ActivityInfo.FLAG_IMMERSIVE) != 0) {
                                                keepTriggersClosed = true;
                                                recordPackage(topPackage);
                                                break;
                                            }
                                        }
                                        // Example: an app whose second activity is
                                        // SENSOR_LANDSCAPE matches at i = 1 and is recorded, and
                                        // later ticks take the isRecorded path without scanning.
                                        if (activityInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE == activityInfo.screenOrientation ||
                                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE == activityInfo.screenOrientation ||
                                            ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE == activityInfo.screenOrientation ||
                                            ActivityInfo.SCREEN_ORIENTATION_FULL_USER == activityInfo.screenOrientation ||
                                            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR == activityInfo.screenOrientation) {
                                            keepTriggersClosed = true;
                                            recordPackage(topPackage);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (keepTriggersClosed) {
                        if (isSwipeIndicateViewDisplayed) {
                            TriggerManager.closeAll(context);
                            isSwipeIndicateViewDisplayed = false;
                        }
                    } else {
                        if (!isSwipeIndicateViewDisplayed) {
                            TriggerManager.openForSettings(context);
                            isSwipeIndicateViewDisplayed = true;
                        }
                    }
                } else {
                    // Without the hide bit, triggers are closed in every app that is not a
                    // launcher.
                    if (isSwipeIndicateViewDisplayed) {
                        TriggerManager.closeAll(context);
                        isSwipeIndicateViewDisplayed = false;
                    }
                }

                // Re-add the trigger views at most every 4 seconds while no guide overlay is attached
                final long currentTime = SystemClock.uptimeMillis();
                final int attachedCount = GuideOverlayBase.getAttachedCount();
                // A refresh needs triggers shown, no guide overlay attached and 4000 ms since the
                // last one: with the last at 10000, a tick at 13999 waits and one at 14000
                // refreshes.
                if (isSwipeIndicateViewDisplayed && attachedCount == 0 && 4000 <= currentTime - lastTriggerTime) {
                    TriggerManager.refreshViews();
                    lastTriggerTime = currentTime;
                }
            } finally {
                if (running)
                    handler.postDelayed(this, 1000);
            }
		}
	}

    /**
     * Stores the package as a key with an empty value, applied asynchronously, and adds it to the
     * in-memory set; null or empty names are ignored.
     */
    private void recordPackage(final String topPackage) {
        if (topPackage == null || topPackage.length() == 0)
            return;

        final SharedPreferences prefs = this.prefs;
        prefs.edit().putString(topPackage, "").apply();

        final Lock lock = this.lock.writeLock();
        lock.lock();
        try {
            recordedPackages.add(topPackage);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Checks only the in-memory set, under the read lock; null or empty names never count as
     * recorded.
     */
    private boolean isRecorded(final String topPackage) {
        if (topPackage == null || topPackage.length() == 0)
            return false;

        final Lock lock = this.lock.readLock();
        lock.lock();
        try {
            return recordedPackages.contains(topPackage);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returning null, as this default does, makes isRecorded false and recordPackage do nothing,
     * so no package gets recorded unless a subclass overrides this.
     */
    protected String getTopPackage(final AppInfo info) {
        return null;
    }

    /**
     * Carries the foreground package and its declared activities through a Parcel laid out as
     * count, typed activity array, package name; the parcel constructor reads them in that same
     * order.
     */
    public static final class AppInfo implements Parcelable {
		public String packageName;
		public ActivityInfo[] activities;
		
		AppInfo(Parcel source) {
			// The count is passed over: the typed array carries its own length, -1 for null.
			source.readInt();
			this.activities = source.createTypedArray(ActivityInfo.CREATOR);
			
			this.packageName = source.readString();
		}
		
		@Override public int describeContents() { return 0; }
		@Override public void writeToParcel(Parcel dest, int flags) {
			// The count is written only to keep the layout; here 0 stands for a null array.
			final int activitiesSize = activities == null? 0 : activities.length;
			dest.writeInt(activitiesSize);
			dest.writeTypedArray(activities, flags);
			
			dest.writeString(packageName);
		}

		public AppInfo(String packageName, ActivityInfo[] activities) {
			this.packageName = packageName;
			this.activities = activities;
		}

        public static final Creator CREATOR = new AppInfoCreator();
	}
}
