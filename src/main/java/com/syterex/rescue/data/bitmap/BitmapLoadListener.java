/*
 * Receives one decoded bitmap and its encoded text from BitmapLoadTask.
 */
package com.syterex.rescue.data.bitmap;

import android.graphics.Bitmap;

public interface BitmapLoadListener {

    void onBitmapLoaded(Bitmap bitmap, String encodedString);

}
