/*
 * Process-wide holder of one Volley RequestQueue, one ImageLoader and the bitmap LruCache behind
 * it. Callers get it through getInstance, then send JSON POST requests with requestJson. The
 * outcome reaches the ResponseListener through JsonSuccessListener or JsonErrorListener. The
 * constructor must build the queue before the ImageLoader, which takes the queue and a BitmapCache
 * that reads imageCache.
 */
package com.syterex.rescue.data.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

public class VolleyManager {

    private static VolleyManager instance;
    private ImageLoader imageLoader;
    private RequestQueue requestQueue;
    final LruCache<String, Bitmap> imageCache;

    private static Context appContext; //静态上下文

    private VolleyManager(Context context) {
        VolleyManager.appContext = context; //volley上下文
        // Must run before the ImageLoader is created, because the loader needs a non-null queue.
        requestQueue = getRequestQueue();  //初始化RequestQueue

        // The ImageLoader is backed by an in-memory bitmap cache sized from the context
        imageCache = new BitmapMemoryCache(BitmapMemoryCache.getCacheSize(appContext));
        // BitmapCache reads manager.imageCache, which is assigned on the line above.
        imageLoader = new ImageLoader(requestQueue, new BitmapCache(this));
    }

    //get singleton instance
    public static VolleyManager getInstance(Context context) {
        // Only the first call's context is kept; contexts passed on later calls are ignored. The
        // inner null check stops two threads that both passed the outer one from each building an
        // instance.
        if (instance == null) {
            synchronized (VolleyManager.class) {
                if (instance == null) {
                    instance = new VolleyManager(context);
                }
            }
        }
        return instance;
    }

    public LruCache<String, Bitmap> getImageCache() {
        return imageCache;
    }

    protected <T> void addToRequestQueue(Request<T> req) { //请求加入队列
        getRequestQueue().add(req);
    }

    protected void requestJson(String url, JSONObject jsonRequest, ResponseListener listener) { //JSONObject
        // 构建json类型请求对象
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonRequest,
                new JsonSuccessListener(this, listener), new JsonErrorListener(this, listener));
        request.setShouldCache(false); //不对数据进行缓存
        addToRequestQueue(request); //加入RequestQueue并执行
    }

    protected RequestQueue getRequestQueue() {  //获取对象
        if (requestQueue == null) {
            // Built lazily on first use, from the application context of the stored context.
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());//实例化
        }
        return requestQueue;
    }

    public ImageLoader getImageLoader() {  //获取图片加载器
        return imageLoader;
    }
}
