/*
 * Writes debug and error lines to the Android log under one tag. Each message is prefixed with the
 * thread id and the short class and method name of the code that logged it.
 */
package com.syterex.rescue.utils;

import android.util.Log;

import com.android.volley.VolleyLog;

import java.util.Locale;

public class RescueLog {

    public static String TAG = "Rescue";

    public static boolean debugEnabled = false;

    public static void debug(String logMessage, Object... args) {
        Log.d(TAG, buildMessage(logMessage, args));
    }

    public static void error(String logMessage, Object... args) {
        Log.e(TAG, buildMessage(logMessage, args));
    }

    private static String buildMessage(String msg, Object... args) {
        String message = msg;
        if (args != null) {
            // A varargs call always passes a non-null array, even with no arguments, so every
            // message goes through String.format and a literal % must be written as %%.
            message = String.format(Locale.US, msg, args);
        }
        StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();
        String caller = "<unknown>";
        // Index 0 is buildMessage and index 1 is debug or error, so starting at 2 lands on the
        // code that called them.
        for (int i = 2; i < trace.length; i++) {
            Class<?> clazz = trace[i].getClass();
            if (!clazz.equals(VolleyLog.class)) {
                String callingClass = trace[i].getClassName();
                // Strips the package and then any outer-class prefix, so a.b.Outer$Inner becomes
                // Inner.
                callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
                callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);
                caller = callingClass + "." + trace[i].getMethodName();
                break;
            }
        }
        // Produces text such as "[1] Inner.run: saved", where 1 is the current thread's id.
        return String.format(Locale.US, "[%d] %s: %s",
                Thread.currentThread().getId(), caller, message);
    }
}
