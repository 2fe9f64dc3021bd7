package com.syterex.rescue.data.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Passes each Volley request failure, unchanged, to the ResponseListener's onError. requestJson
 * pairs it with JsonSuccessListener, so each request reaches only one of the two.
 */
class JsonErrorListener implements Response.ErrorListener {

    final VolleyManager manager;
    final ResponseListener callback;

    JsonErrorListener(VolleyManager volleyManager, ResponseListener responseListener) {
        this.manager = volleyManager;
        this.callback = responseListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onError(error);
    }
}
