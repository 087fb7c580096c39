/*
 * Draws a full-screen overlay window with the current time, date, weekday and a list of study
 * items, then removes it and stops itself once a pull gesture reports success. LockService starts
 * this service on each screen on or off broadcast. onCreate inflates the layout, fills the views,
 * hands mHandler to PullDoorView, prepares window parameters in init and then adds the window in
 * locked. A background thread posts UPDATE_TIME to mHandler every 6 s while isTime holds, and
 * MSG_LOCK_SUCESS makes the handler call unlock and stopService. locked, unlock and update share
 * isLocked and are synchronized, so the window is added or removed once per change of state.
 */
package com.zenrivik.book.mj_service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrivik.book.Adapter.LockListViewAdapter;
import com.zenrivik.book.R;
import com.zenrivik.book.lock.SpDatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.litepal.crud.DataSupport;

public class LockMain extends Service{

    private WindowManager mWindowManager;
    private View lock;
    private WindowManager.LayoutParams wmParams;
    /**
     * True while the lock view is attached to the window manager; locked and unlock check it so
     * that addView and removeView are not repeated for the same view.
     */
    private boolean isLocked;
    private static String TAG ="QINZDLOCK";
    private TextView tvTime;
    private TextView tvDate;
    private ImageView ivHint;
    private TextView Tip;
    private ListView neirong;
    /**
     * Message codes for mHandler: 0x123 triggers unlock and stopping the service, and 0x234
     * carries a Date to display.
     */
    public static int MSG_LOCK_SUCESS = 0x123;
    public static int UPDATE_TIME = 0x234;
    /**
     * Rows for the ListView, each holding the keys textview1 to textview3 filled in getAllData;
     * the list is handed to LockListViewAdapter.
     */
    public ArrayList<HashMap<String, Object>> listData;
    private SpDatabaseHelper dbHelper;
    public SQLiteDatabase sq;
    private AnimationDrawable animArrowDrawable = null;
    /**
     * Loop condition of the clock thread, checked once per 6 s cycle; onDestroy sets it false so
     * the thread ends after its current sleep.
     */
    private boolean isTime = true;
    public static Boolean isRuning=false;
    Notification notification;
    /**
     * Created without a Looper argument, so it binds to the main thread that constructs the
     * service; view updates requested by the clock thread therefore run in handleMessage on the UI
     * thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // The overlay is removed before stopping because onDestroy does not remove the view.
            if (MSG_LOCK_SUCESS == msg.what) { //锁屏成功 解锁
                unlock();
                Intent intent = new Intent();
                intent.setClass(LockMain.this, LockMain.class);
                stopService(intent);//销毁服务
            }
            if (UPDATE_TIME == msg.what){
                // msg.obj is the Date set in getNewTime; for 9:05 pm the time view shows 21:05,
                // and the date view shows yyyy-MM-dd, two tabs, then the weekday name.
                Date date = (Date) msg.obj;
                String time = getChangeTimeFormat(date);
                String date1 = getChangeDateFormat(date);
                String week = getChangeWeekFormat(date);
                tvTime.setText(time);
                tvDate.setText(date1+"\t\t"+week);
            }

        }


    };

    @Override
    public IBinder onBind(Intent intent) {
        // Sets isTime again and returns null, so binding is refused.
        isTime = true;
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRuning=true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }

        Log.i("test", "onCreate()");
        // Order matters: the view must be inflated before initView looks up its children, and init
        // must build mWindowManager and wmParams before locked calls addView.
        lock = LayoutInflater.from(this).inflate(R.layout.splock, null);
        initView();

        PullDoorView.setMainHandler(mHandler);//把handler传给PullDoorView，实现监听
        init();
        locked();//锁屏
        // Runs LockService's checks for login, privilege and overlay permission again, then starts
        // LockService if it is not running or posts EventLockscreen if it is.
        LockService.Refresh(this);
    }
    private void initView() {
        tvTime = (TextView) lock.findViewById(R.id.lock_time);
        tvDate = (TextView) lock.findViewById(R.id.lock_date);
        ivHint = (ImageView) lock.findViewById(R.id.lock_iv_hint);
        neirong = (ListView) lock.findViewById(R.id.lock_list);
        Tip=(TextView)lock.findViewById(R.id.spinclude_tip);
        ivHint.setImageResource(R.drawable.slider_tip_anim);
        // The cast needs the drawable set on the line above to be an AnimationDrawable; start then
        // begins the hint animation.
        animArrowDrawable = (AnimationDrawable) ivHint.getDrawable();
        animArrowDrawable.start();
        getNewTime();
        gettext();
    }

    private void getNewTime() { //自定义一个更新时间的事件
        // Posts the first update at once and then every 6 s, so the displayed minute can lag the
        // real clock by up to 6 s.
        new Thread() {
            @Override
            public void run() {
                while (isTime){
                    Log.i(TAG, "循环");
                    Date date = new Date();
                    Message msg = new Message();
                    msg.obj = date;
                    msg.what = UPDATE_TIME;
                    mHandler.sendMessage(msg);
                    try {
                        Thread.sleep(1000 * 6);//每隔6秒更新一下时间界面
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
        }.start();
    }


    /**
     * Same setup as in the other services, but with channel my_lockscreen_channel_01 and
     * foreground id 13; it only runs on 8.0+.
     */
    private void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        String CHANNEL_ONE_ID ="my_lockscreen_channel_01";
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
        startForeground(13, notification);//服务要运行在前台，必须提供 Notification 对象。
    }

    /**
     * 时间转换，返回 时:分
     * @param date
     * @return
     */
    public static String getChangeTimeFormat(Date date) {

        // Returns null for a null date; otherwise formats 24-hour hours and minutes in the default
        // time zone, so 9:05 pm gives 21:05.
        String returnString = null;

        if(date==null||"".equals(date)) {
            return returnString;
        }

        SimpleDateFormat ds1 = new SimpleDateFormat("HH:mm");

        returnString = ds1.format(date);

        return returnString;

    }

    /**
     * Returns null for a null date; otherwise gives a zero-padded year-month-day, so a date in
     * March contains -03-.
     */
    public static String getChangeDateFormat(Date date) {
        String returnString = null;

        if(date==null||"".equals(date)) {
            return returnString;
        }

        SimpleDateFormat ds1 = new SimpleDateFormat("yyyy-MM-dd");

        returnString = ds1.format(date);

        return returnString;
    }
    /**
     * 时间转换,返回  星期+
     * @param date
     * @return
     */
    public static String getChangeWeekFormat(Date date) {

        // Requires a non-null date, because setTime is called on it directly.
        String returnString = null;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; for example, a Wednesday gives 4,
        // which maps to 星期三.
        returnString = calendar.get(Calendar.DAY_OF_WEEK)+"";

        if("1".equals(returnString)) {
            returnString = "星期日";
        }else if("2".equals(returnString)) {
            returnString = "星期一";
        }else if("3".equals(returnString)) {
            returnString = "星期二";
        }else if("4".equals(returnString)) {
            returnString = "星期三";
        }else if("5".equals(returnString)) {
            returnString = "星期四";
        }else if("6".equals(returnString)) {
            returnString = "星期五";
        }else if("7".equals(returnString)) {
            returnString = "星期六";
        }

        return returnString;
    }

    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestory");
        // Stops the clock loop; the overlay window itself is removed only through unlock.
        isTime = false;
        isRuning=false;
    }
    /**
     * Must run after initView has found neirong and Tip; Tip is shown only when no rows match, so
     * zero rows leave the tip visible over an empty list.
     */
    private void gettext() {
        //条目的数据源
        listData = new ArrayList<HashMap<String, Object>>();
        neirong.setVerticalScrollBarEnabled(false);
        neirong.setFastScrollEnabled(false);
        neirong.setCacheColorHint(Color.TRANSPARENT);
        getAllData();
        if(listData.size()==0){
            Tip.setVisibility(View.VISIBLE);
        }else {
            Tip.setVisibility(View.GONE);
        }
        neirong.setAdapter(new LockListViewAdapter(this, listData));
    }

    @TargetApi(26)
    private void init() {
        System.err.println("locklayer init();");
        isLocked = false;
        mWindowManager=(WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;//TYPE_APPLICATION_OVERLAY
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;//TYPE_SYSTEM_ERROR
        }
        wmParams.format=PixelFormat.RGBA_8888;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    }
    private void getAllData() {
        // LitePal raw SQL selects rows whose type is 2 and remember is 0; columns 2, 3 and 4 are
        // read by index, so reordering or inserting table columns changes which values appear.
        Cursor cursor = DataSupport.findBySQL("select * from studydata where type = ? and remember = ?","2","0");
        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("textview1",  cursor.getString(3));
            // Literal backslash-n sequences stored in column 4 become <br> before Html.fromHtml,
            // so line breaks survive HTML parsing.
            map.put("textview2",  Html.fromHtml(cursor.getString(4).replace("\\n","<br>" )));
            map.put("textview3",  cursor.getString(2) );
            listData.add(map);
        }
        cursor.close();
    }
    /**
     * Synchronized on the service instance together with unlock and update; isLocked is set true
     * even when lock is null, in which case nothing was added.
     */
    synchronized public void locked() {
        if (lock!=null && isLocked == false) {

            mWindowManager.addView(lock, wmParams);
            System.err.println("lock != null && !isLocked");
        }
        isLocked = true;
    }

    /**
     * removeView runs only when the view was added; isLocked becomes false either way, so a later
     * locked call can add the view again.
     */
    synchronized public void unlock() {
        if(mWindowManager!=null && isLocked == true) {
            mWindowManager.removeView(lock);
            System.err.println("mWindowManager != null && isLocked");
        }
        isLocked = false;
    }

    /**
     * Reapplies wmParams to the attached view and does nothing while the view is not attached.
     */
    synchronized public void update() {
        if(lock!=null && isLocked == true) {
            mWindowManager.updateViewLayout(lock, wmParams);
            System.err.println("lock != null && !isLocked");
        }
    }
}
