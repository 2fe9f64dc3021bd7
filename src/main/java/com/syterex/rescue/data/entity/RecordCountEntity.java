/*
 * Holds track statistics: a mileage count and a rescue duration, both kept as strings, plus the
 * inherited status code and message.
 */
package com.syterex.rescue.data.entity;

/**
 * 轨迹统计信息
 */

public class RecordCountEntity extends Entity {
    //{"count":300.20,"rescueTime":"A0002","SUCCESS":"success"}

    private String count;           //里程
    private String rescueTime;     //救援时长

    public RecordCountEntity() {
    }

    /**
     * Sets both values. The no-argument constructor above leaves them null.
     */
    public RecordCountEntity(String count, String rescueTime) {
        this.count = count;
        this.rescueTime = rescueTime;
    }

    public String getCount() {
        return count;
    }

    public String getRescueTime() {
        return rescueTime;
    }


    public void setCount(String count) {
        this.count = count;
    }

    public void setRescueTime(String rescueTime) {
        this.rescueTime = rescueTime;
    }
}
