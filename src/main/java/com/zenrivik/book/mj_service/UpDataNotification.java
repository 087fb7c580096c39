/*
 * Tracks an update download in a single status-bar notification and then hands off to
 * UpDataUtil.installApk. The constructor prepares the notification manager and a builder with icon
 * and timestamp. Callers then use showProgressNotify, updateNotification with a percent out of
 * 100, and doneNotification, each posting or cancelling under the same fixed id.
 */
package com.zenrivik.book.mj_service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.zenrivik.book.R;

public class UpDataNotification {
	NotificationManager mNotificationManager;
	 NotificationCompat.Builder mBuilder;
	 // 这样即使多次调用，只会更新同一个notifycation  
	 final int NOTIFYCATIONID = 1001;  
	 int progress;
	 String urlPath;
	 Context context;

	public UpDataNotification(String urlPath,Context context){
		this.urlPath = urlPath;
		this.context = context;
		initNotifycation();
	}
	
	private void initNotifycation(){
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setWhen(System.currentTimeMillis())
				.setSmallIcon(R.drawable.ic_launch_notification);
	}
    public void showProgressNotify(){

		// Shows the waiting state with a ticker; the progress maximum is 100.
		mBuilder.setContentTitle("等待下载").setContentText("进度:").setTicker("开始下载");
		Notification notification = mBuilder.build();
		mBuilder.setProgress(100, progress, false);
		mNotificationManager.notify(NOTIFYCATIONID, notification);
    }
    
    public void updateNotification(int percent) {// 升级通知栏的进度
		Notification notification = mBuilder.build();
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		mBuilder.setProgress(100, percent, false);
		mBuilder.setContentText("下载中...").setContentTitle("初中高中知识点");
		mNotificationManager.notify(NOTIFYCATIONID, notification);
    }
    
    /**
     * Cancels this notification and every other one the app has posted through the manager, then
     * passes urlPath, context, manager and id to UpDataUtil.installApk.
     */
    public void doneNotification() {
		Notification notification = mBuilder.build();
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		mBuilder.setProgress(100, progress, false);
		mBuilder.setContentText("下载完毕...").setContentTitle("完成");
		mNotificationManager.cancel(NOTIFYCATIONID);
		mNotificationManager.cancelAll();
		UpDataUtil.installApk(urlPath, context,mNotificationManager,NOTIFYCATIONID);
    }
    
    
}
