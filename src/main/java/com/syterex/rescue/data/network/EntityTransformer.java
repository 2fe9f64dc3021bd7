/*
 * Adjusts a parsed response entity before EventBusResponseListener posts it.
 */
package com.syterex.rescue.data.network;

import com.syterex.rescue.data.entity.Entity;

public interface EntityTransformer {

    Entity transform(Entity entity);

}
