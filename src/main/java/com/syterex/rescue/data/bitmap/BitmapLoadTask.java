/*
 * Decodes local image files off the main thread, shrinking each to about 300 by 300 pixels and
 * encoding it with BitmapEncoder. The callback constructor handles the one path passed to execute
 * and hands both results to BitmapLoadListener. The list constructor walks its paths, fills the
 * caller's map and Volley's image cache, then calls DoneListener. Both listeners run from
 * onPostExecute on the main thread.
 */
package com.syterex.rescue.data.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.syterex.rescue.ApplicationLoader;
import com.syterex.rescue.data.network.VolleyManager;
import com.syterex.rescue.utils.BitmapEncoder;

import java.util.List;
import java.util.Map;

public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {

    private BitmapLoadListener bitmapCallback;
    private DoneListener doneListener;
    private Map<String, String> resultMap;
    private List<String> urls;
    /**
     * Set in the background and read in onPostExecute, where AsyncTask makes it visible. In batch
     * mode it ends holding the last path's text.
     */
    private String encodedImage;

    public BitmapLoadTask(BitmapLoadListener callback) {
        this.bitmapCallback = callback;
    }

    public BitmapLoadTask(List<String> urls, Map<String, String> resultMap, DoneListener doneListener) {
        this.resultMap = resultMap;
        this.urls = urls;
        this.doneListener = doneListener;
    }

    /**
     * Takes the smaller of the rounded height and width ratios. Example: 900 wide by 1200 high at
     * 300 by 300 gives ratios 4 and 3, so 3. An image no larger than the request gets 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String picturePath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass fills only outWidth and outHeight without allocating pixels, which the sample
        // size needs. The second decode does the real work.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(picturePath, options);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return decodeInBackground(params);
    }

    /**
     * The single-image listener takes priority; otherwise the batch listener is told its map is
     * ready.
     */
    protected void deliverResult(Bitmap result) {
        super.onPostExecute(result);
        if (bitmapCallback != null) {
            bitmapCallback.onBitmapLoaded(result, encodedImage);
        } else if (doneListener != null) {
            doneListener.onDone();
        }
    }

    protected Bitmap decodeInBackground(String... params) {
        Bitmap bitmap = null;
        if (bitmapCallback != null) {
            bitmap = decodeSampledBitmap(params[0], 300, 300);
            encodedImage = BitmapEncoder.encodeToBase64(bitmap);
        } else if (doneListener != null) {
            // Empty paths are skipped. Results are keyed by path in the caller's map, which should
            // be read only after onDone. The returned bitmap is the last one decoded, or null.
            for (int i = 0; i < urls.size(); ++i) {
                String url = urls.get(i);
                if (!TextUtils.isEmpty(url)) {
                    bitmap = decodeSampledBitmap(url, 300, 300);
                    encodedImage = BitmapEncoder.encodeToBase64(bitmap);
                    resultMap.put(url, encodedImage);
                    VolleyManager.getInstance(ApplicationLoader.getInstance()).getImageCache().put(url, bitmap);
                }
            }
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        deliverResult(bitmap);
    }

}
