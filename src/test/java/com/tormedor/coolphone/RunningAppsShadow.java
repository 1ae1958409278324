/*
 * Stands in for the ActivityManager of the cooling tests. run installs the given packages, gives
 * each one process and sets 500 MB of available memory. killBackgroundProcesses records the
 * package in killed, drops its processes and adds their memory back, and whitelist writes entries
 * through the app's own whitelist DAO. Tests read killed and whitelisted to check results. It
 * extends ProcessMemoryShadow, so each process still reports 1024 kB.
 */
package com.tormedor.coolphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.tormedor.coolphone.bean.AppEntity;
import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.common.ImageLoader;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.settings.LockPrefs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device side of the cooling tests: user apps installed and running (1024 kB each, from
 * ProcessMemoryShadow), and killBackgroundProcesses stopping a package's processes and giving their
 * memory back, as a device does. Robolectric's ActivityManager only remembers the last package.
 */
@Implements(ActivityManager.class)
public class RunningAppsShadow extends ProcessMemoryShadow {
    /**
     * Static and shared by all tests; only run clears it, so a test must call run before relying
     * on it.
     */
    public static final List<String> killed = new ArrayList<String>();

    @Implementation
    protected void killBackgroundProcesses(String packageName) {
        // Recorded even when no running process has the package, and repeated kills are kept as
        // duplicates.
        killed.add(packageName);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Reads the current figures and writes them back with the freed memory, so successive
        // kills accumulate.
        getMemoryInfo(memory);
        List<RunningAppProcessInfo> left = new ArrayList<RunningAppProcessInfo>();
        for (RunningAppProcessInfo process : getRunningAppProcesses()) {
            if (Arrays.asList(process.pkgList).contains(packageName)) {
                // 1024 × 1024 bytes per stopped process, matching the 1024 kB ProcessMemoryShadow
                // reports for it.
                memory.availMem += 1024 * 1024;
            } else {
                left.add(process);
            }
        }
        setProcesses(left);
        setMemoryInfo(memory);
    }

    /**
     * Installs user apps given as package, label pairs and runs each in its own process; clears the
     * app's singletons that keep the context of an earlier test.
     */
    public static void run(String... packagesAndLabels) {
        Application app = RuntimeEnvironment.getApplication();
        killed.clear();
        // Nulls these singletons so they are rebuilt with this test's application instead of an
        // earlier one's.
        ReflectionHelpers.setStaticField(ServiceLocator.class, "whiteListStoreRef", null);
        ReflectionHelpers.setStaticField(ServiceLocator.class, "modeStoreRef", null);
        ReflectionHelpers.setStaticField(LockPrefs.class, "instance", null);
        ReflectionHelpers.setStaticField(ImageLoader.class, "instance", null);
        List<RunningAppProcessInfo> processes = new ArrayList<RunningAppProcessInfo>();
        // Reads the arguments in pairs; pids are 2001 + i with i stepping by 2, so 2001, 2003 and
        // so on, each process listing only its own package.
        for (int i = 0; i < packagesAndLabels.length; i += 2) {
            install(packagesAndLabels[i], packagesAndLabels[i + 1]);
            processes.add(new RunningAppProcessInfo(packagesAndLabels[i], 2001 + i, new String[] {packagesAndLabels[i]}));
        }
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 500 MB, so the memory freed by kills can be measured from a known start.
        memory.availMem = 500L * 1024 * 1024;
        shadowOf(am).setMemoryInfo(memory);
        shadowOf(am).setProcesses(processes);
    }

    public static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The label is set as nonLocalizedLabel, so it reads back without any resources.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Stores packages (given as package, label pairs) in the whitelist. */
    public static void whitelist(String... packagesAndLabels) {
        for (int i = 0; i < packagesAndLabels.length; i += 2) {
            WhiteListInfo info = new WhiteListInfo();
            info.app = new AppEntity(0, 0, packagesAndLabels[i], packagesAndLabels[i + 1]);
            ServiceLocator.getWhiteListDao().saveItem(RuntimeEnvironment.getApplication(), info);
        }
    }

    /** The whitelisted packages, as stored. */
    public static String whitelisted() {
        java.util.Map<?, ?> stored = ServiceLocator.getWhiteListDao().loadPackageMap(RuntimeEnvironment.getApplication());
        // Sorted keys give a stable string; a null map reads as "[]".
        return stored == null ? "[]" : new java.util.TreeSet<Object>(stored.keySet()).toString();
    }

}
