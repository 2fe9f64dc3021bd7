package com.syterex.rescue.data.network;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Raw Listener: onResponse casts to JSONObject, which is what JsonObjectRequest delivers, then
 * forwards it to the callback.
 */
class JsonSuccessListener implements Response.Listener {

    final VolleyManager manager;
    final ResponseListener callback;

    JsonSuccessListener(VolleyManager volleyManager, ResponseListener responseListener) {
        this.manager = volleyManager;
        this.callback = responseListener;
    }

    public void handleResponse(JSONObject response) {
        callback.onResponse(response);
    }

    @Override
    public void onResponse(Object o) {  //重写方法
        handleResponse((JSONObject) o);
    }
}
