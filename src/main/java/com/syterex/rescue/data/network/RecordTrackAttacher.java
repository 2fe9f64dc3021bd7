/*
 * Copies the track values that recordTrack sent onto the parsed RecordTrackEntity. The posted
 * result then carries order ID, time, coordinate and car location next to the server's status.
 */
package com.syterex.rescue.data.network;

import com.syterex.rescue.data.entity.Entity;
import com.syterex.rescue.data.entity.RecordTrackEntity;

class RecordTrackAttacher implements EntityTransformer {

    final ApiServiceImpl api;

    final int rescId;

    final long createTime;

    final String coordinate;

    final String carLocation;

    RecordTrackAttacher(ApiServiceImpl api, int rescId, long createTime, String coordinate, String carLocation) {
        this.api = api;
        this.rescId = rescId;
        this.createTime = createTime;
        this.coordinate = coordinate;
        this.carLocation = carLocation;
    }

    @Override
    public Entity transform(Entity entity) {
        // Only a RecordTrackEntity is changed and returned; any other entity yields null.
        if (entity instanceof RecordTrackEntity) {
            ((RecordTrackEntity) entity).setRescId(rescId);
            ((RecordTrackEntity) entity).setCreateTime(createTime);
            ((RecordTrackEntity) entity).setCoordinate(coordinate);
            ((RecordTrackEntity) entity).setCarLocation(carLocation);
            return entity;
        }
        return null;
    }

}
