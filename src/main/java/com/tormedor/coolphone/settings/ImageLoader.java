/*
 * Singleton that fetches bitmaps for two key kinds: http/https URLs over HttpURLConnection and
 * installed packages through PackageManager, on a two-thread pool. Both paths first try the shared
 * cache via deliverCached, then queue a task ending in deliver, which caches a non-null result and
 * posts the callback through a main-looper Handler. A cache hit on the main thread calls back
 * synchronously before load returns; a hit on any other thread is posted.
 */
package com.tormedor.coolphone.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads app icons (by package name) and images (by http/https URL) off the main thread, keeps them
 * in a {@link BitmapCache} and hands them to the callback on the main thread. A key that cannot be
 * loaded gets no callback.
 */
public final class ImageLoader {

    /**
     * Created lazily under the class lock by getInstance; the first caller's context is kept and
     * later ones are ignored.
     */
    private static ImageLoader instance;

    private final Context context;
    private final BitmapCache cache;
    /**
     * At most two loads run at once and the rest queue. Two requests for the same uncached key
     * both run, both call back, and the later one overwrites the cache entry.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context) {
        // Holding the application context keeps the long-lived singleton from retaining an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // An eighth of the heap, counted in bytes by BitmapCache.sizeOf.
        this.cache = new BitmapCache((int) (Runtime.getRuntime().maxMemory() / 8));
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * Loads the image at an http/https URL; any other key is taken as a package name and loads
     * that app's icon.
     */
    public final void load(final String url, final BitmapLoadCallback callback) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            loadIcon(url, callback);
            return;
        }
        if (deliverCached(url, callback)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                HttpURLConnection connection = null;
                try {
                    // A malformed URL, timeout, HTTP error or undecodable body all end with a null
                    // bitmap, so no callback and nothing cached.
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Milliseconds; a dead host can hold one of the two pool threads for up to
                    // these limits.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        // Own finally, so the stream closes even if decoding throws.
                        in.close();
                    }
                } catch (Exception e) {
                    bitmap = null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                deliver(url, bitmap, callback);
            }
        });
    }

    /**
     * Loads the launcher icon of an installed package.
     */
    public final void loadIcon(final String packageName, final BitmapLoadCallback callback) {
        if (packageName == null || packageName.length() == 0) {
            return;
        }
        if (deliverCached(packageName, callback)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    Drawable icon = context.getPackageManager().getApplicationIcon(packageName);
                    bitmap = toBitmap(icon);
                } catch (PackageManager.NameNotFoundException e) {
                    bitmap = null;
                }
                deliver(packageName, bitmap, callback);
            }
        });
    }

    private boolean deliverCached(String key, BitmapLoadCallback callback) {
        // The cache is read here on the calling thread and written in deliver on pool threads.
        Bitmap cached = (Bitmap) cache.get(key);
        if (cached == null) {
            return false;
        }
        // Callers on the main thread must be ready for the callback to run inside load itself.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onBitmapLoaded(key, cached);
        } else {
            post(key, cached, callback);
        }
        return true;
    }

    private void deliver(String key, Bitmap bitmap, BitmapLoadCallback callback) {
        // Failures are not cached, so the next request for the key tries again.
        if (bitmap == null) {
            return;
        }
        cache.put(key, bitmap);
        post(key, bitmap, callback);
    }

    private void post(final String key, final Bitmap bitmap, final BitmapLoadCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onBitmapLoaded(key, bitmap);
            }
        });
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable without a positive intrinsic size falls back to 96 px per side: a 48 by -1
        // icon renders at 48x96.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 96;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 96;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
