/*
 * Reports the foreground app by taking the first entry of the running-process list and resolving
 * its packages through PackageManager into an AppInfo holding a package name and its declared
 * activities. getForegroundInfo builds that AppInfo and getTopPackage reduces it to the bare
 * package name, so the key it yields changes only when a different package leads, not when the
 * activity inside one app changes.
 */
package com.evvovia.swipe.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.List;

final class RunningAppTiming extends SwipeableTiming {
	RunningAppTiming(final Context context) {
		super(context);
	}
	
	@Override
	protected final AppInfo getForegroundInfo(final Context context) {
		AppInfo foreground = null;
		final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		@SuppressWarnings("deprecation")
		final List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
		// A null list from the system is treated like an empty one, so foreground stays null.
		final int num = procList == null ? 0 : procList.size();
		if (num != 0) {
			final PackageManager pm = context.getPackageManager();
			// Only the first process is examined; its importance field is not checked.
			final ActivityManager.RunningAppProcessInfo proc = procList.get(0);
			if (proc != null) {
				final String[] pkgs = proc.pkgList;
				final int numPkg = pkgs == null ? 0 : pkgs.length;
				if (numPkg != 0) {
					// A name is recorded only when getPackageInfo returns without throwing, and a
					// non-null result ends the loop, so repeats are skipped only for names whose
					// lookup returned null.
					final HashSet<String> visitedPkgs = new HashSet<String>(3);
					for (final String pkg : pkgs) {
						if (!visitedPkgs.contains(pkg)) {
							// A package unknown to PackageManager is skipped and the loop tries
							// the next name.
							try {
								final PackageInfo pkgInfo = pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
								visitedPkgs.add(pkg);
								if (pkgInfo != null) {
									final ActivityInfo[] acts = pkgInfo.activities;
									// The first package that resolves wins; acts is null when that
									// package declares no activities.
									foreground = new AppInfo(pkg, acts);
									break;
								}
							} catch (PackageManager.NameNotFoundException e) {
							}
						}
					}
					visitedPkgs.clear();
				}
			}
		}
		return foreground;
	}

	@Override
	protected final String getTopPackage(final AppInfo fgInfo) {
		// Null in gives null out; the key is the package name alone.
		return fgInfo == null ? null : fgInfo.packageName;
	}
}
