/*
 * Caches the signed-in driver's UserEntity in a static field and persists it to a private
 * preferences file, where USER_ID -1 means no user is stored. setUser changes only memory,
 * saveUser copies the cache out, and loadUser fills an empty cache from the file. A change must
 * therefore be set and then saved to survive a restart.
 */
package com.syterex.rescue.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.syterex.rescue.ApplicationLoader;
import com.syterex.rescue.data.entity.UserEntity;

public class UserStore {

    /**
     * Guards cachedUser and the read-then-write steps of saveUser and loadUser. isLoggedOut skips
     * it because it reads only the file.
     */
    private static final Object lock = new Object();

    private static UserEntity cachedUser;

    public static void setUser(UserEntity user) {
        synchronized (lock) {
            cachedUser = user;
        }
    }

    /**
     * Answers from the stored file, not the cache: it returns true only when no USER_ID was
     * written. saveUser with no cached user writes nothing, so clearing the cache alone never
     * makes this true.
     */
    public static boolean isLoggedOut() {
        return ApplicationLoader.getInstance().getSharedPreferences("userconfing", Context.MODE_PRIVATE)
                .getInt("USER_ID", -1) == -1;
    }

    /**
     * Reflects memory only. Before loadUser runs it can be false while isLoggedOut is also false.
     */
    public static boolean hasUser() {
        synchronized (lock) {
            return cachedUser != null;
        }
    }

    public static UserEntity getUser() {
        synchronized (lock) {
            return cachedUser;
        }
    }

    // 将Cache保存到Config
    public static void saveUser() {
        synchronized (lock) {
            SharedPreferences preferences = ApplicationLoader.getInstance().getSharedPreferences("userconfing", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // With a null cache the editor stays empty, so commit leaves the stored user in place.
            if (cachedUser != null){
                editor.putInt("USER_ID", cachedUser.getUSER_ID());
                editor.putString("LICENSE_KEY", cachedUser.getLICENSE_KEY());
                editor.putString("passWord", cachedUser.getPassword());
                editor.putString("phone", cachedUser.getPhone());
                editor.putString("carNumber", cachedUser.getCarNumber());
                editor.putString("shopName", cachedUser.getShopName());
                editor.putString("compId", cachedUser.getCompId());
                editor.putString("nickName", cachedUser.getNickName());
                editor.putString("photoPath", cachedUser.getPhotoPath());
                editor.putInt("isWorking", cachedUser.getIsWorking());
                editor.putInt("isStandby", cachedUser.getIsStandby());
                editor.putBoolean("isSignOut", cachedUser.isSignOut());
            }
            editor.commit();
        }
    }

    // 将Config的内容读取到Cache
    public static void loadUser() {
        synchronized (lock) {
            SharedPreferences preferences = ApplicationLoader.getInstance().getSharedPreferences("userconfing", Context.MODE_PRIVATE);
            if (cachedUser == null) {
                // A user is rebuilt only when an ID was saved; otherwise the cache stays null and
                // hasUser keeps returning false. Missing numeric flags fall back to -1 and
                // isSignOut to false.
                if (preferences.getInt("USER_ID", -1) != -1) {
                    cachedUser = new UserEntity();
                    cachedUser.setUSER_ID(preferences.getInt("USER_ID", -1));
                    cachedUser.setLICENSE_KEY(preferences.getString("LICENSE_KEY", null));
                    cachedUser.setPassword(preferences.getString("passWord", null));
                    cachedUser.setPhone(preferences.getString("phone", null));
                    cachedUser.setCarNumber(preferences.getString("carNumber", null));
                    cachedUser.setShopName(preferences.getString("shopName", null));
                    cachedUser.setCompId(preferences.getString("compId", null));
                    cachedUser.setNickName(preferences.getString("nickName", null));
                    cachedUser.setPhotoPath(preferences.getString("photoPath", null));
                    cachedUser.setIsWorking(preferences.getInt("isWorking", -1));
                    cachedUser.setIsStandby(preferences.getInt("isStandby", -1));
                    cachedUser.setIsSignOut(preferences.getBoolean("isSignOut", false));
                }
            }
        }
    }

}
