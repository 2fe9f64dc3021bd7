/*
 * Base of the response types here: each subclass inherits an integer status code and a result
 * message. The no-argument constructor leaves the code at 0 and the message null; the two-argument
 * one sets both.
 */
package com.syterex.rescue.data.entity;

/**
 * 控制层 基类
 */
public class Entity { //使用该方式返回数据

    /**
     * 结果状态码
     * RESULT_MSG : 用户名已存在，请重新输入后再提交.
     * STATUS_CODE : 406
     */

    private int STATUS_CODE;
    private String RESULT_MSG;

    public Entity() {
    }

    public Entity(int STATUS_CODE, String RESULT_MSG) {
        this.STATUS_CODE = STATUS_CODE;
        this.RESULT_MSG = RESULT_MSG;
    }

    public String getRESULT_MSG() {
        return RESULT_MSG;
    }
    public int getSTATUS_CODE() {
        return STATUS_CODE;
    }

    public void setRESULT_MSG(String RESULT_MSG) {
        this.RESULT_MSG = RESULT_MSG;
    }
    public void setSTATUS_CODE(int STATUS_CODE) {
        this.STATUS_CODE = STATUS_CODE;
    }
}
