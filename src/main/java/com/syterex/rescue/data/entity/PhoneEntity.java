package com.syterex.rescue.data.entity;

/**
 * 司机救援中手表打电话
 */
public class PhoneEntity extends Entity {
}
