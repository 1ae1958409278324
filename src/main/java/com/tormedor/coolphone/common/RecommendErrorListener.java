/*
 * A Volley error listener whose handler does nothing, so a failed request produces no callback and
 * no message. It holds an ImageLoader but never uses it.
 */
package com.tormedor.coolphone.common;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class RecommendErrorListener implements Response.ErrorListener {
   final ImageLoader imageLoader;

   public RecommendErrorListener(ImageLoader imageLoader) {
      this.imageLoader = imageLoader;
   }

   public final void onErrorResponse(VolleyError error) {
   }
}
