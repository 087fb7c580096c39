/*
 * Keeps a foreground service running that listens for screen on and off broadcasts and, on each
 * one, starts LockMain to show the study lock screen. Refresh is the static entry point: it checks
 * login, the lockscreen privilege and overlay permission. If they pass, it starts this service
 * when isRuning is false and posts EventLockscreen(true) otherwise. onCreate and onStartCommand
 * both call registerComponent, whose mReceiverRegistered guard registers the receiver once, and
 * onDestroy unregisters it.
 */
package com.zenrivik.book.mj_service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenrivik.book.HomeActivity;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.event.EventLockscreen;
import com.zenrivik.book.utils.UIUtil;

import org.greenrobot.eventbus.EventBus;

public class LockService extends Service {
    private static final String TAG = "FxLockService";
    public static int h;
    public static int k;
    /**
     * Built once in onCreate and reused by the receiver; starting LockMain while it already runs
     * does not add a second overlay, because only LockMain's onCreate adds the window.
     */
    private Intent mintent;
    /**
     * Read by Refresh to choose between starting the service and posting an event.
     */
    public static Boolean isRuning=false;
    Notification notification;
    private boolean mReceiverRegistered = false;

    /**
     * Same gating as the floating service's Refresh, but keyed on lockscreen instead of floating;
     * a user with lockscreen = 0 gets the privilege toast and nothing starts.
     */
    public static void  Refresh(Context context) {
        if (TextUtils.isEmpty(MyApplication.getUserInfo().username)){
            UIUtil.showToast("您暂未登录，无法使用锁屏记忆功能");
            return;
        }
        if (MyApplication.getUserInfo().lockscreen<=0){
            UIUtil.showToast("对不起，您当前没有锁屏记忆特权，该功能无法使用");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(!Settings.canDrawOverlays(context)) {
                Toast.makeText(MyApplication.getAppContext(), "没有主要功能权限！请去系统设置开启", Toast.LENGTH_LONG).show();
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                    // Leads the user to the overlay permission screen that LockMain's window
                    // needs; the service is not started on this call, so Refresh must be called
                    // again after the grant.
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
            }else {
                if (isRuning==false){
                    Intent intent=new Intent(context,LockService.class);
                    HomeActivity.safeStartService(context,intent);
                }else {
                    // Already running: only the event is posted, because a new start would reach
                    // onStartCommand, which just re-checks the receiver.
                    EventBus.getDefault().post(new EventLockscreen(true));
                }
            }
        }else {
            if (isRuning==false){
                Intent intent=new Intent(context,LockService.class);
                HomeActivity.safeStartService(context,intent);
            }else {
                EventBus.getDefault().post(new EventLockscreen(true));
            }
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRuning=true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }

        mintent= new Intent(this, LockMain.class);
        mintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        registerComponent();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        isRuning=false;
        // Unregisters from the application context, matching registerComponent; a new instance
        // starts with mReceiverRegistered false and registers again.
        getApplicationContext().unregisterReceiver(mScreenOnOrOffReceiver);
        System.out.println("lock service on destroy ");
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        // The guard makes this second call after onCreate harmless; START_STICKY asks the system
        // to recreate the service after it is killed, later calling onStartCommand with a null
        // intent.
        registerComponent();
        return  START_STICKY;
    }

    /**
     * Channel my_lockscreen_channel_02 and foreground id 14 keep this notification separate from
     * LockMain's.
     */
    private void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        String CHANNEL_ONE_ID ="my_lockscreen_channel_02";
        String CHANNEL_ONE_NAME = getString(R.string.channel_name);
        String CHANNEL_ONE_ID_DESCRIPTION = getString(R.string.channel_lockscreen_description);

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
                .setContentText("正在运行锁屏记忆法")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setChannelId(CHANNEL_ONE_ID);
        notification = builder.build();
        startForeground(14, notification);//服务要运行在前台，必须提供 Notification 对象。
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (notification != null)
            startForeground(14, notification);
    }

    /**
     * Acts only on screen on and off; PHONE_STATE is in the filter but matches neither test, so
     * call-state broadcasts are ignored. On a match it disables the system keyguard through a
     * KeyguardLock tagged with TAG, then starts LockMain.
     */
    private  BroadcastReceiver mScreenOnOrOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("判断是否关屏前没问题");
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)
                    || intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                KeyguardManager m = (KeyguardManager)context.getSystemService(KEYGUARD_SERVICE);
                KeyguardManager.KeyguardLock k = m.newKeyguardLock(TAG);
                k.disableKeyguard();
                System.out.println("已启用初中高中知识点的锁屏");
                startService(mintent);
            }
        }
    };
    /**
     * Screen on and off broadcasts reach only receivers registered at runtime, so registration
     * happens here on the application context.
     */
    private void registerComponent() {
        if (mReceiverRegistered) {
            return;
        }
        System.out.println("锁屏的接收器没问题");
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction("android.intent.action.PHONE_STATE");
        getApplicationContext().registerReceiver(mScreenOnOrOffReceiver,filter);
        mReceiverRegistered = true;
    }
}
