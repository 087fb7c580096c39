/*
 * Downloads a file from the URL in the starting Intent and reports its progress through a
 * notification. onHandleIntent stores the URL in the static FILE1 and posts message 1 to a
 * Handler. The Handler starts a new thread that builds the destination path, the notification and
 * the download request, then queues the request. The listener routes progress, completion and
 * failure for the queued id back to that notification. FILE1, urlPath, request1 and downloadId1
 * are shared state, so initDownload must run only after FILE1 and urlPath are set.
 */
package com.zenrivik.book.mj_service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;

public class DownloadService extends IntentService {
    /**
     * Set from each intent's "url" extra and read by initDownload when it builds the request.
     */
    public static String FILE1;

    private static final int DOWNLOAD_THREAD_POOL_SIZE = 3;
    UpDataNotification notificationControl ;
    MyDownloadListner myDownloadStatusListener = new MyDownloadListner();
    /**
     * Static and created lazily on the first download, so one manager with a pool of three threads
     * is reused by later service instances.
     */
    private static ThinDownloadManager downloadManager;

    String urlPath;
    /**
     * Starts at 0 and is replaced by the id returned from add; listener callbacks for any other id
     * are ignored.
     */
    int downloadId1 = 0;
    Context context;


    public DownloadService() {
        super("MyService");
    }

    @Override
    public void onCreate() {
        context = this;
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        Log.e("DownloadService--url",url);
        FILE1 = url;
            mhHandler.sendEmptyMessage(1);
    }
    private DownloadRequest request1;
    private Handler mhHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        urlPath=UpDataUtil.createSDCardDir("QingSongDangZenriVik.apk");
                        notificationControl= new UpDataNotification(urlPath,context);
                        if (downloadManager == null) {
                            downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
                        }
                        initDownload();
                        // The request is queued only when query for the current id returns 32;
                        // otherwise downloadId1 keeps its previous value.
                        if (downloadManager.query(downloadId1)==32) {
                            downloadId1 = downloadManager.add(request1);
                        }
                        notificationControl.showProgressNotify();
                    }
                }).start();


            }
        }
    };
    private void initDownload(){
        Uri downloadUri1 = Uri.parse(FILE1);
        Uri destinationUri1 = Uri.parse(urlPath);
        request1 = new DownloadRequest(downloadUri1)
                .setDestinationURI(destinationUri1)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setDownloadListener(myDownloadStatusListener);
    }

    class MyDownloadListner implements DownloadStatusListener {
        @Override
        public void onDownloadComplete(int id) {
            if (id == downloadId1) {
                Log.e("TAG","download completed");
                notificationControl.doneNotification();
            }
        }

        @Override
        public void onDownloadFailed(int id, int errorCode, String errorMessage) {
            if (id == downloadId1) {
                Log.e("TAG","DownloadFailed"+errorMessage);
            }
        }

        @Override
        public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {
            if (id == downloadId1) {
                Log.e("TAG",""+progress);
                notificationControl.updateNotification(progress);
            }
        }
    }
}
