/*
 * Static helpers for display text, a connectivity check, phone-number matching and conversion from
 * meters to kilometers.
 */
package com.syterex.rescue.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syterex.rescue.ApplicationLoader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * 格式化时长以便显示
     *
     * @param duration 时长 单位： 分钟
     */
    public static String formatDuration(int duration) {
        // Integer division and remainder split the minutes: 45 gives 用时45分钟, and 135 gives 用时2小时
        // 15分钟.
        return duration < 60 ?
                "已完成：用时" + duration + "分钟" :
                "已完成：用时" + (duration / 60) + "小时 " + (duration % 60) + "分钟";
    }

    /**
     * 格式化时间为 MM月dd日 HH时mm 形式
     *
     * @param date 时间戳（毫秒）
     */
    public static String formatShortDate(long date) {
        // Uses the device's default locale and time zone, and builds a new formatter on each call,
        // so no formatter is shared between threads.
        return new SimpleDateFormat("MM月dd日 HH时mm").format(date);
    }

    /**
     * 格式化时间为 yyyy-MM-dd HH:mm 形式
     *
     * @param date 时间戳（毫秒）
     */
    public static String formatDateMinute(long date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * 检测网络是否连接，出错时视为已连接
     */
    public static boolean isNetworkAvailable() {
        try {
            // Relies on ApplicationLoader.app, which onCreate sets; if it is still null, the
            // NullPointerException is caught below.
            Context context = ApplicationLoader.app;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // Tries the active network first and falls back to explicit mobile and Wi-Fi lookups
            // only when that gives no answer.
            if (activeNetInfo != null && (activeNetInfo.isConnectedOrConnecting() || activeNetInfo.isAvailable())) {
                return true;
            }
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobNetInfo != null && mobNetInfo.isConnectedOrConnecting()) {
                return true;
            }
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return wifiNetInfo != null && wifiNetInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            // Any failure, including a missing context or service, counts as connected.
            return true;
        }
    }

    public static boolean isValidPhone(CharSequence target) {
        // The whole text must match: a leading 1, one character from the class, then nine digits,
        // so 13812345678 passes; a null target throws.
        Pattern p = Pattern.compile("^[1][3,4,5,8][0-9]{9}$");
        Matcher m = p.matcher(target);
        return m.matches();
    }

    public static float toKilometers(int meters) {
        // Rounds to two decimals through text, written with a point in any language: 1234 gives
        // "1.23", then 1.23f. 500 formats as ".50", which still parses to 0.5.
        return Float.parseFloat(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(meters / 1000F));
    }

}
