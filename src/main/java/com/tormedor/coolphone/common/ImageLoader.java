package com.tormedor.coolphone.common;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.a.a.a.l;
import com.a.a.a.l$1;
import com.a.a.a.l$2;
import com.a.a.a.l$3;
import com.a.a.a.m;
import com.a.a.a.n;
import com.a.a.a.o;
import com.a.a.a.q;
import com.a.a.a.u;
import com.a.a.p;
import com.tormedor.coolphone.CypApplication;

/**
 * Lazily created singleton. display must be called on the main thread.
 */
public final class ImageLoader {
   private static ImageLoader instance;
   public p requestQueue;
   private l loader;
   LruCache cache;
   private n imageCache;

   public ImageLoader() {
      this.requestQueue = u.a(CypApplication.getInstance());
      // Default LruCache sizing counts entries, so at most 20 bitmaps are kept.
      this.cache = new LruCache(20);
      this.imageCache = new n() {
         public final Bitmap a(String key) {
            return (Bitmap)ImageLoader.this.cache.get(key);
         }

         public final void a(String key, Bitmap bitmap) {
            ImageLoader.this.cache.put(key, bitmap);
         }
      };
      this.loader = new l(this.requestQueue, this.imageCache);
   }

   public static ImageLoader getInstance() {
      ImageLoader loaderInstance;
      if(instance == null) {
         loaderInstance = new ImageLoader();
         instance = loaderInstance;
      } else {
         loaderInstance = instance;
      }

      return loaderInstance;
   }

   public final void display(String url, ImageView view) {
      com.a.a.a.p listener = new l$1(view);
      l imageLoader = this.loader;
      if(Looper.myLooper() != Looper.getMainLooper()) {
         throw new IllegalStateException("ImageLoader must be invoked from the main thread.");
      }

      // Cache key for an image loaded without a size limit
      String cacheKey = new StringBuilder(url.length() + 12).append("#W0#H0").append(url).toString();
      // For "icon.png" the key is "#W0#H0icon.png". A hit calls the listener at once with the
      // cached bitmap.
      Bitmap cached = imageLoader.b.a(cacheKey);
      if(cached != null) {
         listener.a(new o(imageLoader, cached, url, null, null));
      } else {
         o container = new o(imageLoader, null, url, cacheKey, listener);
         // On a miss, the listener is called once with an empty container before any request is
         // built.
         listener.a(container);
         m batched = (m)imageLoader.c.get(cacheKey);
         // If an entry is already stored under this key, it takes the new container and no second
         // request is built.
         if(batched != null) {
            batched.c.add(container);
         } else {
            q request = new q(url, new l$2(imageLoader, cacheKey), Bitmap.Config.RGB_565, new l$3(imageLoader, cacheKey));
            imageLoader.a.a(request);
            // Stored under the key so that later calls with the same key join this entry.
            imageLoader.c.put(cacheKey, new m(imageLoader, request, container));
         }
      }
   }
}
