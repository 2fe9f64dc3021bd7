/*
 * Attaches the UserEntity submitted by updateUserInfo to the parsed update response, so
 * subscribers get both the server's reply and the values sent.
 */
package com.syterex.rescue.data.network;

import com.syterex.rescue.data.entity.Entity;
import com.syterex.rescue.data.entity.UpdatePersonInfoEntity;
import com.syterex.rescue.data.entity.UserEntity;

class UserInfoAttacher implements EntityTransformer {

    final ApiServiceImpl api;

    final UserEntity user;

    UserInfoAttacher(ApiServiceImpl api, UserEntity user) {
        this.api = api;
        this.user = user;
    }

    @Override
    public Entity transform(Entity entity) {
        if (entity instanceof UpdatePersonInfoEntity) {
            ((UpdatePersonInfoEntity) entity).setUserEntity(user);
        }
        // Entities of other types pass through unchanged.
        return entity;
    }

}
