/*
 * Result of updating personal info and avatar: a string path named spath and an embedded
 * UserEntity, plus the inherited status code and message.
 */
package com.syterex.rescue.data.entity;

/**
 * 修改个人信息和头像
 *
 */

public class UpdatePersonInfoEntity  extends Entity{

    private String spath;

    private UserEntity userEntity;

    public String getSpath() {
        return spath;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public void setSpath(String spath) {
        this.spath = spath;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }
}
