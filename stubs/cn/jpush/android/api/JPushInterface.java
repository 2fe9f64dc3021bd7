// Plain stand-in for the JPush SDK (cn.jpush.android.api): alias registration and the push cloud's delivery.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** A JSON object string. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPush";
    private static boolean debugMode;
    private static Context context;
    private static String alias;
    private static Set<String> tags;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Pushes go to this context; a later init replaces it. */
    public static void init(Context context) {
        JPushInterface.context = context;
    }

    /**
     * Keeps the alias and tags (null keeps the earlier one) and answers 0 on the main looper.
     */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        if (alias != null) {
            JPushInterface.alias = alias;
        }
        if (tags != null) {
            JPushInterface.tags = tags;
        }
        if (debugMode) {
            Log.d(TAG, "alias " + JPushInterface.alias + ", tags " + JPushInterface.tags);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }

    /**
     * The push cloud's side: delivers the message as the SDK's broadcast to the app when the alias
     * is the registered one. Returns whether it was delivered.
     */
    public static boolean pushMessage(String alias, String message, String extraJson) {
        final Context target = context;
        if (target == null || alias == null || !alias.equals(JPushInterface.alias)) {
            return false;
        }
        final Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.setPackage(target.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extraJson);
        if (debugMode) {
            Log.d(TAG, "push to " + alias + ": " + message + " " + extraJson);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.sendBroadcast(intent);
            }
        });
        return true;
    }
}
