/*
 * Identifies the foreground screen from the top activity of the most recent running task,
 * resolving it to an AppInfo that holds just that one ActivityInfo. getTopPackage then turns it
 * into a "package/activity class" key, so switching activities inside one app yields a different
 * key, unlike the package-only key of RunningAppTiming.
 */
package com.evvovia.swipe.common;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.List;

final class TopActivityTiming extends SwipeableTiming {

	TopActivityTiming(final Context context) {
		super(context);
	}

	@Override
	protected final AppInfo getForegroundInfo(final Context context) {
		AppInfo foreground = null;
		final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		@SuppressWarnings("deprecation")
		final List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		final int num = tasks == null ? 0 : tasks.size();
		if (num != 0) {
			final ActivityManager.RunningTaskInfo task = tasks.get(0);
			if (task != null) {
				final ComponentName cn = task.topActivity;
				if (cn != null) {
					final String pkg = cn.getPackageName();
					// A null or empty package name leaves foreground null.
					if (pkg != null && pkg.length() > 0) {
						final PackageManager pm = context.getPackageManager();
						ActivityInfo actInfo = null;
						try {
							// A component that cannot be resolved throws, leaving actInfo null, so
							// the method returns null.
							actInfo = pm.getActivityInfo(cn, 0);
						} catch (PackageManager.NameNotFoundException e) {
						}
						if (actInfo != null) {
							final ActivityInfo[] acts = new ActivityInfo[1];
							acts[0] = actInfo;
							foreground = new AppInfo(pkg, acts);
						}
					}
				}
			}
		}
		return foreground;
	}

	@Override
	protected final String getTopPackage(final AppInfo fgInfo) {
		String name = null;
		if (fgInfo != null) {
			final ActivityInfo[] acts = fgInfo.activities;
			if (acts != null) {
				// For an AppInfo built by getForegroundInfo above, index 0 is always present
				// because it makes a one-element array.
				final ActivityInfo act = acts[0];
				if (act != null) {
					final StringBuilder sb = new StringBuilder(64);
					// act.name is the fully qualified class name; e.g. package com.example.app
					// with activity com.example.app.MainActivity gives
					// "com.example.app/com.example.app.MainActivity".
					sb.append(act.packageName).append("/").append(act.name);
					name = sb.toString();
				}
			}
		}
		return name;
	}
}
