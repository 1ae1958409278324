/*
 * Shared helpers for the panel tests. openPanel drives CoolSwipeService with the trigger intent a
 * strip sends and returns the first view SwipeController keeps, laid out at a fixed 1080x1600, and
 * closePanel undoes it. Package-manager shadows install fake apps, a recursive search finds
 * widgets by class, and drag replays the drag-start and drop events. names and storedFavourites
 * read the tab's adapter and the key-value store, so tests can compare on-screen and stored order.
 */
package com.evvovia.swipe.widget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evvovia.swipe.common.SwipeController;
import com.evvovia.swipe.common.SwipeableTiming;
import com.evvovia.swipe.common.TriggerManager;
import com.evvovia.swipe.service.CoolSwipeService;
import com.tormedor.coolphone.database.vo.GeneralAppInfo;
import com.tormedor.coolphone.manager.impl.ServiceLocator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Opens the swipe panel as a trigger does and waits for the tabs' background loads. */
final class PanelSupport {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sends the trigger's intent to the swipe service, which opens the panel; returns its frame. */
    static View openPanel() {
        // The trigger type sent here is 0, and the service is started with startId 1.
        Intent trigger = new Intent("com.evvovia.swipe.SWIPE_TRIGGERED").putExtra("extra_trigger_type", 0);
        Robolectric.buildService(CoolSwipeService.class, trigger).create().startCommand(0, 1);
        // swipeView is read with no idle in between, so startCommand must already have opened the
        // panel; if it had not, this line throws NullPointerException.
        View frame = SwipeController.swipeView.views[0];
        layout(frame);
        return frame;
    }

    /** Closes what a test opened: the panel and the foreground watcher the service starts. */
    static void closePanel() {
        // The timing watcher is stopped first, then the panel and strips are closed, and a
        // one-second idle lets the posted removals run.
        SwipeableTiming.stop();
        SwipeController.dismiss();
        TriggerManager.closeAll(app());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    static void layout(View root) {
        // Pending looper work runs first, so views it adds are measured and laid out too.
        shadowOf(Looper.getMainLooper()).idle();
        // EXACTLY specs force the whole tree to 1080x1600 whatever its content wants; positions
        // such as the drop point in drag depend on this.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1600);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, root first; the first match wins, and null comes back when nothing matches.
        // A non-ViewGroup ends the loop at once.
        if (type.isInstance(root)) {
            return (T) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A drag from the tile's icon dropped on the target tile, as the drag framework delivers it. */
    static boolean drag(View list, View icon, View tile, View target) {
        // DOWN on the icon comes first, then DRAG_STARTED and DROP go to the list itself with the
        // tile as local state. The drop point is 5 px inside the target's top-left corner in the
        // list's coordinates, and the list's answer to the drop is returned.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        list.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED)
                .setLocalState(tile).build());
        return list.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setX(target.getLeft() + 5).setY(target.getTop() + 5).setLocalState(tile).build());
    }

    /** The overlay windows of the given class now on screen. */
    static List<View> windows(String simpleName) {
        List<View> found = new ArrayList<>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v.getClass().getSimpleName().equals(simpleName)) {
                found.add(v);
            }
        }
        return found;
    }

    /** The names the favourites tab lists, its entrance first. */
    static List<String> names(FavoriteTab tab) {
        List<String> names = new ArrayList<>();
        // Every adapter item, including the Search and Add entrances the tests expect by name, is
        // cast to GeneralAppInfo; any other item type would throw ClassCastException.
        for (Object o : tab.adapter.items) {
            names.add(((GeneralAppInfo) o).appName);
        }
        return names;
    }

    /** The stored favourites' names, in their stored order. */
    static List<String> storedFavourites() {
        List<String> names = new ArrayList<>();
        // Loads the rows straight from the store, so a change made on screen shows here only once
        // it has been written.
        for (Object o : ServiceLocator.getKeyValueStore().loadAll(app(), GeneralAppInfo.class)) {
            names.add(((GeneralAppInfo) o).appName);
        }
        return names;
    }

    /** Installs a user app; with a launcher activity when launchable. */
    static void installApp(String packageName, String label, boolean launchable) {
        // A minimal package with only name, application info and label is installed, then given a
        // solid colour icon.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app().getPackageManager()).installPackage(info);
        shadowOf(app().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(0xff3366cc));
        // Without this MAIN/LAUNCHER filter the package has no launcher activity; FavoriteTabTest
        // installs "Gone" that way.
        if (launchable) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    /**
     * Holds only statics, so it has no instances.
     */
    private PanelSupport() {
    }
}
