/*
 * Holds a user's basic profile: id, phone, nickname, licence key, photo path, car plate, shop
 * name, company id, password, working and standby values, and a signed-out marker, plus the
 * inherited status code and message. Accessors keep each field's spelling, so getUSER_ID and
 * getLICENSE_KEY sit beside getPhone and getNickName.
 */
package com.syterex.rescue.data.entity;

/**
 * 用户基本信息
 */

public class UserEntity extends Entity {

    /**
     * USER_ID 用户编号
     * PHONE 电话号码
     * NICK_NAME 昵称
     * LICENSE_KEY 身份证号
     * DRIVE_PIC 头像
     */

    private int USER_ID;
    private String phone;
    private String nickName;
    private String LICENSE_KEY;
    private String photoPath;
    private String carNumber;
    private String shopName;
    private String compId;
    private String password;
    private int isWorking;     //司机工作状态
    /**
     * The same kind of int standby value that ChangeDriverStatusEntity carries. No constants or
     * range checks apply here.
     */
    private int isStandby;      //司机待命状态
    /**
     * Under JavaBeans naming, the getter isSignOut maps to a property called signOut, while
     * setIsSignOut maps to isSignOut. The two therefore do not pair up as one property.
     */
    private boolean isSignOut;  //标识是否退出过


    public String getCarNumber() {
        return carNumber;
    }

    public String getCompId() {
        return compId;
    }

    public int getIsStandby() {
        return isStandby;
    }

    public int getIsWorking() {
        return isWorking;
    }

    public String getLICENSE_KEY() {
        return LICENSE_KEY;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getShopName() {
        return shopName;
    }

    public int getUSER_ID() {
        return USER_ID;
    }

    public boolean isSignOut() {
        return isSignOut;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public void setIsSignOut(boolean signOut) {
        isSignOut = signOut;
    }

    public void setIsStandby(int isStandby) {
        this.isStandby = isStandby;
    }

    public void setIsWorking(int isWorking) {
        this.isWorking = isWorking;
    }

    public void setLICENSE_KEY(String LICENSE_KEY) {
        this.LICENSE_KEY = LICENSE_KEY;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setUSER_ID(int USER_ID) {
        this.USER_ID = USER_ID;
    }
}
