/*
 * Lists installed user apps and running apps, reports free memory, and stops apps, using the
 * platform ActivityManager and PackageManager. Running apps are gathered per process with that
 * process's private Dalvik memory and merged into one entry per package. stopNonWhitelistedApps
 * checks that list against the stored white list and passes every app not on it to stopApp.
 * Stopping runs "am force-stop" through su on rooted devices and otherwise kills background
 * processes. The root check is cached in a static field shared by all instances.
 */
package com.tormedor.coolphone.manager.impl;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tormedor.coolphone.bean.AppEntity;
import com.tormedor.coolphone.manager.WhiteListStore;
import com.tormedor.coolphone.settings.AppInfoLoader;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class AppManager implements WhiteListStore {
    private final ActivityManager activityManager;
    
    private final PackageManager packageManager;
    
    private final Application application;
    
    /**
     * Null until isRooted first runs, then holds its result for the life of the process, shared by
     * every instance.
     */
    private static Boolean suAvailable;

    
    AppManager(Context context) {
        // Keeping the application context rather than the given one means a passed-in activity is
        // not held by this manager.
        application = (Application) context.getApplicationContext();
        packageManager = application.getPackageManager();
        activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
    }

    
    /**
     * Reports whether an executable su exists in either of two fixed locations; only the first
     * call touches the file system.
     */
    private static boolean isRooted() {
        if (suAvailable != null) return suAvailable;

        File f1 = new File("/system/bin/su");
        File f2 = new File("/system/xbin/su");
        suAvailable = f1.canExecute() || f2.canExecute();
        return suAvailable;
    }

    
    // Runs the first command through su and collects its exit code, output and error output.
    private static ShellResult runShellCommands(String cs[]) {
        DataOutputStream os = null;
        BufferedReader osRes = null, osErr = null;
        Process process = null;
        StringBuilder outStr = null, errStr = null;
        // Stays -1 when su cannot be started or the wait fails, so no exit code was read.
        int returnVal = -1;
        try {
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            for (int i = 0; i <= 0; i++) {
                String command = cs[0];
                if (command == null)
                    continue;
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            // "exit" ends the su shell, which lets waitFor below return.
            os.writeBytes("exit\n");
            os.flush();

            // Output is read only after the shell has exited, and lines are joined with no
            // separator between them.
            returnVal = process.waitFor();
            outStr = new StringBuilder();
            errStr = new StringBuilder();
            osRes = new BufferedReader(new InputStreamReader(process.getInputStream()));
            osErr = new BufferedReader(new InputStreamReader(process.getErrorStream()));

            String outPut;
            while ((outPut = osRes.readLine()) != null) {
                outStr.append(outPut);
            }
            while ((outPut = osErr.readLine()) != null) {
                errStr.append(outPut);
            }
        } catch (IOException e) {
            
        } catch (Exception e) {
            
        } finally {
            try {
                if (os != null) os.close();
                if (osRes != null) osRes.close();
                if (osErr != null) osErr.close();
            } catch (IOException e) {
                
            }
            if (process != null) process.destroy();
        }

        // The builders are still null when an exception struck before they were made, so the
        // output fields come back null, which stopApp reads as su not having run.
        return new ShellResult(returnVal, outStr == null ? null : outStr.toString(),
                errStr == null ? null : errStr.toString());
    }

    
    @Override
    public final List<AppEntity> getInstalledUserApps() {
        // Flags 0 asks for basic info on every installed package.
        List<ApplicationInfo> list = packageManager.getInstalledApplications(0);
        ArrayList<AppEntity> whiteApps = new ArrayList<AppEntity>(list.size());
        for (ApplicationInfo applicationInfo : list) {
            // System apps and this app itself are left out, so neither is ever offered for the
            // list.
            boolean isSystemApp = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (isSystemApp) continue;
            
            if (applicationInfo.packageName.equals(application.getPackageName())) continue;
            String label = applicationInfo.loadLabel(packageManager).toString();
            AppEntity appEntity = new AppEntity(0, 0, applicationInfo.packageName, label);
            whiteApps.add(appEntity);
        }
        
        // Capacity was sized for every package; trimming drops the slots left over by the filtered
        // ones.
        whiteApps.trimToSize();
        
        return whiteApps;
    }

    @Override
    public final List<AppEntity> getRunningApps() {
        
        AppInfoLoader loader = new AppInfoLoader(application);
        
        List<AppEntity> entries = new ArrayList<AppEntity>();
        
        List<ActivityManager.RunningAppProcessInfo> appProcessList = loader.activityManager
                .getRunningAppProcesses();
        // Null when no process is running.
        if (appProcessList == null) return entries;
        
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            
            
            int pid = appProcess.pid;
            
            
            // One memory query per process; dalvikPrivateDirty is given in kilobytes.
            int kilobytes = loader.activityManager.getProcessMemoryInfo(new int[] {
                pid
            })[0].dalvikPrivateDirty;
            
            // A process can host several packages, and each one is given the whole process's
            // figure.
            for (String packageName : appProcess.pkgList) {
                AppEntity appEntity = loader.loadAppEntity(pid, kilobytes, packageName);
                
                if (appEntity == null) {
                    continue;
                }
                // Matching uses AppEntity.equals; a package met in a second process has that size
                // added to its first entry, e.g. 1200 KB and 800 KB give one entry of 2000 KB.
                if (entries.contains(appEntity)) {
                    AppEntity oldOne =
                            entries.get(entries.indexOf(appEntity));
                    oldOne.sizeKb += appEntity.sizeKb;
                } else {
                    entries.add(appEntity);
                }
            }
        }

        return entries;
    }

        
    @Override
    public final void stopNonWhitelistedApps() {
        final List<AppEntity> entries = getRunningApps();
        // A null map means no white list was loaded, and then every running app is stopped.
        HashMap whiteEntryMap = ServiceLocator.getWhiteListDao()
                .loadPackageMap(application);
        for (AppEntity entry : entries) {
            String packageName = entry.packageName;
           
            if (whiteEntryMap != null && whiteEntryMap.containsKey(packageName)) {
                continue; 
            }
            // Every stop here is forced, so on rooted devices each one goes through su.
            stopApp(packageName, true);
        }
    }

    
    @Override
    public final long getAvailableMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        
        // availMem is reported in bytes.
        return memoryInfo.availMem;
    }

    
    /**
     * Force-stops the package through su when forced on a rooted device; otherwise, or when
     * su cannot be run or reports error output, kills its background processes instead.
     */
    @Override
    public final boolean stopApp(String packageName, boolean force) {
        // Starts from force: an unforced call is false here and so always kills background
        // processes, while a forced call on an unrooted device stays true yet still reaches
        // killBackgroundProcesses below.
        boolean isKillClean = force;
        
        if (force && isRooted()) {
            ShellResult shellResult = runShellCommands(new String[] {
                "am force-stop " + packageName
            });
            // Null error output means su could not be run; empty error output means it succeeded.
            isKillClean = shellResult.errorOutput != null && shellResult.errorOutput.length() == 0;
        }
        if (!isKillClean || !isRooted()) {
            activityManager.killBackgroundProcesses(packageName);
        }
        return isKillClean;
    }
}
