package com.syterex.rescue.data.entity;

/**
 * 修改司机状态
 */
public class DriverEntity extends Entity {
}
