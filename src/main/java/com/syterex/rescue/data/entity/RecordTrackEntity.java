/*
 * Represents one uploaded track point of a rescue: the rescue record id, upload time, a position
 * string and a packed car-location string, plus the inherited status code and message. Nothing
 * here parses carLocation; a reader must split it using the format in its field comment.
 */
package com.syterex.rescue.data.entity;

/**
 * 轨迹页面
 *
 * # 施救流水  [详细表数据 + 预估一公里一个点]
 */

public class RecordTrackEntity extends Entity{

    private int rescId;         //施救表ID
    /**
     * A primitive long, so a missing value reads as 0 rather than null.
     */
    private long createTime;    //上传时间
    private String coordinate;  //位置
    private String carLocation;//车位置信息,封装格式:持续时间,经度,纬度,速度(单位km/h).例:126.025 106.558 29.559 66.23

    public RecordTrackEntity() {
    }

    public RecordTrackEntity(int rescId, long createTime, String coordinate, String carLocation) {
        this.rescId = rescId;
        this.createTime = createTime;
        this.coordinate = coordinate;
        this.carLocation = carLocation;
    }

    public String getCarLocation() {
        return carLocation;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getRescId() {
        return rescId;
    }

    public void setCarLocation(String carLocation) {
        this.carLocation = carLocation;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setRescId(int rescId) {
        this.rescId = rescId;
    }
}
