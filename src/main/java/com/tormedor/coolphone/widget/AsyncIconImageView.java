/*
 * An image view that asks the shared ImageLoader for a bitmap and shows it only if it still
 * matches this view's latest request. loadImage records the key, and onBitmapLoaded compares each
 * result against it.
 */
package com.tormedor.coolphone.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tormedor.coolphone.settings.BitmapLoadCallback;
import com.tormedor.coolphone.settings.ImageLoader;

public class AsyncIconImageView extends ImageView implements BitmapLoadCallback {

    private String key;

    public AsyncIconImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts loading the image for the given key into this view.
     */
    public final void loadImage(final String url) {
        // The key is set before load() is called, so a callback that arrives during the call still
        // matches.
        key = url;
        ImageLoader.getInstance(getContext()).load(url, this);
    }

    @Override
    public final void onBitmapLoaded(final String key, final Bitmap bitmap) {
        // A result for an earlier key is dropped, so a view reused for a new url doesn't show an
        // old image that arrives late.
        if (this.key.equals(key)) {
            setImageBitmap(bitmap);
        }
    }

}
