/*
 * Shows a floating memory overlay from a foreground service, but only after login, privilege and
 * overlay-permission checks pass. Refresh is the static entry point: it reads the user info from
 * MyApplication and sends the user to overlay settings when drawing over other apps is not
 * permitted. Otherwise it starts the service, or, when isRuning says an instance already exists,
 * posts EventFloating and EventInt(MSG_SHUAXIN) on the default EventBus instead. onCreate sets
 * isRuning, promotes the service to the foreground on Android 8.0+ and shows a MyFloatDialog built
 * on the application context. onDestroy clears the flag and dismisses that dialog.
 */
package com.zenrivik.book.mj_service;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenrivik.book.HomeActivity;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.event.EventFloating;
import com.zenrivik.book.event.EventInt;
import com.zenrivik.book.notifition.NotificationsUntils;
import com.zenrivik.book.utils.UIUtil;
import com.yw.game.floatmenu.FloatLogoMenu;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FolatService extends Service{
    private BaseFloatDailog mBaseFloatDailog;
    private SharedPreferences txtsize;
    private SharedPreferences txtcolor;
    private static int StudyNumber=0;
    public SQLiteDatabase Re;
    private ArrayList<StudyData> studyDataList;
    public SQLiteDatabase zm;
    /**
     * Value carried in the EventInt that Refresh posts to an already running instance instead of
     * starting it again.
     */
    public static  final int MSG_SHUAXIN=49;
    /**
     * Static so that Refresh, which runs without an instance, can tell whether a service exists;
     * it becomes true in onCreate and false again only when onDestroy runs.
     */
    public static Boolean isRuning=false;
    private FloatLogoMenu mFloatMenu;
    Notification notification;

    /**
     * Checks run in this order: empty username, then a floating privilege count of zero or less,
     * each ending with a toast and no further action; only then is overlay permission considered.
     * Example: a user with floating = 0 sees the privilege toast even when overlay permission is
     * already granted.
     */
    public static void  Refresh(Context context) {
        if (TextUtils.isEmpty(MyApplication.getUserInfo().username)){
            UIUtil.showToast("您暂未登录，无法使用悬浮窗记忆功能");
            return;
        }
        if (MyApplication.getUserInfo().floating<=0){
            UIUtil.showToast("对不起，您当前没有悬浮窗记忆特权，该功能无法使用");
            return;
        }

        // Below API 23 canDrawOverlays does not exist, so the else branch at the bottom starts or
        // notifies the service with no permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(!Settings.canDrawOverlays(context)) {
                Toast.makeText(MyApplication.getAppContext(), "没有悬浮窗权限！请去系统设置开启", Toast.LENGTH_LONG).show();
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                    // Opens the system screen for granting drawing over other apps;
                    // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on a plain
                    // Context. The service is not started on this call, so Refresh must run again
                    // after the user grants the permission.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(intent);
                } else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
                    try{
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.MAIN");
                        intent.setClassName("com.android.settings", "com.android.settings.ManageApplications");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(intent);
                    } catch ( Exception e ) {
                        Intent intent2 = new Intent( Settings.ACTION_SETTINGS);
                        context.startActivity(intent2);
                    }
                }
            }  else {
                // The dialog is created in onCreate, which a repeated start would not run again,
                // so a running instance is reached through EventFloating(true) and
                // EventInt(MSG_SHUAXIN) instead.
                if (isRuning==true) {
                    EventBus.getDefault().post(new EventFloating(true));
                    EventBus.getDefault().post(new EventInt(MSG_SHUAXIN));
                }else {
                    // isRuning becomes true only once onCreate runs, so two quick calls made
                    // before that can both reach this start.
                    Intent intent = new Intent(context,FolatService.class);
                    HomeActivity.safeStartService(context,intent);
                }
            }
        } else {
            if (isRuning==true) {
                EventBus.getDefault().post(new EventFloating(true));
                EventBus.getDefault().post(new EventInt(MSG_SHUAXIN));
            }else {
                Intent intent = new Intent(context,FolatService.class);
                HomeActivity.safeStartService(context,intent);
            }
        }
    }

    int delaytime=1000;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        Log.d("FolatService","onCreate");
        super.onCreate();
        // Checks app op 24 through NotificationsUntils; the result only drives a log entry and a
        // toast, and startup continues even when it is not MODE_ALLOWED.
        int result=NotificationsUntils.checkOp(this,24);
        if(result!=AppOpsManager.MODE_ALLOWED){
            Log.e("FolatService","没有悬浮窗权限");
            Toast.makeText(this, "没有悬浮窗权限！请去系统设置开启", Toast.LENGTH_LONG).show();
        }
        isRuning=true;

        // On 8.0+ the channel method also calls startForeground, so the notification is posted
        // before the dialog appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }

        // The dialog is built on the application context rather than the service and stays shown
        // until onDestroy dismisses it.
        mBaseFloatDailog = new MyFloatDialog(MyApplication.getAppContext());
        mBaseFloatDailog.show();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (mBaseFloatDailog != null) {

            return super.onStartCommand(intent, flags, startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * 8.0 及以上版本创建通知渠道，并以前台服务运行
     */

    private void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        String CHANNEL_ONE_ID ="my_floating_channel_01";
        String CHANNEL_ONE_NAME = getString(R.string.channel_name);
        String CHANNEL_ONE_ID_DESCRIPTION = getString(R.string.channel_floating_description);

        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME,
                NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription(CHANNEL_ONE_ID_DESCRIPTION);
        notificationChannel.enableLights(false);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.enableVibration(true);
        notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        notificationManager.createNotificationChannel(notificationChannel);
        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentTitle("初中高中知识点")
                .setContentText("正在运行悬浮窗记忆法")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setChannelId(CHANNEL_ONE_ID);
        notification = builder.build();
        startForeground(12, notification);//服务要运行在前台，必须提供 Notification 对象。
    }

    @Override
    public void onDestroy(){
        // Cleared before the dialog is dismissed so that a Refresh after this point starts a fresh
        // service instead of posting events to a dying one.
        isRuning=false;
        if(mBaseFloatDailog!=null)
        {
            mBaseFloatDailog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.d("FolatService", "onStart");
        setForeground_2(true);
        if (notification != null)
            startForeground(12, notification);
    }

    private void setForeground_2(boolean isForeground) {
    }

    public static void setMainfloatHandler(Handler handler) {
    }

}
