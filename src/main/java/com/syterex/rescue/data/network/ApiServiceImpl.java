/*
 * Builds a JSON body for each ApiService call and sends it through the shared VolleyManager. Every
 * outcome is posted to the default EventBus as a RescueEntityHolder instead of being returned.
 * Most calls read USER_ID and LICENSE_KEY from the cached user in UserStore, so UserStore must
 * hold a user before they run. sendRequest binds each request to a response class and an optional
 * EntityTransformer, which copies request values onto the parsed entity. Track uploads get status
 * 100 so subscribers can tell them apart.
 */
package com.syterex.rescue.data.network;

import android.content.Context;

import com.syterex.rescue.AppConstants;
import com.syterex.rescue.data.UserStore;
import com.syterex.rescue.data.entity.ChangeDriverStatusEntity;
import com.syterex.rescue.data.entity.Entity;
import com.syterex.rescue.data.entity.FinishRescOrder;
import com.syterex.rescue.data.entity.FourSShopListEntity;
import com.syterex.rescue.data.entity.PhoneEntity;
import com.syterex.rescue.data.entity.RecieveOrderEntity;
import com.syterex.rescue.data.entity.RecordCountEntity;
import com.syterex.rescue.data.entity.RecordTrackEntity;
import com.syterex.rescue.data.entity.ReportEntity;
import com.syterex.rescue.data.entity.RescueListEntity;
import com.syterex.rescue.data.entity.UpdatePersonInfoEntity;
import com.syterex.rescue.data.entity.UserEntity;
import com.syterex.rescue.event.RescueEntityHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiServiceImpl implements ApiService {

    /**
     * Created on the first getInstance call. Contexts passed to later calls have no effect here.
     */
    private static ApiService instance;

    private VolleyManager requestManager;

    public ApiServiceImpl(Context context) {
        requestManager = VolleyManager.getInstance(context);
    }

    /**
     * Builds the instance only while none exists; every later call returns the same object.
     */
    public static ApiService getInstance(Context context) {
        if (instance == null) {
            synchronized (VolleyManager.class) {
                if (instance == null) {
                    instance = new ApiServiceImpl(context);
                }
            }
        }
        return instance;
    }

    /**
     * Sends no JSON body and no transformer, for endpoints that take nothing or carry their
     * parameters in the URL.
     */
    private void requestEntity(String url, Class<? extends Entity> entityClass) {
        sendRequest(url, null, entityClass, null);
    }

    /**
     * Each request gets a fresh holder. EventBusResponseListener fills it and posts it after the
     * response or the error.
     */
    private void sendRequest(String url, JSONObject request, Class<? extends Entity> entityClass, EntityTransformer transformer) {
        RescueEntityHolder callback = new RescueEntityHolder();
        // track uploads are tagged with their own status
        if ((AppConstants.server() + "/service/DDRescue/recordTrack.action").equals(url)) {
            callback.setStatus(100);
        }
        requestManager.requestJson(url, request,
                new EventBusResponseListener(this, entityClass, transformer, callback));
    }

    @Override
    public void getShopList() {
        requestEntity(AppConstants.server() + "/service/DDRescue/getShopList", FourSShopListEntity.class);
    }

    /**
     * Reads the cached user's fields directly, so UserStore must hold a user. Only the operate
     * code is sent; changeDriverStatusAt uses the same endpoint and adds position.
     */
    @Override
    public void changeDriverStatus(int operate) {
        JSONObject request = new JSONObject();
        try {
            request.put("USER_ID", UserStore.getUser().getUSER_ID());
            request.put("LICENSE_KEY", UserStore.getUser().getLICENSE_KEY());
            request.put("operate", operate);
            sendRequest(AppConstants.server() + "/service/DDRescue/changeDriverStatus", request, ChangeDriverStatusEntity.class, null);
        } catch (JSONException e) {
            // A JSON failure is only printed. No request goes out and no event is posted, so
            // anything waiting for a reply hears nothing.
            e.printStackTrace();
        }
    }

    /**
     * lastTime and lastCoordinate travel only in the request. The attacher copies rescId,
     * createTime, coordinate and carLocation onto the response, the same four fields
     * RecordTrackStore persists. With org.json, putting a null string removes the key, so a null
     * lastCoordinate is left out of the body.
     */
    @Override
    public void recordTrack(int rescId, long lastTime, String lastCoordinate, long createTime, String coordinate, String carLocation) {
        JSONObject request = new JSONObject();
        try {
            request.put("USER_ID", UserStore.getUser().getUSER_ID());
            request.put("LICENSE_KEY", UserStore.getUser().getLICENSE_KEY());
            request.put("rescId", rescId);
            request.put("lastTime", lastTime);
            request.put("lastCoordinate", lastCoordinate);
            request.put("createTime", createTime);
            request.put("coordinate", coordinate);
            request.put("carLocation", carLocation);
            sendRequest(AppConstants.server() + "/service/DDRescue/recordTrack.action", request, RecordTrackEntity.class,
                    new RecordTrackAttacher(this, rescId, createTime, coordinate, carLocation));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeDriverStatusAt(int operate, String coordinate, String placeName) {
        JSONObject request = new JSONObject();
        try {
            request.put("USER_ID", UserStore.getUser().getUSER_ID());
            request.put("LICENSE_KEY", UserStore.getUser().getLICENSE_KEY());
            request.put("operate", operate);
            request.put("coordinate", coordinate);
            request.put("placeName", placeName);
            sendRequest(AppConstants.server() + "/service/DDRescue/changeDriverStatus", request, ChangeDriverStatusEntity.class, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the report form fields under server key names, with photo strings passed through as
     * given under numbered keys.
     */
    @Override
    public void updateInsuranceRecord(ReportEntity formModel, String rescueOrderId, ArrayList<String> carNumberPhotos, ArrayList<String> accidentPhotos) {
        JSONObject request = new JSONObject();
        try {
            request.put("USER_ID", UserStore.getUser().getUSER_ID());
            request.put("LICENSE_KEY", UserStore.getUser().getLICENSE_KEY());
            request.put("rescueOrderId", rescueOrderId);
            request.put("carNumber", formModel.getCarNumber());
            request.put("insuranceNumber", formModel.getInsuranceNum());
            request.put("insurance", formModel.getInsurerCompany());
            request.put("accdentPlaceName", formModel.getAccidentSite());
            request.put("descrption", formModel.getAccidentDesc());
            // Plate photos fill photo1 to photo5 by position, and any beyond the fifth are
            // dropped. A null or empty list adds no photo keys. Example: three plate photos set
            // photo1 to photo3 and leave photo4 and photo5 absent.
            if (carNumberPhotos != null && carNumberPhotos.size() > 0) {
                String[] photoArray = carNumberPhotos.toArray(new String[carNumberPhotos.size()]);
                for (int i = 0; i < photoArray.length; ++i) {
                    switch (i) {
                        case 0:
                            request.put("photo1", photoArray[0]);
                            break;
                        case 1:
                            request.put("photo2", photoArray[1]);
                            break;
                        case 2:
                            request.put("photo3", photoArray[2]);
                            break;
                        case 3:
                            request.put("photo4", photoArray[3]);
                            break;
                        case 4:
                            request.put("photo5", photoArray[4]);
                            break;
                        default:
                            break;
                    }
                }
            }
            // Accident photos use photo6 to photo10 the same way. Seven of them set photo6 to
            // photo10, and the last two are not sent.
            if (accidentPhotos != null && accidentPhotos.size() > 0) {
                String[] morePhotoArray = accidentPhotos.toArray(new String[accidentPhotos.size()]);
                for (int i = 0; i < morePhotoArray.length; ++i) {
                    switch (i) {
                        case 0:
                            request.put("photo6", morePhotoArray[0]);
                            break;
                        case 1:
                            request.put("photo7", morePhotoArray[1]);
                            break;
                        case 2:
                            request.put("photo8", morePhotoArray[2]);
                            break;
                        case 3:
                            request.put("photo9", morePhotoArray[3]);
                            break;
                        case 4:
                            request.put("photo10", morePhotoArray[4]);
                            break;
                        default:
                            break;
                    }
                }
            }
            // The reply is parsed as ReportEntity, the same class as the form, with no
            // transformer.
            sendRequest(AppConstants.server() + "/service/DDRescue/updateInsurRecordOrder", request, ReportEntity.class, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the passed user rather than the cached one. UserInfoAttacher puts that same user on
     * the response so subscribers can store what was submitted. Server keys differ from field
     * names: the nickname goes as sname, the password as pwd and the photo path as spath.
     */
    @Override
    public void updateUserInfo(UserEntity user) {
        JSONObject request = new JSONObject();
        try {
            request.put("USER_ID", user.getUSER_ID());
            request.put("LICENSE_KEY", user.getLICENSE_KEY());
            request.put("phone", user.getPhone());
            request.put("sname", user.getNickName());
            request.put("compId", user.getCompId());
            request.put("shopName", user.getShopName());
            request.put("pwd", user.getPassword());
            request.put("carNumber", user.getCarNumber());
            request.put("spath", user.getPhotoPath());
            sendRequest(AppConstants.server() + "/service/DDRescue/driverUpdateUserInfo", request, UpdatePersonInfoEntity.class, new UserInfoAttacher(this, user));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs no signed-in user; the phone goes under the upper-case key PHONE.
     */
    @Override
    public void requestVerifyCode(String phone) {
        JSONObject request = new JSONObject();
        try {
            request.put("PHONE", phone);
            sendRequest(AppConstants.server() + "/service//CUser/getVerifyCode.action", request, PhoneEntity.class, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * pageNo and pageSize are passed through unchecked, so paging rules are left to the server.
     */
    @Override
    public void getRescueList(String coordinate, int pageNo, int pageSize) {
        JSONObject request = new JSONObject();
        try {
            request.put("USER_ID", UserStore.getUser().getUSER_ID());
            request.put("LICENSE_KEY", UserStore.getUser().getLICENSE_KEY());
            request.put("coordinate", coordinate);
            request.put("pageNo", pageNo);
            request.put("pageSize", pageSize);
            sendRequest(AppConstants.server() + "/service/DDRescue/getDriverRescueList", request, RescueListEntity.class, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the driver's position and place name along with the order ID.
     */
    @Override
    public void getRescueOrderDetail(String coordinate, String placeName, int rescId) {
        JSONObject request = new JSONObject();
        try {
            request.put("USER_ID", UserStore.getUser().getUSER_ID());
            request.put("LICENSE_KEY", UserStore.getUser().getLICENSE_KEY());
            request.put("coordinate", coordinate);
            request.put("placeName", placeName);
            request.put("rescId", rescId);
            sendRequest(AppConstants.server() + "/service/DDRescue/detalWithRescOrder", request, RecieveOrderEntity.class, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends no user ID or licence key, so it works with an empty UserStore. The reply is parsed as
     * UserEntity.
     */
    @Override
    public void signIn(String phone, String password, String loginSystem, String coordinate, String placeName) {
        JSONObject request = new JSONObject();
        try {
            request.put("phone", phone);
            request.put("password", password);
            request.put("loginSystem", loginSystem);
            request.put("coordinate", coordinate);
            request.put("placeName", placeName);
            sendRequest(AppConstants.server() + "/service/DDRescue/driverSignIn", request, UserEntity.class, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Here the user ID is sent as the given string, while the other calls send the cached int.
     */
    @Override
    public void signInWithLicense(String phone, String password, String loginSystem, String coordinate, String placeName, String licenseKey, String userId) {
        JSONObject request = new JSONObject();
        try {
            request.put("phone", phone);
            request.put("password", password);
            request.put("loginSystem", loginSystem);
            request.put("coordinate", coordinate);
            request.put("placeName", placeName);
            request.put("LICENSE_KEY", licenseKey);
            request.put("USER_ID", userId);
            sendRequest(AppConstants.server() + "/service/DDRescue/driverSignIn", request, UserEntity.class, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * shopId goes out as compId and verificationCode as verifyCode. As with sign-in, the reply is
     * parsed as UserEntity.
     */
    @Override
    public void register(String phone, String password, String loginSystem, String carNumber, String shopName, String shopId, String verificationCode, String coordinate, String placeName) {
        JSONObject request = new JSONObject();
        try {
            request.put("phone", phone);
            request.put("password", password);
            request.put("loginSystem", loginSystem);
            request.put("shopName", shopName);
            request.put("carNumber", carNumber);
            request.put("compId", shopId);
            request.put("verifyCode", verificationCode);
            request.put("coordinate", coordinate);
            request.put("placeName", placeName);
            sendRequest(AppConstants.server() + "/service/DDRescue/driverRegister", request, UserEntity.class, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The body holds only the cached user's ID and licence key.
     */
    @Override
    public void getRecordCount() {
        JSONObject request = new JSONObject();
        try {
            request.put("USER_ID", UserStore.getUser().getUSER_ID());
            request.put("LICENSE_KEY", UserStore.getUser().getLICENSE_KEY());
            sendRequest(AppConstants.server() + "/service/DDRescue/getRecordCount", request, RecordCountEntity.class, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply is parsed as FinishRescOrder with no transformer.
     */
    @Override
    public void finishRescueOrder(String coordinate, String placeName, int rescId) {
        JSONObject request = new JSONObject();
        try {
            request.put("USER_ID", UserStore.getUser().getUSER_ID());
            request.put("LICENSE_KEY", UserStore.getUser().getLICENSE_KEY());
            request.put("coordinate", coordinate);
            request.put("placeName", placeName);
            request.put("rescId", rescId);
            sendRequest(AppConstants.server() + "/service/DDRescue/finshTheRescOrder", request, FinishRescOrder.class, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes to the push server with parameters fixed in the URL, and parses the reply only as the
     * base Entity class.
     */
    @Override
    public void pushTestRescue() {
        requestEntity(AppConstants.pushServer() + "/service/Test/pushResc.action?userId=116280&key=10", Entity.class);
    }
}
