/*
 * Checks that GeneralAppInitTask copies the installed packages into the KeyValueStore on a first
 * run and never does it again. The test first waits for the run that starts with the application,
 * which finds no user apps but sets the done flag. It then clears that flag by hand, installs
 * twelve packages and runs the task twice, removing one package before the second run to show that
 * the flag stops a repeat.
 */
package com.tormedor.coolphone.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.database.vo.GeneralAppInfo;
import com.tormedor.coolphone.manager.KeyValueStore;
import com.tormedor.coolphone.manager.impl.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Job 50: first-run seeding of the favourites store from the installed user apps. */
@RunWith(AppTestRunner.class)
public class GeneralAppSeedingTest {

    @Test
    public void firstRunStoresInstalledAppsWithTenFavouritesOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the run CypApplication started (no user apps yet) sets the flag
        AppTestRunner.waitForSeeding();
        KeyValueStore store = ServiceLocator.getKeyValueStore();
        assertEquals(0, store.countRows(app, GeneralAppInfo.class));

        // Twelve packages, named com.example.app0 to app11 and labelled "App 0" to "App 11", so
        // that there are two more than the ten favourites.
        for (int i = 0; i < 12; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.app" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = "App " + i;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // Setting the flag to 0 undoes the start-up run's mark, so the task seeds again now that
        // apps are installed.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("has_init_general_app_data", 0).commit();
        new GeneralAppInitTask(GeneralAppManager.getInstance(), app).run();
        assertEquals(12, store.countRows(app, GeneralAppInfo.class));
        // countRows sees all twelve rows, but loadAll is expected to return ten and listAll two.
        // The tenth loadAll entry having position 9 means positions 0 to 9 come back in order.
        assertEquals(10, store.loadAll(app, GeneralAppInfo.class).size());
        assertEquals(2, store.listAll(app, GeneralAppInfo.class).size());
        assertEquals(9, ((GeneralAppInfo) store.loadAll(app, GeneralAppInfo.class).get(9)).positionIndex);

        // done once: a later start adds nothing
        shadowOf(app.getPackageManager()).deletePackage("com.example.app0");
        new GeneralAppInitTask(GeneralAppManager.getInstance(), app).run();
        assertEquals(12, store.countRows(app, GeneralAppInfo.class));
    }
}
