/*
 * Mutable pair of an Entity and an integer status, filled through setters; until they are set,
 * they read as null and 0.
 */
package com.syterex.rescue.event;

import com.syterex.rescue.data.entity.Entity;

public class RescueEntityHolder {

    private Entity entity;
    private int status;

    public Entity getEntity() {
        return entity;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public int getStatus() {
        return status;
    }
}
