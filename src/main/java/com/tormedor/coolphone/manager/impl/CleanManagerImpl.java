/*
 * Lists running non-system apps other than this one and stops them. loadRunningApps and
 * scanRunningApps walk ActivityManager's process list, resolve each package through PackageManager
 * and mark or skip whitelisted packages using the WhiteListDao's map, while scan builds a
 * ScanResultInfo from the ListProvider's results. The stop methods pass each package to
 * WhiteListStore.stopApp, feeding the flag it returns into the next call, and end by incrementing
 * the launch count. Several loops sleep 100 to 300 ms per reported item, so these calls block
 * their thread for that long.
 */
package com.tormedor.coolphone.manager.impl;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Debug;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.bean.AppEntity;
import com.tormedor.coolphone.bean.ScanResultInfo;
import com.tormedor.coolphone.bean.SelectableForWhitelistInfo;
import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.manager.AppFoundListener;
import com.tormedor.coolphone.manager.CleanCallback;
import com.tormedor.coolphone.manager.CleanManager;
import com.tormedor.coolphone.manager.ItemCleanedListener;
import com.tormedor.coolphone.manager.ListProvider;
import com.tormedor.coolphone.manager.ScanListener;
import com.tormedor.coolphone.manager.SwipeListener;
import com.tormedor.coolphone.manager.WhiteListStore;
import com.flurry.android.FlurryAgent;
import com.evvovia.swipe.bean.WhiteListEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Has no fields; every call fetches its collaborators from ServiceLocator again.
 */
final class CleanManagerImpl implements CleanManager {

