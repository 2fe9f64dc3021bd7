/*
 * Parses a Volley JSON reply with Gson into the class given at request time and applies the
 * optional transformer. It then stores the result in the request's RescueEntityHolder and posts
 * that holder on the default EventBus. Subscribers get every reply as the same event type, so they
 * sort replies by entity class or holder status.
 */
package com.syterex.rescue.data.network;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.syterex.rescue.data.entity.Entity;
import com.syterex.rescue.event.RescueEntityHolder;
import com.syterex.rescue.utils.RescueLog;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

class EventBusResponseListener implements ResponseListener {

    final ApiServiceImpl api;

    final Class<? extends Entity> entityClass;

    final EntityTransformer transformer;

    final RescueEntityHolder callback;

    EventBusResponseListener(ApiServiceImpl api, Class<? extends Entity> entityClass, EntityTransformer transformer, RescueEntityHolder callback) {
        this.api = api;
        this.entityClass = entityClass;
        this.transformer = transformer;
        this.callback = callback;
    }

    @Override
    public void onError(VolleyError error) {
        // Errors post the holder without calling setEntity, so it carries only what sendRequest
        // set, such as status 100.
        RescueLog.error("response error, message = %s", error);
        EventBus.getDefault().post(callback);
    }

    @Override
    public void onResponse(JSONObject response) {
        RescueLog.debug("response success");
        Gson gson = new Gson();
        Entity entity = gson.fromJson(response.toString(), entityClass);
        if (transformer != null) {
            // The transformer's result is what gets logged and posted, so it has to be non-null
            // for the status read below.
            entity = transformer.transform(entity);
        }
        RescueLog.debug("statusCode = %d", entity.getSTATUS_CODE());
        callback.setEntity(entity);
        EventBus.getDefault().post(callback);
        RescueLog.debug("EventBus post event");
    }

}
