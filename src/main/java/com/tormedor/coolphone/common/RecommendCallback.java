/*
 * Receives the list of recommended apps once it has been loaded.
 */
package com.tormedor.coolphone.common;

import java.util.List;

public interface RecommendCallback {
   void onLoaded(List apps);
}
