/*
 * Checks the app's package broadcast receivers against three events: a new install, a removal, and
 * an update sent as a replacing removal and addition. Robolectric does not route package:
 * broadcasts to manifest receivers. The broadcast helpers therefore resolve the one receiver the
 * manifest declares for the intent and call its onReceive directly. Effects are read back from the
 * KeyValueStore's GeneralAppInfo entries, the launchers preferences and the whitelist kept by
 * RunningAppsShadow, and each is awaited with waitFor.
 */
package com.tormedor.coolphone.receiver;

import static com.tormedor.coolphone.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.RunningAppsShadow;
import com.tormedor.coolphone.database.vo.GeneralAppInfo;
import com.tormedor.coolphone.manager.KeyValueStore;
import com.tormedor.coolphone.manager.impl.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 8: the manifest's package receivers keep the favourites, launchers and whitelist in step. */
@RunWith(AppTestRunner.class)
public class PackageReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Renders entries as package=name so whole lists compare as strings; a null list counts as
     * empty, and every element is cast to GeneralAppInfo.
     */
    private static List<String> packages(List<?> infos) {
        List<String> packages = new ArrayList<String>();
        for (Object info : infos == null ? new ArrayList<Object>() : infos) {
            packages.add(((GeneralAppInfo) info).packageName + "=" + ((GeneralAppInfo) info).appName);
        }
        return packages;
    }

    /**
     * Robolectric registers manifest receivers by action alone, so a package broadcast (data
     * package:...) reaches none: the receiver the manifest declares for it is run as the system does.
     */
    private void broadcast(String action, String packageName) throws Exception {
        broadcast(new Intent(action, Uri.parse("package:" + packageName)));
    }

    private void broadcast(Intent intent) throws Exception {
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one receiver must match, so a missing or doubled manifest declaration fails
        // here. The receiver is then created by class name through its no-argument constructor.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
    }

    @Test
    public void installedAppIsStoredAndLaunchersRescanned() throws Exception {
        RunningAppsShadow.run();
        // A HOME activity in another package gives the rescan after the install a launcher to find
        // and record.
        ComponentName home = new ComponentName("com.example.home", "com.example.home.Home");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);
        RunningAppsShadow.install("com.example.fresh", "Fresh");

        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.fresh");
        final KeyValueStore store = ServiceLocator.getKeyValueStore();
        // A plain install adds the app to the list read by listAll, and the launcher rescan stores
        // com.example.home under extra_launchers.
        waitFor(() -> packages(store.listAll(app, GeneralAppInfo.class)).contains("com.example.fresh=Fresh"));
        waitFor(() -> "com.example.home".equals(app.getSharedPreferences("launchers", 0).getString("extra_launchers", null)));
    }

    @Test
    public void removedAppLeavesTheWhitelistAndTheFavourites() throws Exception {
        RunningAppsShadow.run();
        // Old and Kept start in both the whitelist and the favourites saved below.
        RunningAppsShadow.whitelist("com.example.old", "Old", "com.example.kept", "Kept");
        final KeyValueStore store = ServiceLocator.getKeyValueStore();
        store.saveAll(app, GeneralAppInfo.class, Arrays.asList(new GeneralAppInfo("Old", "com.example.old", true, 0),
                new GeneralAppInfo("Kept", "com.example.kept", true, 1)));

        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.old");
        // The removal must take Old out of both; the assertion after it confirms nothing else was
        // dropped.
        waitFor(() -> !packages(store.loadAll(app, GeneralAppInfo.class)).contains("com.example.old=Old")
                && RunningAppsShadow.whitelisted().equals("[com.example.kept]"));
        assertEquals(Arrays.asList("com.example.kept=Kept"), packages(store.loadAll(app, GeneralAppInfo.class)));
    }

    @Test
    public void updatedAppKeepsItsWhitelistAndFavouriteEntries() throws Exception {
        RunningAppsShadow.run();
        RunningAppsShadow.whitelist("com.example.app", "App", "com.example.gone", "Gone");
        final KeyValueStore store = ServiceLocator.getKeyValueStore();
        store.saveAll(app, GeneralAppInfo.class, Arrays.asList(new GeneralAppInfo("App", "com.example.app", true, 0),
                new GeneralAppInfo("Gone", "com.example.gone", true, 1)));
        RunningAppsShadow.install("com.example.app", "App");

        // an update sends the removal and the addition marked as replacing; a plain removal follows
        broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.app"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        // Only this plain removal of Gone is expected to change anything; the replacing pair above
        // must not drop App.
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.gone");
        waitFor(() -> !RunningAppsShadow.whitelisted().contains("com.example.gone")
                && !packages(store.loadAll(app, GeneralAppInfo.class)).contains("com.example.gone=Gone"));
        // App keeps both of its entries after the update, and the replacing addition adds nothing
        // to listAll, unlike the plain install in the first test.
        assertEquals("[com.example.app]", RunningAppsShadow.whitelisted());
        assertEquals(Arrays.asList("com.example.app=App"), packages(store.loadAll(app, GeneralAppInfo.class)));
        assertEquals(Arrays.asList(), packages(store.listAll(app, GeneralAppInfo.class)));
    }
}
