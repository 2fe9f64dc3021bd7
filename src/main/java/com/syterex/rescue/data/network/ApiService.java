/*
 * Lists the server calls made for a rescue driver: sign-in, registration, profile update,
 * verification code, driver status, rescue orders, insurance report, track upload, record count
 * and a test push. Every method returns void, so results arrive asynchronously rather than from
 * the call.
 */
package com.syterex.rescue.data.network;

import com.syterex.rescue.data.entity.ReportEntity;
import com.syterex.rescue.data.entity.UserEntity;

import java.util.ArrayList;

public interface ApiService {

    void getShopList();

    void changeDriverStatus(int operate);

    void recordTrack(int rescId, long lastTime, String lastCoordinate, long createTime, String coordinate, String carLocation);

    void changeDriverStatusAt(int operate, String coordinate, String placeName);

    void updateInsuranceRecord(ReportEntity formModel, String rescueOrderId, ArrayList<String> carNumberPhotos, ArrayList<String> accidentPhotos);

    void updateUserInfo(UserEntity user);

    void requestVerifyCode(String phone);

    void getRescueList(String coordinate, int pageNo, int pageSize);

    void getRescueOrderDetail(String coordinate, String placeName, int rescId);

    void signIn(String phone, String password, String loginSystem, String coordinate, String placeName);

    /**
     * Same as signIn, but also carries a licence key and user ID, both as strings.
     */
    void signInWithLicense(String phone, String password, String loginSystem, String coordinate, String placeName, String licenseKey, String userId);

    void register(String phone, String password, String loginSystem, String carNumber, String shopName, String shopId, String verificationCode, String coordinate, String placeName);

    void getRecordCount();

    void finishRescueOrder(String coordinate, String placeName, int rescId);

    void pushTestRescue();

}
