/*
 * Runs a foreground service that locates the device on a timer and uploads the track of an active
 * rescue. onCreate schedules a repeating broadcast alarm, builds the LocationHelper and sets the
 * user ID as the JPush alias unless that already succeeded. Each onStartCommand with the LOCATION
 * action asks for one fix when the user is working and the license flag holds. The fix arrives as
 * a LocationHolder event and is sent through ApiService. The reply comes back as a
 * RescueEntityHolder event, which either saves the confirmed track or clears the license flag.
 */
package com.syterex.rescue.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v7.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.syterex.rescue.ApplicationLoader;
import com.syterex.rescue.R;
import com.syterex.rescue.data.RecordTrackStore;
import com.syterex.rescue.data.UserStore;
import com.syterex.rescue.data.entity.Entity;
import com.syterex.rescue.data.entity.RecordTrackEntity;
import com.syterex.rescue.data.entity.UserEntity;
import com.syterex.rescue.data.network.ApiService;
import com.syterex.rescue.data.network.ApiServiceImpl;
import com.syterex.rescue.event.BundleHolder;
import com.syterex.rescue.event.LocationHolder;
import com.syterex.rescue.event.RescueEntityHolder;
import com.syterex.rescue.support.location.LocationData;
import com.syterex.rescue.support.location.LocationHelper;
import com.syterex.rescue.ui.activities.RescueActivity;
import com.syterex.rescue.utils.RescueLog;

import de.greenrobot.event.EventBus;

public class LocationService extends Service {

    static final String TAG = LocationService.class.getSimpleName();

    /**
     * The alarm period in milliseconds (10 seconds), also used as the delay before the first
     * alarm.
     */
    private final long interval = 10 * 1000;

    private int alarmType = AlarmManager.ELAPSED_REALTIME_WAKEUP;
    /**
     * This is computed when the service object is built, so the first alarm fires about 10 seconds
     * later on the elapsed-realtime clock. The WAKEUP type wakes the device for it.
     */
    private long firstTriggerTime = SystemClock.elapsedRealtime() + interval;

    /**
     * A server reply with status 16 clears this flag, and a UserEntity reply with status 1 sets it
     * again. While it is false, no fixes are requested or uploaded.
     */
    private boolean licenseValid = true;

    private PendingIntent alarmIntent;
    private AlarmManager alarmManager;

    private LocationData locationData;
    private LocationHelper locationHelper;
    private ApiService trackUploader;

    private RecordTrackEntity track;

    /**
     * The callbacks and the handler keep this service so that a timed-out JPush call can be sent
     * again later through retryHandler with MSG_SET_ALIAS or MSG_SET_TAGS.
     */
    final TagAliasCallback aliasCallback = new AliasCallback(this);
    final TagAliasCallback tagsCallback = new TagsCallback(this);
    static final int MSG_SET_ALIAS = 1001;
    static final int MSG_SET_TAGS = 1002;
    final Handler retryHandler = new RetryHandler(this);

    /**
     * Uses the LOCATION action, the only action that onStartCommand acts on.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LocationService.class);
        intent.setAction("com.syterex.rescue.action.LOCATION");
        context.startService(intent);
    }

    /**
     * Posts notification id 1, which opens RescueActivity when tapped and uses the default sound,
     * vibration and lights. It has the same id as the foreground notification, so it replaces that
     * notification's content.
     */
    public void showNotification() {
        //点击后打开RescueActivity
        PendingIntent pi = PendingIntent.getActivity(this,0,new Intent(this,RescueActivity.class),0);

        //加载图标资源
        Bitmap bmp= BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);

