/*
 * Wraps a location client set up for high-accuracy fixes in the bd09ll coordinate type, with
 * address, description and POI data. requestLocate records the reason a fix is wanted and then
 * starts the client. The listener built around this helper receives the results, and getLocateType
 * keeps the reason readable. logResult turns a location type code into a log message.
 */
package com.syterex.rescue.support.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.syterex.rescue.utils.RescueLog;

public class LocationHelper {

    private static final String TAG = LocationHelper.class.getSimpleName();
    /**
     * Because this field is static, each new helper overwrites the context held for every
     * instance.
     */
    private static Context appContext;

    /**
     * LocationService matches this reason in LocationHelper events to know that a fix is meant for
     * a track upload.
     */
    public static final int LOCATE_TYPE_UPLOAD_TRACK = 6;
    private int locateType;

    // 定位相关
    public LocationClient client = null;
    /**
     * The listener is given this helper, so it can reach getLocateType and the package-visible
     * logResult.
     */
    public BDLocationListener listener = new LocationListener(this);
    public LocationClientOption option = null;
    boolean continuous = false;

    /**
     * The listener is registered right away, but the option is applied to the client only when
     * startOnce runs.
     */
    public LocationHelper(Context context) {
        appContext = context;
        client = new LocationClient(appContext);
        option = new LocationClientOption();
        client.registerLocationListener(listener);
        configureOption();
    }

    /**
     * 构建百度定位服务的option
     */
    private void configureOption() {
        //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，默认gcj02，设置返回的定位结果坐标系
        option.setCoorType("bd09ll");
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        //可选，默认false,设置是否使用gps
        option.setOpenGps(true);
        //可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);
        //可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationDescribe(true);
        //可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIsNeedLocationPoiList(true);
        //设置stop时是否杀死定位进程
        option.setIgnoreKillProcess(false);
        //可选，默认false，设置是否收集CRASH信息，默认收集
        option.SetIgnoreCacheException(false);
        //可选，默认false，设置是否需要过滤gps仿真结果，默认需要
        option.setEnableSimulateGps(false);
    }

    /**
     * 解析返回结果
     *
     * @param resultCode
     */
    final void logResult(int resultCode) {
        // Code 162 and the 5xx, 6xx and 700 codes have no named constant here, so they are matched
        // as literal values. Any code without a case falls to the default message.
        switch (resultCode) {
            // GPS定位结果
            case BDLocation.TypeGpsLocation: {
                RescueLog.debug("GPS定位结果，GPS定位成功。");
            }
            break;
            // 缓存的结果
            case BDLocation.TypeCacheLocation: {
                RescueLog.debug("定位缓存的结果。");
            }
            break;
            // 离线定位结果
            case BDLocation.TypeOffLineLocation: {
                RescueLog.debug("离线定位结果。通过requestOfflineLocaiton调用时对应的返回结果。");
            }
            break;
            // 离线定位失败
            case BDLocation.TypeOffLineLocationFail: {
                RescueLog.debug("离线定位失败。通过requestOfflineLocaiton调用时对应的返回结果。");
            }
            break;
            // 网络定位结果，网络定位定位成功
            case BDLocation.TypeNetWorkLocation: {
                RescueLog.debug("网络定位结果，网络定位定位成功。");
            }
            break;
            // 网络连接失败时，查找本地离线定位时对应的返回结果
            case BDLocation.TypeOffLineLocationNetworkFail: {
                RescueLog.debug("网络连接失败时，查找本地离线定位时对应的返回结果。");
            }
            break;
            // 服务端定位失败，请您检查是否禁用获取位置信息权限，尝试重新请求定位
            case BDLocation.TypeServerError: {
                RescueLog.debug("服务端定位失败，请您检查是否禁用获取位置信息权限，尝试重新请求定位。");
            }
            break;
            // 请求串密文解析失败
            case 162: {
                RescueLog.debug("请求串密文解析失败。");
            }
            break;
            // 网络异常，没有成功向服务器发起请求
            case BDLocation.TypeNetWorkException: {
                RescueLog.debug("网络异常，没有成功向服务器发起请求，请确认当前测试手机网络是否通畅，尝试重新请求定位。");
            }
            break;
            // 无法获取有效定位依据，定位失败，请检查运营商网络或者wifi网络是否正常开启，尝试重新请求定位
            case BDLocation.TypeCriteriaException: {
                RescueLog.debug("无法获取有效定位依据，定位失败，请检查运营商网络或者wifi网络是否正常开启，尝试重新请求定位。");
            }
            break;
            // key错误，请按照说明文档重新申请KEY
            case 501: {
                RescueLog.debug("key验证失败，请按照说明文档重新申请KEY。");
            }
            break;
            case 502: {
                RescueLog.debug("key参数错误，请按照说明文档重新申请KEY。");
            }
            break;
            case 505: {
                RescueLog.debug("key不存在或者非法，请按照说明文档重新申请KEY。");
            }
            break;
            case 601: {
                RescueLog.debug("key服务被开发者自己禁用，请按照说明文档重新申请KEY。");
            }
            break;
            case 602: {
                RescueLog.debug("key mcode不匹配，您的ak配置过程中安全码设置有问题，请确保：sha1正确，“;”分号是英文状态；且包名是您当前运行应用的包名，请按照说明文档重新申请KEY。");
            }
            break;
            case 700: {
                RescueLog.debug("key验证失败，请按照说明文档重新申请KEY。");
            }
            break;

            default: {
                RescueLog.debug("如果不能定位，请记住这个返回值，并到百度LBS开放平台论坛Andriod定位SDK版块中进行交流http://bbs.lbsyun.baidu.com/forum.php?mod=forumdisplay&fid=10 。若返回值是162~167，请将错误码、imei和定位时间反馈至loc-bugs@baidu.com，以便我们跟进追查问题。");
            }
        }
    }

    public void startOnce() {
        continuous = false;
        // setScanSpan takes milliseconds, so 1000 is a one-second span.
        option.setScanSpan(1000);
        // The option has to be set before start so that the span just set takes effect.
        client.setLocOption(option);
        client.start();
        RescueLog.debug("开启单次定位");
    }

    /**
     * Stores the reason before starting, so it is already set when a result arrives.
     */
    public void requestLocate(int locationType) {
        this.locateType = locationType;
        startOnce();
    }

    public int getLocateType() {
        return locateType;
    }

}
