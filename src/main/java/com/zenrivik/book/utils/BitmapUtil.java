package com.zenrivik.book.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screenshots and saving pictures to shareable files.
 */
public class BitmapUtil {

    /** What the activity's window shows now. */
    public static Bitmap activityShot(Activity activity) {
        View view = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves bitmap as dirPath/name.jpg, tells the gallery about it, and returns a content Uri
     * (through the app's file provider) other apps can be given to share it; null if it could not
     * be written.
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap, String name, String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