        //新建状态栏通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(getResources().getString(R.string.notification_new_message))
                .setWhen(System.currentTimeMillis())
                .setContentTitle(getResources().getString(R.string.notification_title))
                .setContentText(getResources().getString(R.string.notification_new_message))
                .setLargeIcon(bmp).setContentIntent(pi)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true);

        Notification noti = builder.build();
        //获得通知管理器
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //通知id
        notificationManager.notify(1, noti);
    }

    /**
     * 通知管理器
     */
    private NotificationManager notificationManager;

    public LocationService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RescueLog.debug(TAG + "###-->onCreate");

        // Priority 1 puts this subscriber ahead of lower-priority ones. That order matters because
        // the handlers below cancel delivery of the events they consume.
        EventBus.getDefault().register(this, 1);

        alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        // Each alarm tick sends this broadcast action rather than starting the service directly.
        alarmIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.syterex.rescue.broadcast.action.LOCATION"), 0);
        trackUploader = new ApiServiceImpl(getApplicationContext());
        alarmManager.setRepeating(alarmType, firstTriggerTime, interval, alarmIntent);

        locationData = new LocationData();
        locationHelper = new LocationHelper(ApplicationLoader.getInstance().getApplicationContext());
        try {
            SharedPreferences preferences = this.getSharedPreferences("jpushconfig", Context.MODE_PRIVATE);
            // AliasCallback writes this flag on success, so the alias is sent again only until one
            // attempt succeeds. An exception here, such as from a missing user, is logged and does
            // not stop the rest of onCreate.
            if (!preferences.getBoolean("setaliasandtags", false)) {
                JPushInterface.setAliasAndTags(ApplicationLoader.getInstance(), "" + UserStore.getUser().getUSER_ID(), null, aliasCallback);
            }

        } catch (Exception e) {
            RescueLog.error("##### 捕获JPushInterface异常");
        }

        CharSequence text = getText(R.string.notification_message);

        Intent notificationIntent = new Intent(this, RescueActivity.class);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        Notification notification = new NotificationCompat.Builder(this).setSmallIcon(R.mipmap.logo)
                .setTicker(getText(R.string.notification_title)).setWhen(System.currentTimeMillis())
                .setContentTitle(getText(R.string.notification_title)).setContentText(text)
                .setContentIntent(pendingIntent).build();

        // Notification id 1 keeps the service in the foreground, so the system treats it as
        // user-visible work.
        startForeground(1, notification);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Status 100 marks a reply to a track upload, and such events are consumed by cancelling
     * further delivery. For a RecordTrackEntity, code 1 copies the confirmed rescue id, creation
     * time, coordinate and car location into the stored track and saves it, so later uploads
     * continue that track. Code 16 clears licenseValid, and codes 0 and 15 only log the message.
     * For any other status, only a UserEntity with code 1 is acted on: it restores licenseValid.
     */
    public void onEvent(RescueEntityHolder holder) {
        if (holder.getStatus() == 100) {
            Entity entity = holder.getEntity();
            if (entity != null && entity instanceof RecordTrackEntity) {
                if (entity.getSTATUS_CODE() == 1) {
                    RescueLog.debug(TAG + " -->上报轨迹成功");
                    RecordTrackEntity confirmedTrack = (RecordTrackEntity) entity;
                    RecordTrackStore.getTrack().setRescId(confirmedTrack.getRescId());
                    RecordTrackStore.getTrack().setCreateTime(confirmedTrack.getCreateTime());
                    RecordTrackStore.getTrack().setCoordinate(confirmedTrack.getCoordinate());
                    RecordTrackStore.getTrack().setCarLocation(confirmedTrack.getCarLocation());
                    RecordTrackStore.saveTrack();
                } else if (entity.getSTATUS_CODE() == 15) {
                    RescueLog.error(entity.getRESULT_MSG());
                } else if (entity.getSTATUS_CODE() == 0) {
                    RescueLog.error(entity.getRESULT_MSG());
                } else if (entity.getSTATUS_CODE() == 16) {
                    RescueLog.error(TAG + " -->license key 失效，停止服务");
                    licenseValid = false;
                }
            }
            EventBus.getDefault().cancelEventDelivery(holder);
        } else {
            if (holder.getEntity() != null && holder.getEntity() instanceof UserEntity) {
                if (holder.getEntity().getSTATUS_CODE() == 1) {
                    licenseValid = true;
                }
            }
        }
    }

    public void onEvent(BundleHolder bundle){
        showNotification();
    }

    /**
     * Only fixes requested as LOCATE_TYPE_UPLOAD_TRACK are handled and consumed here; other fixes
     * pass on to other subscribers.
     */
    public void onEvent(LocationHolder locationHolder) {
        if (locationHolder.getResultCode() == LocationHelper.LOCATE_TYPE_UPLOAD_TRACK) {
            RescueLog.debug(TAG + " EventBus recieve LocationEvent");
            BDLocation location = locationHolder.getLocation();
            locationData.updateLocation(location);
            String currLocation = locationData.getCoordinate();
            String currAddress = locationData.getAddress();
            if (UserStore.getUser() != null) {
                if (UserStore.getUser().getIsWorking() == 1 && licenseValid) {
                    // A stored creation time of zero or less means no upload has been confirmed
                    // yet. In that case the current time and location serve as both the start
                    // point and the current point, so the call sends (rescId, now, here, now,
                    // here, address). Otherwise the stored start time and coordinate are sent
                    // along with the new point.
                    if (RecordTrackStore.getTrack() != null && RecordTrackStore.getTrack().getCreateTime() <= 0) {
                        RescueLog.debug(TAG + " -->上报轨迹 第一次");
                        long currentTime = System.currentTimeMillis();
                        // The rescue id comes from the track snapshot taken in onStartCommand, not
                        // from a fresh read of the store.
                        int rescId = track.getRescId();
                        trackUploader.recordTrack(rescId, currentTime, currLocation, currentTime, currLocation, currAddress);
                    } else {
                        RescueLog.debug(TAG + " -->上报轨迹 ..");
                        trackUploader.recordTrack(RecordTrackStore.getTrack().getRescId(), RecordTrackStore.getTrack().getCreateTime(),
                                RecordTrackStore.getTrack().getCoordinate(), System.currentTimeMillis(), currLocation, currAddress);
                    }
                }
            }
            EventBus.getDefault().cancelEventDelivery(locationHolder);
        }
    }

    /**
     * These counters are static, so they outlast re-creation of the service within the same
     * process. They only feed the logs: the call count and the seconds between calls. For example,
     * calls at 1000 ms and 11000 ms log 10.
     */
    private static int locateCount = 0;
    private static long lastTime;
    private static long currentTime;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Reloads application data when no user is held, before the checks below read the user.
        if(!UserStore.hasUser()){
            ApplicationLoader.initData();
        }

        RescueLog.debug(TAG + "###-->onStartCommand");

        locateCount ++;

        if(locateCount ==1 ){
            lastTime= System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            RescueLog.debug(TAG+"用时 : %d ", ((currentTime- lastTime))/1000);
            lastTime = currentTime;
        }

        RescueLog.debug(TAG + "第 %d 次定位", locateCount);

        // A sticky restart can deliver a null intent; in that case only the counters above are
        // updated.
        if (intent != null) {
            if ("com.syterex.rescue.action.LOCATION".equals(intent.getAction())) {
                track = RecordTrackStore.getTrack();
                if (UserStore.getUser() != null && UserStore.getUser().getIsWorking() == 1 && licenseValid) {
                    locationHelper.requestLocate(LocationHelper.LOCATE_TYPE_UPLOAD_TRACK);
                } else {
                    if (!licenseValid) {
                        RescueLog.debug(TAG + " -->停止上报 LicenceKey 失效");
                    } else {
                        RescueLog.debug(TAG + " -->停止上报 无救援中任务");
                    }
                }
            }

        }
        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
}
