/*
 * Finds the installed home-screen apps once on a background thread and stores their package names
 * as a comma-separated string in the launchers preferences. getLauncherPackages serves them from a
 * static array, loading that array from the preferences on first use. SwipeableTiming relies on
 * this list to tell when a launcher is in front.
 */
package com.evvovia.swipe.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.Iterator;
import java.util.List;

public final class LauncherScanner implements Runnable {
    /**
     * Null until a scan finishes or saved preferences are loaded; each write holds the class lock.
     */
    private static String[] launcherPackages;
	
    private Context context;
    private HandlerThread thread;
    private Handler handler;
    private volatile boolean running;

    private LauncherScanner(Context context) {
    	this.context = context;
    }
    
    /**
     * Each call makes a new scanner with its own HandlerThread, posts one scan and returns at
     * once.
     */
    public static void start(Context context) {
    	final LauncherScanner scanner = new LauncherScanner(context);
    	if (!scanner.running) {
    		scanner.running = true;
    		
    		scanner.thread = new HandlerThread("LauncherScanner", 1);
    		scanner.thread.start();
    		
    		scanner.handler = new Handler(scanner.thread.getLooper());
    		scanner.handler.post(scanner);
    	}
    }

    /** 取安装的Launcher包名; */
    public static String[] getLauncherPackages(Context context) {
        // Preferences are read only while the array is null; a later scan replaces the array
        // directly, and with nothing saved this returns null.
        if (launcherPackages == null) {
            final SharedPreferences prefs = context.getSharedPreferences("launchers", Context.MODE_PRIVATE);
            final String launchers = prefs.getString("extra_launchers", "");
            if (launchers.length() > 0) {
                // The value is stored only when non-empty; e.g. a saved value of a,b yields two
                // entries.
                final String[] packages = launchers.split(",");
                if (packages != null && packages.length > 0) {
                    synchronized (LauncherScanner.class) {
                        launcherPackages = packages;
                    }
                }
            }
        }
        return launcherPackages;
    }

    @Override public void run() {
    	if (!running)
    		return;
    	
    	final Context context = this.context;

    	PackageManager mPackageManager = context.getPackageManager();
    	Intent intent = new Intent();
    	intent.setAction(Intent.ACTION_MAIN);
    	intent.addCategory(Intent.CATEGORY_HOME);
    	intent.addCategory(Intent.CATEGORY_DEFAULT);
    	
    	// Queries every activity that resolves the home intent; when none are found, the
    	// preferences and the array are left as they were.
    	List<ResolveInfo> mLaunchers = mPackageManager.queryIntentActivities(intent, 0);
    	int n = mLaunchers == null? 0 : mLaunchers.size();
    	if (n != 0) {
    		StringBuilder sb = new StringBuilder(128);
    		Iterator i = mLaunchers.iterator();
    		while (i.hasNext()) {
    			ResolveInfo resolveInfo = (ResolveInfo) i.next();
    			ActivityInfo activityInfo = resolveInfo.activityInfo;
    			String packageName = activityInfo.packageName;
    			if (activityInfo != null && packageName != null && packageName.length() > 0) {
    				new StringBuilder(" >> packageName:").append(activityInfo.packageName);
    				sb.append(packageName).append(',');
    			}
    		}
            // Example: launchers a and b build "a,b," so the length 4 becomes 3 and launchers is
            // "a,b".
            n = sb.length();
            if (n > 0) {
                n -= 1; // drop the trailing ','
            	String launchers = sb.substring(0, n);

            	final SharedPreferences prefs = context.getSharedPreferences("launchers", Context.MODE_PRIVATE);
            	SharedPreferences.Editor editor = prefs.edit();
            	// Clearing first removes every other key from the launchers preferences before the
            	// fresh list is written.
            	editor.clear().apply();

            	editor.putString("extra_launchers", launchers).apply();

            	final String[] packages = launchers.split(",");
            	synchronized (LauncherScanner.class) {
            		launcherPackages = packages;
            	}
            }
    	}
        if (running) {
            running = false;

            // The worker thread ends after this single scan, found launchers or not, and the
            // context is released.
            thread.quit();
            handler = null;
            thread = null;
            this.context = null;
        }
    }
}
