/*
 * Picks a path for a new JPEG photo in the shared Pictures/Rescue folder, named after the current
 * second. It creates the folder but not the file itself.
 */
package com.syterex.rescue.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoFiles {

    public static File createPhotoFile() {
        File imageFile = null;
        try {
            File storageDir = getPhotoDir();
            // The yyyyMMdd_HHmmss pattern makes names sort by time, but two calls within the same
            // second return the same path.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            imageFile = new File(storageDir, timeStamp + ".jpg");
        } catch (Exception e) {
            RescueLog.error("%s", e);
        }
        return imageFile;
    }

    private static File getPhotoDir() {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "Rescue");
            // mkdirs returns false when the folder already exists, so exists() separates that case
            // from a real failure.
            if (!dir.mkdirs() && !dir.exists()) {
                RescueLog.debug("failed to create directory");
                return null;
            }
        } else {
            RescueLog.debug("External storage is not mounted READ/WRITE.");
        }
        return dir;
    }
}
