package com.zenrivik.book.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files on the device: deleting, and turning a picked picture's Uri into a file path.
 */
public class SDCardUtil {

    /** Deletes the file at path; true when it was deleted. */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * A readable file path for uri: the path itself for a file Uri, the media store's path when it
     * gives one, otherwise a copy of the content in the app's cache folder. Null if it cannot be
     * read.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        ContentResolver resolver = context.getContentResolver();
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                String path = c.getString(0);
                if (!TextUtils.isEmpty(path) && new File(path).canRead()) return path;
            }
        } catch (Exception ignored) {
            // no DATA column for this provider: copy the content below
        }
        String last = uri.getLastPathSegment();
        File out = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + (last == null ? "" : last.replaceAll("[^\\w.]", "_")));
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
