/*
 * Volley calls onResponse with the parsed body, and that call goes through handleResponse to the
 * ResponseListener's onResponse. requestJson pairs this listener with JsonErrorListener.
 */
package com.syterex.rescue.data.network;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Forwards the JSONObject that JsonObjectRequest delivers to the callback.
 */
class JsonSuccessListener implements Response.Listener<JSONObject> {

    final VolleyManager manager;
    final ResponseListener callback;

    JsonSuccessListener(VolleyManager volleyManager, ResponseListener responseListener) {
        this.manager = volleyManager;
        this.callback = responseListener;
    }

    /**
     * Public, so the same forwarding can run directly with any JSONObject, without Volley.
     */
    public void handleResponse(JSONObject response) {
        callback.onResponse(response);
    }

    @Override
    public void onResponse(JSONObject response) {  //重写方法
        handleResponse(response);
    }
}
