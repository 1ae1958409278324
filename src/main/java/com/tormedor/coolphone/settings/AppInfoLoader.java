/*
 * Builds an AppEntity for a running app from its uid, pid and package name. It uses the package
 * manager to turn away this app, unknown packages and system apps, returning null for each. The
 * constructor reads the activity manager, package manager and own package name from the given
 * context once, for reuse on every call.
 */
package com.tormedor.coolphone.settings;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tormedor.coolphone.bean.AppEntity;

public final class AppInfoLoader {
    public final ActivityManager activityManager;
    private final PackageManager packageManager;
    private final String ownPackageName;

    public AppInfoLoader(Context context) {
        activityManager = (ActivityManager) 
                context.getSystemService(Context.ACTIVITY_SERVICE);
        packageManager = context.getPackageManager();
        ownPackageName = context.getPackageName();
    }

    /**
     * 通过uid、pid和packageName生成一个AppEntity
     * @param uid 应用的用户id
     * @param pid 应用的进程id
     * @param pkgName 应用的包名
     * @return 如果该应用为系统应用或当前应用则返回null
     */
    public final AppEntity loadAppEntity(int uid, int pid, String pkgName) {
        // 当前应用的包名和传入相同
        if (pkgName.equals(ownPackageName)) {
            return null;
        }

        //从包中获取应用程序的基本信息
        ApplicationInfo info = null;
        try {
            // GET_UNINSTALLED_PACKAGES also finds packages that were removed but kept their data.
            // A name that is not found leaves info null, so the method returns null.
            info = packageManager.getApplicationInfo(pkgName, 
                    PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            // Expected
        }

        // 非系统应用则添加
        if (info != null && (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            //获取应用标签名称
            String label = (String) info.loadLabel(packageManager);
            // The label comes from the package manager and is cast to String.
            return new AppEntity(uid, pid, pkgName, label);
        } else {
            return null;
        }
    }
}
