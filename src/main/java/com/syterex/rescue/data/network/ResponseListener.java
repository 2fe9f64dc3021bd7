/*
 * Receives either a parsed JSON reply or a Volley error for one request.
 */
package com.syterex.rescue.data.network;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface ResponseListener {

    void onError(VolleyError error);

    void onResponse(JSONObject json);

}
