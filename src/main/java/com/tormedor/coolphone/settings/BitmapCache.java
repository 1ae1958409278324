/*
 * An LRU cache of bitmaps that weighs each entry by its pixel bytes (row bytes times height), so
 * maxSize is a byte budget rather than an entry count.
 */
package com.tormedor.coolphone.settings;

import android.graphics.Bitmap;
import android.util.LruCache;

final class BitmapCache extends LruCache {

	public BitmapCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected final int sizeOf(Object o, Object o1) {
		Bitmap bitmap = (Bitmap) o1;
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
