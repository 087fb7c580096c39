/*
 * Plays the spoken pronunciation of a word as a foreground service. Callers use startPlay, which
 * puts the word in the "query" extra. onStart first checks the network. It then either replays the
 * held MediaPlayer when the normalized word matches the previous one, or builds a new player from
 * a remote voice URL on a pool thread. The static isPlay flag blocks new fetches while one is in
 * flight. It is cleared by completion, an error, a caught exception, or an 8-second timeout posted
 * on the main-thread handler created in onCreate.
 */
package com.zenrivik.book.mj_service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenrivik.book.MyApplication;
import com.zenrivik.book.net.NetworkStateService;
import com.zenrivik.book.threadPool.ThreadPoolProxyFactory;

// 音频服务
public class MjVoiceService extends Service {
    private static final String TAG = "MjVoiceService";
    /**
     * Shared across instances. It is true from the start of a fetch until playback ends, fails, or
     * the timeout runnable fires; while it is true, a request for a different word is dropped.
     */
    private static Boolean isPlay = false;
    private MediaPlayer mp;
    private static Handler handler;
    private String query;
    public static final String CHANNEL_ID_STRING = "nvs001";
    private Notification notification;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Timeout reset, posted 8000 ms after a fetch starts, so a fetch that never reports back
     * cannot block later words indefinitely.
     */
    private static Runnable runnable = () -> isPlay = false;

    @Override
    public void onCreate() {
        System.out.println("初始化音乐资源  " );
        // On Android O and later the service is started with startForegroundService, so it must
        // enter the foreground with a notification on its own channel. The notification is kept so
        // onStart can call startForeground again on later requests.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//创建通知渠道，设置为高重要性
            NotificationChannel mChannelNomal = new NotificationChannel(CHANNEL_ID_STRING, "单词播放", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannelNomal);
            notification = new Notification.Builder(getApplicationContext(), MjVoiceService.CHANNEL_ID_STRING)
                    .build();
            startForeground(5, notification);

        }
        // Created in onCreate so it binds to the main thread's looper. The timeout runnable is
        // posted and removed through it.
        handler = new Handler();
        super.onCreate();

    }

    public static void startPlay(Context context, String query) {
        Intent intent = new Intent(context, MjVoiceService.class);
        intent.putExtra("query", query);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);  // 启动服务
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (!NetworkStateService.isNetworkAvailable(MyApplication.getAppContext())) {
            Toast.makeText(MyApplication.getAppContext(), "获取语音失败，请检查网络设置", Toast.LENGTH_LONG).show();
            return;
        }
        if (notification!=null){
            startForeground(5,notification);
        }

        // Same normalized word as last time, with a player still held: playback restarts without a
        // network call and isPlay is cleared. For example, "run\tv. 跑" and "run" both normalize to
        // "run".
        if (query != null && query.equals(normalizeQuery(intent.getStringExtra("query"))) && mp != null) {
            isPlay = false;
            mp.start();
            // 相同单词，不重复请求网络接口
        } else if (!isPlay && intent != null && !TextUtils.isEmpty(intent.getStringExtra("query") )) {

            isPlay = true;
            handler.postDelayed(runnable, 8000);
            // Keeps only the text before the first tab, trimmed, then percent-encodes it for
            // the URL; "look up\tv. 查找" becomes "look%20up".
            this.query = normalizeQuery(intent.getStringExtra("query"));
            // The previous player is released before a new one is made, so at most one MediaPlayer
            // is held at a time.
            if (mp != null) {
                mp.release();
                mp = null;
            }
            // MediaPlayer.create prepares synchronously over the network, so it runs on a pool
            // thread. If it returns null on failure, mp.start throws and the catch below clears
            // isPlay.
            ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(() -> {
                Uri uri;
                try {
                    Log.e(TAG, "onStart: query-----"+query );
                    uri = Uri.parse("http://dict.youdao.com/dictvoice?audio=" + query);
                    mp = MediaPlayer.create(this, uri);
                    mp.start();
                    mp.setOnCompletionListener(mp-> {
                        isPlay = false;
                        handler.removeCallbacks(runnable);
                        try {
                            System.out.println("stopped");
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    });

                    // Releases the failed player and clears mp only if mp still refers to it, so a
                    // newer player from a later request is kept. Returning false lets MediaPlayer
                    // call the completion listener as well.
                    mp.setOnErrorListener((mediaPlayer, i, i1) -> {
                        isPlay = false;
                        handler.removeCallbacks(runnable);
                        try {
                            mediaPlayer.release();
                            if (mp == mediaPlayer) {
                                mp = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false; });
                } catch (Exception e) {
                    isPlay = false;
                    Log.e("MjVoiceService", "onStart: 语音数据异常");
                }
            });
        }
    }

    private static String normalizeQuery(String raw) {
        return raw == null ? null : Uri.encode(raw.split("\t")[0].trim());
    }

    /**
     * Stops and releases the held player so audio ends together with the service.
     */
    @Override
    public void onDestroy() {
        if (mp != null) {
            mp.stop();
            mp.release();
            isPlay = false;

        }
        super.onDestroy();
    }
}
