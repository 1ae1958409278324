/*
 * Handles a successful Volley response: it turns each JSON object of the array into a
 * RecommendAppInfo marked as remote, then hands the whole list to the callback in one call.
 */
package com.tormedor.coolphone.common;

import com.android.volley.Response;
import com.tormedor.coolphone.bean.RecommendAppInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecommendSuccessListener implements Response.Listener {
   final ImageLoader imageLoader;
   final RecommendCallback callback;

   public RecommendSuccessListener(ImageLoader imageLoader, RecommendCallback callback) {
      this.imageLoader = imageLoader;
      this.callback = callback;
   }

   public final void onResponse(Object response) {
      // The response must be a JSONArray, or this cast throws ClassCastException.
      JSONArray array = (JSONArray)response;
      List apps = new ArrayList(array.length());

      for(int i = 0; i < array.length(); ++i) {
         try {
            JSONObject json = array.getJSONObject(i);
            RecommendAppInfo info = new RecommendAppInfo();
            // optString returns "" for a missing key, so absent fields become empty strings, not
            // null.
            info.previewImage = json.optString("pre_image_url");
            info.downloadUrl = json.optString("download_url");
            info.name = json.optString("name");
            info.description = json.optString("desc");
            info.iconName = json.optString("icon_url");
            info.remote = true;
            apps.add(info);
         } catch (JSONException e) {
            ;
         }
      }

      // The callback runs even when the list is empty, on the thread where Volley delivers
      // responses.
      this.callback.onLoaded(apps);
   }
}
