package com.zenrivik.book.mj_service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Where the app update is downloaded to, and handing the downloaded apk to the installer.
 */
public class UpDataUtil {

    /**
     * The path for fileName in the app's folder on external storage, created if missing; an old
     * download of the same name is removed first.
     */
    public static String createSDCardDir(String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "dangxueba");
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, fileName);
        if (file.exists()) file.delete();
        return file.getAbsolutePath();
    }

    /** Removes the download notification and opens the system installer for the apk at path. */
    public static void installApk(String path, Context context, NotificationManager notificationManager, int notificationId) {
        notificationManager.cancel(notificationId);
        File apk = new File(path);
        if (!apk.exists()) return;
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
