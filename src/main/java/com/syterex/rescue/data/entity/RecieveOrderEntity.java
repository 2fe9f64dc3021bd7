/*
 * Describes a rescue order: the rescue record id and order number, the customer's name and phone,
 * the car's plate and brand, and the accident coordinates and place name. It also holds the
 * creation time, distance and status, plus the inherited status code and message. Values go in
 * through the constructor or setters and come back unchanged through the getters. Only the
 * eleven-argument constructor is declared, so Java supplies no no-argument one and every creator
 * must pass all values.
 */
package com.syterex.rescue.data.entity;

/**
 * 接单信息
 */
public class RecieveOrderEntity extends Entity{

    /**
     * rescId  施救表ID
     * rescOrderNo 施救订单号
     * userName 用户姓名
     * userPhone 用户电话
     * carNumber 车辆牌照
     * carBrandName 车辆品牌
     * accdentCoords 事故坐标
     * accdentPlaceName 事故地点名称
     * createTime 事故创建时间
     * distance 距离,单位米
     * rescStatus 状态
     */

    private int rescId;
    private String rescOrderNo;
    private String userName;
    private String userPhone;
    private String carNumber;
    private String carBrandName;
    /**
     * One string for the coordinates; nothing here splits or checks it.
     */
    private String accdentCoords;
    private String accdentPlaceName;
    /**
     * A boxed Long, unlike the primitive ints, so it can hold null. Unboxing a null from
     * getCreateTime into a long throws NullPointerException.
     */
    private Long createTime;
    private int distance;
    /**
     * No constants or range checks restrict this value here; any int is stored as given.
     */
    private int rescStatus;

    /**
     * Arguments follow field declaration order. Seven string parameters sit side by side, from
     * rescOrderNo to accdentPlaceName, so a swapped pair compiles without warning.
     */
    public RecieveOrderEntity(int rescId, String rescOrderNo, String userName, String userPhone, String carNumber, String carBrandName, String accdentCoords, String accdentPlaceName, Long createTime, int distance, int rescStatus) {
        this.rescId = rescId;
        this.rescOrderNo = rescOrderNo;
        this.userName = userName;
        this.userPhone = userPhone;
        this.carNumber = carNumber;
        this.carBrandName = carBrandName;
        this.accdentCoords = accdentCoords;
        this.accdentPlaceName = accdentPlaceName;
        this.createTime = createTime;
        this.distance = distance;
        this.rescStatus = rescStatus;
    }

    public String getAccdentCoords() {
        return accdentCoords;
    }

    public String getAccdentPlaceName() {
        return accdentPlaceName;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public int getDistance() {
        return distance;
    }

    public int getRescId() {
        return rescId;
    }

    public String getRescOrderNo() {
        return rescOrderNo;
    }

    public int getRescStatus() {
        return rescStatus;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setAccdentCoords(String accdentCoords) {
        this.accdentCoords = accdentCoords;
    }

    public void setAccdentPlaceName(String accdentPlaceName) {
        this.accdentPlaceName = accdentPlaceName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setRescId(int rescId) {
        this.rescId = rescId;
    }

    public void setRescOrderNo(String rescOrderNo) {
        this.rescOrderNo = rescOrderNo;
    }

    public void setRescStatus(int rescStatus) {
        this.rescStatus = rescStatus;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
