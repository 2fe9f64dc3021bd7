/*
 * Describes a finished rescue: completion coordinate, place name, duration, mileage, end time and
 * an integer status, on top of the inherited status code and message. It implements Serializable,
 * but Entity does not, so Java serialization skips the inherited status code and message; they
 * come back as 0 and null.
 */
package com.syterex.rescue.data.entity;

import java.io.Serializable;

/**
 * 订单完成之后的反馈信息
 */

public class FinishRescOrder extends Entity implements Serializable{

    /**
     * { "rescOrderNo": "4c9f6f7177b20aae55bd1100beb7", //订单号 "coordinate": "数组", //施救完成的坐标 "placeName": "中文", //坐标对应的位置 "rescTime": "1501432250000", //施救时长 "rescMileage": "2.34", //施救里程 "rescueEndTime": "1501432250000" //接案时长 "status" : 1 }
     */

    private String coordinate;                 //施救完成的坐标
    private String placeName;                  //坐标对应的位置
    private String rescTime;                   //施救时长
    private String rescMileage;                //施救里程
    private String rescueEndTime;              //接案时长
    private int status;               //状态,施救者在施救过程中的状态

    /**
     * Leaves every string null and status at 0, for filling through the setters.
     */
    public FinishRescOrder() {
    }
    /**
     * Arguments come in a different order from the fields: coordinate, placeName, rescueEndTime,
     * rescMileage, status, rescTime. Five of them are strings, so swapping two still compiles.
     */
    public FinishRescOrder( String coordinate, String placeName, String rescueEndTime, String rescMileage, int status, String rescTime) {

        this.coordinate = coordinate;
        this.placeName = placeName;
        this.rescueEndTime = rescueEndTime;
        this.rescMileage = rescMileage;
        this.status = status;
        this.rescTime = rescTime;
    }
    public String getCoordinate() {
        return coordinate;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getRescMileage() {
        return rescMileage;
    }

    public String getRescTime() {
        return rescTime;
    }

    public String getRescueEndTime() {
        return rescueEndTime;
    }


    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setRescMileage(String rescMileage) {
        this.rescMileage = rescMileage;
    }

    public void setRescTime(String rescTime) {
        this.rescTime = rescTime;
    }

    public void setRescueEndTime(String rescueEndTime) {
        this.rescueEndTime = rescueEndTime;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
