package com.tormedor.coolphone.common;

import com.a.a.r;
import com.a.a.x;

public final class RecommendErrorListener implements r {
   final ImageLoader imageLoader;

   public RecommendErrorListener(ImageLoader imageLoader) {
      this.imageLoader = imageLoader;
   }

   /**
    * The error is dropped, and no RecommendCallback runs on this path.
    */
   public final void a(x error) {
   }
}
