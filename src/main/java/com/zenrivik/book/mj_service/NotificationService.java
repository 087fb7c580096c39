/*
 * Keeps a foreground service showing one not-yet-remembered study item at a time in a custom
 * ongoing notification, whose buttons mark the item remembered, advance to the next one, or play
 * it aloud. getData fills studyDataList from the studydata table, the static StudyNumber indexes
 * the item on screen, and Start rebuilds mRemoteViews and reposts notification 200 in the
 * foreground. Button taps come back as broadcasts on a per-instance action handled by the inner
 * receiver, while other screens reach the service through EventBus numbers (MSG_REMEMBER,
 * MSG_SHUAXIN) handled in Event. onCreate must set mNotificationManager and mRemoteViews before
 * its first Start call, and onDestroy undoes the EventBus and receiver registrations.
 */
package com.zenrivik.book.mj_service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.model.Response;
import com.zenrivik.book.AppService;
import com.zenrivik.book.HomeActivity;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.event.EventBoolen;
import com.zenrivik.book.event.EventInt;
import com.zenrivik.book.event.EventLoginSucessful;
import com.zenrivik.book.model.User;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.notifition.ZtlDatabaseHelper;
import com.zenrivik.book.utils.BaseTools;
import com.zenrivik.book.utils.GetDateUtil;
import com.zenrivik.book.utils.UIUtil;

