/*
 * Reuses one Toast across calls, so a new message replaces the showing text instead of stacking
 * another toast.
 */
package com.tormedor.coolphone.common;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
   private static Toast toast = null;

   public static void show(Context context, String text) {
      // The first call's context builds the toast; the context passed in later calls is ignored.
      if(toast == null) {
         toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
      } else {
         toast.setText(text);
      }

      toast.show();
   }
}
