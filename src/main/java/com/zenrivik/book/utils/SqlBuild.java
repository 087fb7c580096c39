package com.zenrivik.book.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens one of the bundled read-only databases, copying it from res/raw on first use.
 */
public class SqlBuild {

    /**
     * Opens dirPath/fileName; when the file is not there yet, it is first copied from the raw
     * resource rawRes. Null if the folder or file cannot be written or opened.
     */
    public SQLiteDatabase openDatabase(Context context, String dirPath, String fileName, int rawRes) {
        try {
            File dir = new File(dirPath);
            if (!dir.exists()) dir.mkdirs();
            File file = new File(dir, fileName);
            if (!file.exists()) copyRaw(context, rawRes, file);
            return SQLiteDatabase.openOrCreateDatabase(file, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies the raw resource rawRes to file. A copy that fails part way is deleted, so that the
     * next open copies again instead of taking a truncated database for a whole one.
     */
    public static void copyRaw(Context context, int rawRes, File file) throws IOException {
        try (InputStream is = context.getResources().openRawResource(rawRes);
             FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = is.read(buffer)) > 0) fos.write(buffer, 0, count);
        } catch (IOException e) {
            file.delete();
            throw e;
        }
    }
}
