/*
 * Decodes a raw resource into a Bitmap, optionally in a given config. It returns null for a
 * non-positive id, a null context, or an out-of-memory failure while decoding.
 */
package com.tormedor.coolphone.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public final class BitmapUtils {
   public static Bitmap loadBitmap(Context context, int resId, Bitmap.Config config) {
      Bitmap none = null;
      Bitmap bitmap;
      if(resId > 0 && context != null) {
         InputStream stream = context.getResources().openRawResource(resId);
         if(stream == null) {
            bitmap = none;
            return bitmap;
         }

         BitmapFactory.Options options = new BitmapFactory.Options();
         // A sample size of 1 decodes at full resolution.
         options.inSampleSize = 1;
         // Gives the decoder a 64 KiB scratch buffer instead of its default.
         options.inTempStorage = new byte[65536];
         options.inDither = false;
         options.inPurgeable = true;
         // A null config leaves the decoder's default pixel format.
         if(config != null) {
            options.inPreferredConfig = config;
         }

         try {
            bitmap = BitmapFactory.decodeStream(stream, null, options);
         } catch (OutOfMemoryError e) {
            bitmap = none;
         }

         // The stream is closed after decoding, and any close failure is ignored.
         try {
            stream.close();
         } catch (Exception e) {
            ;
         }

         return bitmap;
      } else {
         bitmap = none;
         return bitmap;
      }
   }
}
