package com.syterex.rescue.data.network;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

/**
 * Adapts Volley's ImageLoader cache interface to the manager's LruCache, so both lookups and
 * stores go through the single imageCache, keyed by the string ImageLoader passes in.
 */
class BitmapCache implements ImageLoader.ImageCache {

    final VolleyManager manager;

    BitmapCache(VolleyManager volleyManager) {
        this.manager = volleyManager;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return manager.imageCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        manager.imageCache.put(url, bitmap);
    }
}