	/**
	 * Stops the selected apps in list order. With a listener, each item is reported right after
	 * its stop request and then followed by a 300 ms pause, so ten items take about three seconds;
	 * without a listener there are no pauses.
	 */
	@Override
	public final void stopSelectedApps(Context context, List selectedApps,
			ItemCleanedListener itemListener) {
		boolean hasListener = itemListener != null;
		WhiteListStore whiteListStore = ServiceLocator
				.getWhiteListStore(context);
		boolean checkState = true;
		for (Iterator iter = selectedApps.iterator(); iter.hasNext();) {
			WhiteListInfo item = (WhiteListInfo) iter.next();
			// The result of stopApp becomes the flag for the next item, so only the first call
			// passes true.
			checkState = whiteListStore.stopApp(item.app.packageName,
					checkState);
			if (hasListener) {
				itemListener.onItemCleaned(item);
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}
			}
		}
		// Counted once per call, even when selectedApps is empty.
		CypApplication.getInstance().incrementLaunchCount();
	}

	/**
	 * scanResultInfo must be non-null, and its bigFiles list is the one scan fills. The callback
	 * runs before the Flurry event, which records the number of entries handled: a bigFiles list
	 * of 4 logs CleanAppCount "4".
	 */
	@Override
	public final void cleanApps(Context context, ScanResultInfo scanResultInfo,
			CleanCallback cleanCallback) {
		boolean hasCallback = cleanCallback != null;
		int cachedAppCount;
		// Only bigFiles entries are stopped; a null list counts as zero.
		List cachedAppList = scanResultInfo.bigFiles;
		if (cachedAppList == null)
			cachedAppCount = 0;
		else
			cachedAppCount = cachedAppList.size();
		ServiceLocator.getModuleMarker();
		WhiteListStore whiteListStore = ServiceLocator
				.getWhiteListStore(context);
		if (cachedAppCount > 0) {
			boolean checkState = true;
			for (Iterator iter = cachedAppList.iterator(); iter.hasNext();) {
				SelectableForWhitelistInfo item = (SelectableForWhitelistInfo) iter
						.next();
				checkState = whiteListStore.stopApp(item.app.packageName,
						checkState);
			}
		}

		if (hasCallback) {
			cleanCallback.onComplete();
		}
		Map eventMap = new HashMap();
		eventMap.put("CleanAppCount", String.valueOf(cachedAppCount));
		// This method always logs the setting count as 0.
		eventMap.put("ChangedSettingCount", "0");
		FlurryAgent.logEvent("One Key Clean", eventMap);
		CypApplication.getInstance().incrementLaunchCount();
	}

	/**
	 * checkState is the force flag for the first stop request, and after that each stopApp result
	 * is passed on. Each stopped entry is reported to the listener and followed by a 200 ms pause.
	 */
	@Override
	public final void cleanSwipeItems(Context context, List items,
			boolean checkState, SwipeListener listener) {
		WhiteListStore whiteListStore = ServiceLocator
				.getWhiteListStore(context);
		for (Iterator iter = items.iterator(); iter.hasNext();) {
			WhiteListEntry listEntry = (WhiteListEntry) iter.next();
			// Entries whose flags equal 4112 and entries marked checked are neither stopped nor
			// reported.
			if (4112 != listEntry.flags && !listEntry.whiteListInfo.checked) {
				checkState = whiteListStore.stopApp(
						listEntry.whiteListInfo.app.packageName, checkState);
				listener.onSwipeItem(listEntry);
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
			}
		}
		CypApplication.getInstance().incrementLaunchCount();
	}

	/**
	 * Collects each running, installed, non-system package except this app as a WhiteListInfo,
	 * with sizes of 0 and checked telling whether the package is a key of the whitelist map.
	 * scanListener must be non-null, because onScanComplete is always called, with an empty list
	 * when nothing qualifies. onScanStart and onItemFound run only when items exist, and each item
	 * comes after a 100 ms pause. The list returned is the same one given to onScanComplete.
	 */
	@Override
	public final List loadRunningApps(Context context, ScanListener scanListener) {
		ArrayList apps = new ArrayList();
		ArrayList items = new ArrayList();
		String selfPkgName = context.getPackageName();
		PackageManager pm = context.getPackageManager();
		// A null or empty map means no package is whitelisted.
		HashMap whiteListMap = ServiceLocator.getWhiteListDao().loadPackageMap(
				context);
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List pids = am.getRunningAppProcesses();
		// Null when no process is running; then nothing is listed.
		if (pids == null)
			pids = new ArrayList();
		for (Iterator pidIter = pids.iterator(); pidIter.hasNext();) {
			RunningAppProcessInfo processInfo = (RunningAppProcessInfo) pidIter
					.next();
			int pid = processInfo.pid;
			// One process can host several packages and one package can appear in several
			// processes; the contains check below keeps only the first entity equal to one already
			// seen.
			String pkgList[] = processInfo.pkgList;
			String apkPkgName;
			for (int i = 0; i < pkgList.length; i++) {
				apkPkgName = pkgList[i];
				if (!apkPkgName.equals(selfPkgName)) {
					ApplicationInfo appInfo = null;
					try {
						// An unknown package leaves appInfo null and is skipped instead of ending
						// the scan.
						appInfo = pm.getApplicationInfo(apkPkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
					} catch (NameNotFoundException e1) {
					}
					if (appInfo != null && (ApplicationInfo.FLAG_SYSTEM & appInfo.flags) == 0) {
						String name = (String) appInfo.loadLabel(pm);
						AppEntity app = new AppEntity(pid, 0, apkPkgName,
								name);
						if (!apps.contains(app)) {
							WhiteListInfo item = new WhiteListInfo();
							item.app = app;
							item.checked = whiteListMap != null && whiteListMap.size() != 0
									&& whiteListMap.containsKey(app.packageName);
							items.add(item);
							apps.add(app);
						}
					}
				}
			}
		}
		if (items.size() > 0) {
			scanListener.onScanStart();
			for (Iterator iter = items.iterator(); iter.hasNext();) {
				WhiteListInfo item = (WhiteListInfo) iter.next();
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				scanListener.onItemFound(item);
			}
		}
		scanListener.onScanComplete(items);
		return items;
	}

	/**
	 * Copies each app to close into bigFiles with selected set to the opposite of checked. The
	 * same copy also goes into processes when checked and into apks otherwise. With 5 apps,
	 * bigFiles starts at capacity 5 and the other two at 2 each; the capacities only size the
	 * initial arrays. appCaches gets the mode setting differences and residuals the
	 * lock-preference differences.
	 */
	@Override
	public final ScanResultInfo scan(Context context) {
		Math.random();
		ListProvider itemProvider = ServiceLocator.getListProvider();
		List appsToClose = itemProvider.getAppsToClose(context);
		int appCount = appsToClose.size();
		ScanResultInfo result = new ScanResultInfo();
		List appCaches = result.bigFiles = new ArrayList(appCount);
		List whitelistApks = result.apks = new ArrayList(appCount / 2);
		List whitelistProcesses = result.processes = new ArrayList(appCount / 2);
		if (appCount > 0) {
			for (Iterator iter = appsToClose.iterator(); iter.hasNext();) {
				WhiteListInfo whitelistEntry = (WhiteListInfo) iter.next();
				SelectableForWhitelistInfo apkToClean = SelectableForWhitelistInfo
						.copyOf(whitelistEntry);
				apkToClean.selected = !whitelistEntry.checked;
				appCaches.add(apkToClean);
				if (whitelistEntry.checked)
					whitelistProcesses.add(apkToClean);
				else
					whitelistApks.add(apkToClean);
			}
		}

		result.appCaches = itemProvider.getSettingChanges(context);

		// system settings
		result.residuals = itemProvider.getLockSettings(context);

		return result;
	}

	/**
	 * Reports each running, non-system, non-whitelisted package except this app to the listener,
	 * which may be null, with checked set to true and sizeKb taken from the process's Dalvik
	 * private dirty memory. Nothing is returned, so results reach only the listener.
	 */
	@Override
	public final void scanRunningApps(Context context, AppFoundListener listener) {
		ArrayList apps = new ArrayList();
		String selfPackageName = context.getPackageName();
		PackageManager pm = context.getPackageManager();
		HashMap whiteListMap = ServiceLocator.getWhiteListDao().loadPackageMap(
				context);
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		boolean hasListener = listener != null;
		List pidList = am.getRunningAppProcesses();
		// A null or empty process list triggers onNoAppsFound. A null list also ends the scan, and
		// an empty one just skips the loop.
		if ((pidList == null || pidList.size() == 0) && hasListener)
			listener.onNoAppsFound();
		if (pidList == null)
			return;
		for (Iterator iter = pidList.iterator(); iter.hasNext();) {
			Debug.MemoryInfo memoryInfo[];
			RunningAppProcessInfo processInfo = (RunningAppProcessInfo) iter
					.next();
			int pid = processInfo.pid;
			// One memory query is made per process, and every package in that process gets the
			// same figure.
			memoryInfo = am.getProcessMemoryInfo(new int[] { pid });
			int memSize = memoryInfo[0].dalvikPrivateDirty;
			String pkgList[] = processInfo.pkgList;
			String apkPkgName;
			for (int i = 0; i < pkgList.length; i++) {
				apkPkgName = pkgList[i];
				if (!apkPkgName.equals(selfPackageName)) {
					ApplicationInfo appInfo = null;
					try {
						appInfo = pm.getApplicationInfo(apkPkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
					} catch (NameNotFoundException e1) {
					}
					if (appInfo != null && (ApplicationInfo.FLAG_SYSTEM & appInfo.flags) == 0) {
						String name = (String) appInfo.loadLabel(pm);
						AppEntity app = new AppEntity(pid, memSize, apkPkgName,
								name);
						// A repeat adds its memory to the first entity, which is the same object
						// already passed to the listener inside its WhiteListInfo, so a listener
						// that keeps it sees the total grow. Whitelisted packages are never added
						// to apps, so they are looked up and skipped again each time they appear.
						if (apps.contains(app)) {
							int index = apps.indexOf(app);
							AppEntity repeatApp = (AppEntity) apps.get(index);
							repeatApp.sizeKb += app.sizeKb;
						} else if ((whiteListMap == null)
								|| (whiteListMap.size() == 0)
								|| !whiteListMap.containsKey(app.packageName)) {
							if (hasListener) {
								WhiteListInfo item = new WhiteListInfo();
								item.app = app;
								item.checked = true;
								listener.onAppFound(item);
							}
							// The pause follows each newly found package, with or without a
							// listener.
							try {
								Thread.sleep(300);
							} catch (InterruptedException e) {
							}
							apps.add(app);
						}
					}
				}
			}
		}

	}
}
