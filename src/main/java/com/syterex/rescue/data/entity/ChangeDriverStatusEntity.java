/*
 * Carries the driver's integer isStandby value beside the inherited status code and message.
 */
package com.syterex.rescue.data.entity;

/**
 * 修改司机状态
 */
public class ChangeDriverStatusEntity extends Entity {

    private int isStandby;  //司机的工作状态

    public int getIsStandby() {
        return isStandby;
    }

    public void setIsStandby(int isStandby) {
        this.isStandby = isStandby;
    }
}