import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class NotificationService extends Service {
    /**
     * Set in onCreate and onStart, cleared in onDestroy; Refresh reads it to choose between
     * posting a reload event to the live instance and starting a new one.
     */
    public static Boolean isRuning = false;
    private ZtlDatabaseHelper dbHelper;
    public SQLiteDatabase ztl;
    public SQLiteDatabase jzl;
    private Cursor cs;
    private Context context;
    private String title, content;
    int notifyId = 101;
    public static final String ACTION_BUTTON = "com.notifications.intent.action.ButtonClick";
    public static final String INTENT_BUTTONID_TAG = "ButtonId";
    /**
     * The random UUID suffix gives each service instance its own action string, so only the
     * receiver registered by this instance matches the PendingIntents it builds in Start.
     */
    private final String buttonAction = ACTION_BUTTON + "." + UUID.randomUUID().toString();
    /** 通知栏 按钮1 */
    public static final int BUTTON_PREV_ID = 1;
    /** 通知栏 按钮2 */
    public static final int BUTTON_NEXT_ID = 2;

    /**
     * Each button id doubles as the PendingIntent request code in Start, which keeps the three
     * broadcasts as separate PendingIntents instead of one whose extras FLAG_UPDATE_CURRENT would
     * overwrite.
     */
    public static final int BUTTON_SOUND = 3;

    /**
     * Numbers carried by EventInt: MSG_REMEMBER marks the shown item remembered, MSG_SHUAXIN
     * reloads the list from the database.
     */
    public static final int MSG_REMEMBER = 165;
    public static final int MSG_SHUAXIN = 177;
    public ButtonBroadcastReceiver bReceiver;

    private ArrayList<StudyData> studyDataList;
    private String kemu;
    RemoteViews mRemoteViews;
    private AdapterView.OnItemClickListener listclick;
    private View CustomView;
    private Handler hanlder;
    /**
     * Index into studyDataList of the item on screen; being static it outlives a service instance,
     * so a restart resumes at the same position unless getData finds it out of range and resets it
     * to 0.
     */
    private static int StudyNumber = 0;
    NotificationCompat.Builder mBuilder;
    TextView tx, tx1;
    private static final String TAG = "ButtonBroadcastReceiver";
    private MediaPlayer mp;
    /**
     * Holds the title last passed to Start; the sound button reads it, so it always plays what is
     * currently displayed.
     */
    private static String chStr = "a";

    public NotificationService() {

    }

    /**
     * Entry point for other code: it refuses with a toast when no username is set or notifition is
     * zero or below, otherwise reloads the running instance through MSG_SHUAXIN or starts the
     * service so onCreate does the first load.
     */
    public static void Refresh(Context context) {
        if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            UIUtil.showToast("您暂未登录，无法使用状态栏记忆功能");
            return;
        }
        if (MyApplication.getUserInfo().notifition <= 0) {
            UIUtil.showToast("对不起，您当前没有状态栏记忆特权，该功能无法使用");
            return;
        }
        if (NotificationService.isRuning) {
            EventBus.getDefault().post(new EventInt(MSG_SHUAXIN));
        } else {
            HomeActivity.safeStartService(context, new Intent(context, NotificationService.class));
        }
    }

    /**
     * MAIN thread mode means RemoteViews, toasts and the list are touched on the main thread, the
     * same thread the broadcast receiver runs on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventInt mEventInt) {

        switch (mEventInt.getNumber()) {
            case MSG_REMEMBER:
                // The update object only sets date and remember, and every row with the shown
                // item's name and type "0" gets them, which takes those rows out of what getData's
                // remember = 0 query returns.
                String dateFormat = GetDateUtil.getDateFormat();
                StudyData remberData =new StudyData();
                remberData.setDate(dateFormat);
                remberData.setRemember(true);
                remberData.updateAll("name = ? and type = ?", studyDataList.get(StudyNumber).getName(),"0");

                // Removing shifts the next item into StudyNumber. With [A,B,C] at 0, A is marked
                // and B comes next, leaving [B,C] at index 0.
                studyDataList.remove(StudyNumber);


                // The reward request runs only with a username; on code 0 it shows a toast,
                // replaces MyApplication.userInfo with the returned user and posts
                // EventLoginSucessful so listeners refresh.
                if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                    AppService.getInstance().updateStudyTaskInfoAsync(MyApplication.getUserInfo().username, new JsonCallback<LslResponse<User>>() {
                        @Override
                        public void onSuccess(Response<LslResponse<User>> response) {
                            if (response.body().code == 0) {
                                UIUtil.showToast("学习任务完成，学币+20");
                                MyApplication.userInfo = response.body().data;
                                EventBus.getDefault().post(new EventLoginSucessful(true));
                            }

                        }
                    });
                }


                // Picks what to show after the removal: the item now at the same index, or index 0
                // when the removed item was last, e.g. [A,B] at 1 becomes [A] and shows A; an
                // empty list gets the placeholder text, hidden buttons and a stopService request.
                if (studyDataList.size() > StudyNumber) {
                    title = studyDataList.get(StudyNumber).getName();
                    content = studyDataList.get(StudyNumber).getNeirong();
                    kemu = studyDataList.get(StudyNumber).getKemu();
                    // The sound button is shown only for these five kemu values, and hidden for
                    // every other item.
                    if (kemu.equals("单词") || kemu.equals("初一词汇") || kemu.equals("初二词汇") || kemu.equals("初三词汇") || kemu.equals("高中3500")) {
                        mRemoteViews.setViewVisibility(R.id.notification_sound, View.VISIBLE);
                    } else {
                        mRemoteViews.setViewVisibility(R.id.notification_sound, View.GONE);
                    }

                } else if (studyDataList.size() > 0) {
                    StudyNumber = 0;
                    title = studyDataList.get(StudyNumber).getName();
                    content = studyDataList.get(StudyNumber).getNeirong();
                    kemu = studyDataList.get(StudyNumber).getKemu();
                    if (kemu.equals("单词") || kemu.equals("初一词汇") || kemu.equals("初二词汇") || kemu.equals("初三词汇") || kemu.equals("高中3500")) {
                        mRemoteViews.setViewVisibility(R.id.notification_sound, View.VISIBLE);
                    } else {
                        mRemoteViews.setViewVisibility(R.id.notification_sound, View.GONE);
                    }
                } else {
                    title = "状态栏记忆法";
                    content = "闻鸡起舞，天道酬勤！";
                    mRemoteViews.setViewVisibility(R.id.notification_sound, View.GONE);
                    mRemoteViews.setViewVisibility(R.id.ll_custom_button,View.GONE);
                    mRemoteViews.setViewVisibility(R.id.btn_custom_before,View.GONE);
                    Toast.makeText(getApplicationContext(), "恭喜！状态栏任务清空啦！", Toast.LENGTH_SHORT).show();
                    stopService(new Intent(this, NotificationService.class));

                }
                // Posted after every change so subscribers to EventBoolen can refresh their own
                // view of the list.
                EventBus.getDefault().post(new EventBoolen(true));
                Start(title, content);
                break;
            case MSG_SHUAXIN:
                // Reloads from the database but keeps StudyNumber, so the same position is shown
                // against the new list (getData sets it back to 0 when the new list is shorter).
                getData();
                EventBus.getDefault().post(new EventBoolen(true));
                // The button rows are made visible again here because emptying the list earlier
                // hid them, and a reload may bring items back.
                if (studyDataList.size() > 0) {
                    title = studyDataList.get(StudyNumber).getName();
                    content = studyDataList.get(StudyNumber).getNeirong();
                    kemu = studyDataList.get(StudyNumber).getKemu();
                    if (kemu.equals("单词") || kemu.equals("初一词汇") || kemu.equals("初二词汇") || kemu.equals("初三词汇") || kemu.equals("高中3500")) {
                        mRemoteViews.setViewVisibility(R.id.notification_sound, View.VISIBLE);
                    } else {
                        mRemoteViews.setViewVisibility(R.id.notification_sound, View.GONE);
                    }
                    mRemoteViews.setViewVisibility(R.id.ll_custom_button,View.VISIBLE);
                    mRemoteViews.setViewVisibility(R.id.btn_custom_before,View.VISIBLE);

                } else {
                    title = "状态栏记忆法";
                    content = "闻鸡起舞，天道酬勤！";
                    mRemoteViews.setViewVisibility(R.id.notification_sound, View.GONE);
                    Toast.makeText(getApplicationContext(), "恭喜！状态栏任务清空啦！", Toast.LENGTH_SHORT).show();
                    stopService(new Intent(this, NotificationService.class));

                }
                // Start runs even on the empty branch, so the placeholder text is posted while the
                // stop request is processed.
                Start(title, content);
                break;
        }
    }

    /**
     * Replaces the list rather than appending, so repeated reloads never duplicate items.
     */
    private void getData() {

        studyDataList = new ArrayList<>();
        // Only rows with type 0 that are not yet remembered are loaded; the query arguments are
        // passed as strings.
        Cursor cursor = DataSupport.findBySQL("select * from studydata where type = ? and remember = ?", "0","0");
        while (cursor.moveToNext()) {
            Boolean remember ;
            // Columns are read by position (1 to 5), so the constructor arguments depend on the
            // studydata table's column order.
            if(cursor.getInt(5)==1){
                 remember = true;
            }else {
                 remember = false;
            }

            studyDataList.add(new StudyData(cursor.getString(1), 0, cursor.getString(3), cursor.getString(4), cursor.getString(2), remember));
        }
        cursor.close();
        // Clamps the saved index after a reload, e.g. index 4 with a new list of 3 items becomes
        // 0; an empty list also sets it to 0.
        if (StudyNumber >= studyDataList.size()) StudyNumber = 0;

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Flag and EventBus registration come first so a Refresh during creation already posts to
        // this instance.
        isRuning = true;
        EventBus.getDefault().register(this);
        // Must run before Start, which posts through mNotificationManager.
        initService();
        System.out.printf("NotificationService onCreate ");
        getData();

        // Created once per instance; Start and both handlers only change its views, so visibility
        // set earlier carries over to later notifications.
        mRemoteViews = new RemoteViews(getPackageName(), R.layout.notification);
        // getData has already clamped StudyNumber, so a non-empty list shows the item at the saved
        // index.
        if (studyDataList.size() > StudyNumber) {
            title = studyDataList.get(StudyNumber).getName();
            content = studyDataList.get(StudyNumber).getNeirong();
            kemu = studyDataList.get(StudyNumber).getKemu();
            if (kemu.equals("单词") || kemu.equals("初一词汇") || kemu.equals("初二词汇") || kemu.equals("初三词汇") || kemu.equals("高中3500")) {
                mRemoteViews.setViewVisibility(R.id.notification_sound, View.VISIBLE);
            } else {
                mRemoteViews.setViewVisibility(R.id.notification_sound, View.GONE);
            }
        } else if (studyDataList.size() > 0) {

            title = studyDataList.get(0).getName();
            content = studyDataList.get(0).getNeirong();
            kemu = studyDataList.get(0).getKemu();
            if (kemu.equals("单词") || kemu.equals("初一词汇") || kemu.equals("初二词汇") || kemu.equals("初三词汇") || kemu.equals("高中3500")) {
                mRemoteViews.setViewVisibility(R.id.notification_sound, View.VISIBLE);
            } else {
                mRemoteViews.setViewVisibility(R.id.notification_sound, View.GONE);
            }

        } else {

            // With nothing to review the placeholder is shown without the buttons, yet the service
            // keeps running until Refresh or a button event acts on it.
            title = "状态栏记忆法";
            content = "闻鸡起舞，天道酬勤！";
            mRemoteViews.setViewVisibility(R.id.notification_sound, View.GONE);
            mRemoteViews.setViewVisibility(R.id.ll_custom_button,View.GONE);
            mRemoteViews.setViewVisibility(R.id.btn_custom_before,View.GONE);

        }


        Start(title, content);

        // The receiver is registered after the first notification is posted and is unregistered in
        // onDestroy.
        initButtonReceiver();
    }

    /**
     * Service's default implementation also calls onStart below, which re-promotes the service
     * with the last notification.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    private void createNotificationChannel() {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence name = getString(R.string.channel_name);
        String description = getString(R.string.channel_notification_description);
        int importance = NotificationManager.IMPORTANCE_HIGH; // 创建高重要性的通道
        NotificationChannel channel = new NotificationChannel("my_notification_channel_01", name, importance);
        channel.setDescription(description);
        // 配置通知渠道的属性
        channel.enableLights(false);
        channel.setLightColor(Color.RED);
        channel.enableVibration(true);
        channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        // 向系统注册通知渠道，注册后不能改变重要性以及其他通知行为
        mNotificationManager.createNotificationChannel(channel);

// 通知渠道的id
        String id = "my_notifition_channel_01";
// Create a notification and set the notification channel.

        Notification notification = new Notification.Builder(this)
                .setContentTitle("初中高中知识点")
                .setContentText("正在运行状态栏记忆法")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setChannelId(id)
                .build();

        startForeground(1, notification);

    }


    /**
     * Rebuilds the whole notification from mRemoteViews and the current fields, so every caller
     * sets title, content, kemu and view visibility before calling it.
     */
    private void Start(String bntitle, String bncontent) {
        this.chStr = bntitle;
        String CHANNEL_ID = "200";// The id of the channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);

        // Html.fromHtml lets titles and content carry HTML markup into the notification text.
        mRemoteViews.setTextViewText(R.id.notification_title, Html.fromHtml(bntitle));
        mRemoteViews.setTextViewText(R.id.notification_content, Html.fromHtml(bncontent));
        System.out.println("this is A Notification");

        // Below this system version the before button and its row are hidden on each rebuild.
        if (BaseTools.getSystemVersion() <= 9) {
            mRemoteViews.setViewVisibility(R.id.ll_custom_button, View.GONE);
            mRemoteViews.setViewVisibility(R.id.btn_custom_before,View.GONE);

        }

        // One Intent is reused with its ButtonId extra overwritten before each getBroadcast, and
        // the distinct request codes give three entries: code 1 carries id 1, code 2 id 2, code 3
        // id 3.
        Intent intent = new Intent(buttonAction);
        intent.setPackage(getPackageName());
        intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_PREV_ID);
        PendingIntent intent_prev = PendingIntent.getBroadcast(this, BUTTON_PREV_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_before, intent_prev);

        intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_NEXT_ID);
        PendingIntent intent_next = PendingIntent.getBroadcast(this, BUTTON_NEXT_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_next, intent_next);

        intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_SOUND);
        PendingIntent intentSound = PendingIntent.getBroadcast(this, BUTTON_SOUND, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.notification_sound, intentSound);


        // setOngoing keeps the notification from being swiped away while the service runs.
        builder.setContent(mRemoteViews)

                .setWhen(System.currentTimeMillis())// 通知产生的时间，会在通知信息里显示
                .setTicker("状态栏记忆已开启...")
                .setPriority(Notification.PRIORITY_MAX)// 设置该通知优先级
                .setOngoing(true)//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接),
                .setNumber(1)//显示数量
                .setSmallIcon(R.drawable.ic_launch_notification);//设置通知小ICON

        // Tapping the body opens NotificationDialog with the shown item, its position and the
        // whole list; FLAG_UPDATE_CURRENT on request code 0 makes each Start replace these extras
        // with the latest ones.
        Bundle bundle = new Bundle();
        bundle.putString("title", bntitle);
        bundle.putString("content", bncontent);
        bundle.putString("kemu", kemu);
        bundle.putInt("pos", StudyNumber);
        bundle.putSerializable("list", studyDataList);
        Intent notifyintent = new Intent(this, NotificationDialog.class);
        notifyintent.putExtras(bundle);
        notifyintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        //设置通知点击通知跳转
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notifyintent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(contentIntent);
        //刷新获取notify
        notify = builder.build();
        //点击状态栏通知不消失
        notify.flags = Notification.FLAG_ONGOING_EVENT;

        // On Android O and later, channel "200" is created on every call before posting; notify
        // and startForeground share id 200, so each call replaces the same notification instead of
        // adding one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            String description = getString(R.string.channel_notification_description);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(description);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            channel.enableVibration(true);

            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(channel);
                builder.setContentTitle("初中高中知识点")
                        .setContentText("正在运行状态栏记忆法");
                builder.setChannelId(CHANNEL_ID);
                mNotificationManager.notify(200, notify);
            }
            startForeground(200, notify);
        } else {
            if (mNotificationManager != null) {
                mNotificationManager.notify(200, notify);
            }
            startForeground(200, notify);
        }

    }

    /**
     * The notification built by the last Start call, reused by onStart to return to the
     * foreground.
     */
    Notification notify;
    NotificationManager manager;
    public NotificationManager mNotificationManager;

    /**
     * Listens only for this instance's buttonAction, the same string every button PendingIntent
     * carries.
     */
    private void initButtonReceiver() {
        System.out.println("this is A Notification initButtonReceiver");
        bReceiver = new ButtonBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(buttonAction);
        registerReceiver(bReceiver, intentFilter);
    }

    /**
     * An inner class, so it reads and changes the service's list, index and RemoteViews directly.
     */
    public class ButtonBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            System.out.println("this is A Notification onclicklisted");
            if (buttonAction.equals(action)) {
                System.out.println("this is A Notification Button onclicklisted");

                //通过传递过来的ID判断按钮
                int intExtra = intent.getIntExtra(INTENT_BUTTONID_TAG, 0);
                String title;
                String content;


                switch (intExtra) {
                    case BUTTON_SOUND:
                        // Plays chStr, the title given to the last Start call.
                        MjVoiceService.startPlay(MyApplication.getAppContext(), chStr);
                        break;
                    // This id marks the current item remembered like MSG_REMEMBER, except the
                    // reward request is sent before the database update and EventBoolen is posted
                    // after Start.
                    case BUTTON_PREV_ID:

                        if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                            AppService.getInstance().updateStudyTaskInfoAsync(MyApplication.getUserInfo().username, new JsonCallback<LslResponse<User>>() {
                                @Override
                                public void onSuccess(Response<LslResponse<User>> response) {
                                    if (response.body().code == 0) {
                                        UIUtil.showToast("学习任务完成，学币+20");
                                        MyApplication.userInfo = response.body().data;
                                        EventBus.getDefault().post(new EventLoginSucessful(true));
                                    }

                                }
                            });
                        }

                        String dateFormat = GetDateUtil.getDateFormat();

                        StudyData remberData =new StudyData();
                        remberData.setDate(dateFormat);

                        remberData.setRemember(true);
                        remberData.updateAll("name = ? and type = ?", studyDataList.get(StudyNumber).getName(),"0");

                        // Removal shifts the next item into StudyNumber, so the checks below
                        // choose between that item, a wrap to 0 and the empty state.
                        studyDataList.remove(StudyNumber);

                        if (studyDataList.size() > StudyNumber) {
                            title = studyDataList.get(StudyNumber).getName();
                            content = studyDataList.get(StudyNumber).getNeirong();
                            kemu = studyDataList.get(StudyNumber).getKemu();
                            if (kemu.equals("单词") || kemu.equals("初一词汇") || kemu.equals("初二词汇") || kemu.equals("初三词汇") || kemu.equals("高中3500")) {
                                mRemoteViews.setViewVisibility(R.id.notification_sound, View.VISIBLE);
                            } else {
                                mRemoteViews.setViewVisibility(R.id.notification_sound, View.GONE);
                            }
                        } else if (studyDataList.size() > 0) {

                            StudyNumber = 0;
                            title = studyDataList.get(StudyNumber).getName();
                            content = studyDataList.get(StudyNumber).getNeirong();
                            kemu = studyDataList.get(StudyNumber).getKemu();
                            if (kemu.equals("单词") || kemu.equals("初一词汇") || kemu.equals("初二词汇") || kemu.equals("初三词汇") || kemu.equals("高中3500")) {
                                mRemoteViews.setViewVisibility(R.id.notification_sound, View.VISIBLE);
                            } else {
                                mRemoteViews.setViewVisibility(R.id.notification_sound, View.GONE);
                            }
                        } else {
                            title = "状态栏记忆法";
                            content = "闻鸡起舞，天道酬勤！";

                            Toast.makeText(getApplicationContext(), "恭喜！状态栏任务清空啦！", Toast.LENGTH_SHORT).show();
                            stopService(new Intent(NotificationService.this, NotificationService.class));
                            mRemoteViews.setViewVisibility(R.id.notification_sound, View.GONE);
                            mRemoteViews.setViewVisibility(R.id.ll_custom_button,View.GONE);
                            mRemoteViews.setViewVisibility(R.id.btn_custom_before,View.GONE);

                        }
                        Start(title, content);

                        EventBus.getDefault().post(new EventBoolen(true));
                        break;

                    // Moves to the next item and wraps without touching the database, e.g. with 3
                    // items index 2 becomes 3, fails the size check and goes back to 0.
                    case BUTTON_NEXT_ID:

                        // The empty guard stops the wrap branch from reading index 0 of an empty
                        // list.
                        if (studyDataList.isEmpty()) break;
                        StudyNumber++;

                        if (studyDataList.size() > StudyNumber) {
                            title = studyDataList.get(StudyNumber).getName();
                            content = studyDataList.get(StudyNumber).getNeirong();
                            kemu = studyDataList.get(StudyNumber).getKemu();
                            if (kemu.equals("单词") || kemu.equals("初一词汇") || kemu.equals("初二词汇") || kemu.equals("初三词汇") || kemu.equals("高中3500")) {
                                mRemoteViews.setViewVisibility(R.id.notification_sound, View.VISIBLE);
                            } else {
                                mRemoteViews.setViewVisibility(R.id.notification_sound, View.GONE);
                            }
                        } else {

                            StudyNumber = 0;
                            title = studyDataList.get(StudyNumber).getName();
                            content = studyDataList.get(StudyNumber).getNeirong();
                            kemu = studyDataList.get(StudyNumber).getKemu();
                            if (kemu.equals("单词") || kemu.equals("初一词汇") || kemu.equals("初二词汇") || kemu.equals("初三词汇") || kemu.equals("高中3500")) {
                                mRemoteViews.setViewVisibility(R.id.notification_sound, View.VISIBLE);
                            } else {
                                mRemoteViews.setViewVisibility(R.id.notification_sound, View.GONE);
                            }

                        }
                        Start(title, content);

                        break;
                }

            }
        }

    }

    /**
     * Fetched once in onCreate; Start, clearNotify, clearAllNotify and onDestroy all use this
     * manager.
     */
    private void initService() {
        // 获取系统通知管理器对象
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    public void clearNotify(int notifyId) {
        mNotificationManager.cancel(notifyId);//删除一个特定的通知ID对应的通知
    }

    public void clearAllNotify() {
        mNotificationManager.cancelAll();//删除你发的所有通知
    }

    public PendingIntent getDefalutIntent(int flags) {
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, new Intent(), flags);
        return pendingIntent;
    }

    /**
     * Returning null means the service can only be started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Clears every notification posted through the manager, then unregisters from EventBus and
     * removes the receiver so events and taps no longer reach a destroyed instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearAllNotify();
        isRuning = false;
        EventBus.getDefault().unregister(this);
        stopForeground(true);
        unregisterReceiver(bReceiver);
    }

    /**
     * Each repeated start of a running service comes here and, once a notification exists, puts it
     * back in the foreground under id 200.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        System.out.println("NotificationService onStart");
        super.onStart(intent, startId);
        isRuning = true;
        if (null != notify) {
            startForeground(200, notify);
        }
    }


}
