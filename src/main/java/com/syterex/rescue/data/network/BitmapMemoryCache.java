/*
 * An LRU bitmap cache keyed by URL that Volley's ImageLoader can use, with capacity and entry
 * sizes counted in bytes.
 */
package com.syterex.rescue.data.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;

import com.android.volley.toolbox.ImageLoader;

public class BitmapMemoryCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapMemoryCache(int maxMemoryInBytes) {
        super(maxMemoryInBytes);
    }

    /**
     * One screen at four bytes per pixel. For example, 1080 by 1920 pixels gives 8,294,400 bytes.
     */
    public static int getCacheSize(Context context) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final int screenWidth = displayMetrics.widthPixels;
        final int screenHeight = displayMetrics.heightPixels;
        // 4 bytes per pixel
        final int screenBytes = screenWidth * screenHeight * 4;
        return screenBytes;
    }

    /**
     * Row bytes times height is the pixel buffer size. The LRU adds these sizes against its byte
     * capacity to decide evictions.
     */
    protected int bitmapSize(String url, Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    protected int sizeOf(String url, Bitmap bitmap) {
        return bitmapSize(url, bitmap);
    }

    @Override
    public Bitmap getBitmap(String s) {
        return get(s);
    }

    @Override
    public void putBitmap(String s, Bitmap bitmap) {
        put(s, bitmap);
    }

}
