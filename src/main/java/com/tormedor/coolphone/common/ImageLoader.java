package com.tormedor.coolphone.common;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.tormedor.coolphone.CypApplication;

/**
 * Lazily created singleton. display must be called on the main thread.
 */
public final class ImageLoader {
   private static ImageLoader instance;
   public RequestQueue requestQueue;
   private com.android.volley.toolbox.ImageLoader loader;
   LruCache cache;
   private com.android.volley.toolbox.ImageLoader.ImageCache imageCache;

   public ImageLoader() {
      this.requestQueue = Volley.newRequestQueue(CypApplication.getInstance());
      // Default LruCache sizing counts entries, so at most 20 bitmaps are kept.
      this.cache = new LruCache(20);
      this.imageCache = new com.android.volley.toolbox.ImageLoader.ImageCache() {
         public final Bitmap getBitmap(String key) {
            return (Bitmap)ImageLoader.this.cache.get(key);
         }

         public final void putBitmap(String key, Bitmap bitmap) {
            ImageLoader.this.cache.put(key, bitmap);
         }
      };
      this.loader = new com.android.volley.toolbox.ImageLoader(this.requestQueue, this.imageCache);
   }

   public static ImageLoader getInstance() {
      if(instance == null) {
         instance = new ImageLoader();
      }

      return instance;
   }

   public final void display(String url, ImageView view) {
      if(Looper.myLooper() != Looper.getMainLooper()) {
         throw new IllegalStateException("ImageLoader must be invoked from the main thread.");
      }

      // Volley keys the cache by size and url ("#W0#H0" + url for no size limit). A hit calls the
      // listener at once with the cached bitmap; on a miss it is called once with an empty
      // container, and requests for the same key share one network request.
      this.loader.get(url, com.android.volley.toolbox.ImageLoader.getImageListener(view, 0, 0));
   }
}
