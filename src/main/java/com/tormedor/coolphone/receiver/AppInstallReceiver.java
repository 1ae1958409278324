package com.tormedor.coolphone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.tormedor.coolphone.database.vo.GeneralAppInfo;
import com.tormedor.coolphone.settings.GeneralAppManager;
import com.tormedor.coolphone.settings.GeneralAppSaveTask;
import com.evvovia.swipe.common.LauncherScanner;

public class AppInstallReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // 新安装的应用程序
        GeneralAppInfo newAppInfo = new GeneralAppInfo();
        // The package name is the scheme-specific part of the data URI, e.g. "package:com.example"
        // gives "com.example".
        newAppInfo.packageName = intent.getData().getSchemeSpecificPart();
        PackageManager pm = context.getPackageManager();
        try
        {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(newAppInfo.packageName, 0);
            newAppInfo.appName = applicationInfo.loadLabel(pm).toString();
        }
        catch (NameNotFoundException e)
        {
            // An unknown package still gets a record, with an empty app name, so the steps below
            // run for it too.
            newAppInfo.appName = "";
        }

        GeneralAppManager manager = GeneralAppManager.getInstance();
        // An update (EXTRA_REPLACING) keeps the record it already has.
        if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))
        {
            new GeneralAppSaveTask(manager, newAppInfo, context).start();
        }
        LauncherScanner.start(context);
    }

}
