/*
 * Turns a Bitmap into Base64 text of its JPEG bytes.
 */
package com.syterex.rescue.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapEncoder {

    public static String encodeToBase64(Bitmap bmp) {
        // Stays null for a null bitmap or when an IOException occurs, so callers must handle a
        // null result.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bmp != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG setting, but the output is still lossy.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bytes = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks, so a large image yields multi-line text.
                result = Base64.encodeToString(bytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
