/*
 * Produces the list of .clg files from a zip archive named by a URL. queryImageCollection prepares
 * cache and output folders under external storage and clears an output folder, then doBackground
 * either returns files already unpacked from a cached archive or downloads the archive through
 * FileDownloader, unpacks it on a worker thread and lists the .clg files. Results flow back
 * through UnPackageImageListener, with OnDownloadZipListener bridging the download callbacks.
 * Apart from the shared instance the helper holds no state.
 */
package com.zenrivik.book.helper;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.zenrivik.book.utils.zip.ZipUtil;

import java.io.File;
import java.util.ArrayList;

public class ZipHelper {

    public static final String TEST_ZIP_URL = "用于测试的zip下载地址，自行完善";

    private static ZipHelper zipHelper;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static ZipHelper getInstance() {
        if (null == zipHelper) {
            zipHelper = new ZipHelper();
        }
        return zipHelper;
    }

    private void unPackage(String zipFile, String saveDir) {
        ZipUtil.unpack(new File(zipFile), new File(saveDir));
    }

    /**
     * Returns absolute paths of regular files directly inside dir whose path ends in .clg in any
     * letter case, so page1.CLG counts and subfolders are not searched; a missing dir gives an
     * empty list because listFiles returns null.
     */
    private ArrayList<String> queryUnPackageOutputDir(String dir) {
        ArrayList<String> strings=new ArrayList<>();
        File file = new File(dir);
        File[] files = file.listFiles();
        if (null == files) {
            return strings;
        }
        for (int i = 0; i < files.length; i++) {
            if (!files[i].isDirectory()) {
                String path = files[i].getAbsolutePath();
                if (path.trim().toLowerCase().endsWith(".clg")) {
                    strings.add(path);
                }
            }
        }
        return strings;
    }

    /**
     * Reports whether fileName exists in fileFolder; when the folder is missing it is created and
     * false is returned without checking for the file.
     */
    private boolean containsZipFile(String fileFolder, String fileName) {
        File file = new File(fileFolder);
        boolean isExists = false;
        if (file.exists()) {
            isExists = new File(fileFolder + "/" + fileName).exists();
        } else {
            file.mkdir();
        }
        return isExists;
    }

    /**
     * Of the download callbacks only progress, completed and error are forwarded; the others do
     * nothing.
     */
    private void downloadZipFile(String url, String path, OnDownloadZipListener onDownloadZipListener) {
        FileDownloader.getImpl().create(url).setPath(path).setForceReDownload(false).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // soFarBytes and totalBytes are byte counts, passed straight through as the
                // listener's size and max.
                onDownloadZipListener.progressBar(soFarBytes, totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                onDownloadZipListener.onComplete();
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                onDownloadZipListener.onError();
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {

            }
        }).start();
    }

    public void deleteFile(String path) {
        File file = new File(path);
        // Only regular files are deleted; a directory path is left alone.
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    public void clearOutputDir() {
        File file = new File(Environment.getExternalStorageDirectory(), "/iot.monitoring.zip.output");
        File[] files = file.listFiles();
        // Deletes only the direct children; File.delete removes a directory only when it is empty,
        // so folders that still hold files remain.
        if (file.exists() && null != files && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    private void doBackground(final String url, final String zipCachePath, final String outputRootDir,
                              final UnPackageImageListener unPackageImageListener) {
        // The archive name is the last URL segment and fileName is the part before .zip; for
        // .../books/math.zip these are math.zip and math, and the unpacked files are looked up in
        // outputRootDir/math.
        final String[] array = url.split("/");
        final String fileName = array[array.length - 1].split(".zip")[0];
        // Reuse an archive that was already downloaded and unpacked
        if (containsZipFile(zipCachePath, array[array.length - 1])) {
            ArrayList<String> result = queryUnPackageOutputDir(outputRootDir + "/" + fileName);
            if (result.size()!=0) {
                // On this path onSuccess runs on the caller's thread, whereas after a download it
                // arrives on the main thread.
                unPackageImageListener.onSuccess(result);
                return;
            }
        }
        // The archive is saved under zipCachePath with its URL name, which is the name
        // containsZipFile checks on the next call.
        downloadZipFile(url, zipCachePath + "/" + array[array.length - 1], new OnDownloadZipListener() {
            @Override
            public void onError() {
                unPackageImageListener.onError();
            }

            @Override
            public void progressBar(int progress, int max) {
                unPackageImageListener.onProgress(progress, max);
            }

            @Override
            public void onComplete() {
                // Unpacking runs on its own thread, and onSuccess comes back on the main thread.
                // onSuccess may then receive an empty list, because onError is raised only for
                // download failures.
                new Thread(() -> {
                    // Unpacking targets outputRootDir itself, while the listing then reads the
                    // subfolder named after the archive.
                    unPackage(zipCachePath + "/" + array[array.length - 1], outputRootDir);
                    ArrayList<String> result = queryUnPackageOutputDir(outputRootDir + "/" + fileName);
                    new Handler(Looper.getMainLooper()).post(() -> unPackageImageListener.onSuccess(result));
                }).start();
            }
        });
    }

    public void queryImageCollection(String url, UnPackageImageListener unPackageImageListener) {
        File zipDownloadPath = new File(Environment.getExternalStorageDirectory(), "/zhishidian/zip");
        if (!zipDownloadPath.exists()) {
            zipDownloadPath.mkdir();
        }
        File unPackagePath = new File(Environment.getExternalStorageDirectory(), "/zhishidian/.book");
        if (!unPackagePath.exists()) {
            unPackagePath.mkdir();
        }
        // This clears the iot.monitoring.zip.output folder, not unPackagePath, so books unpacked
        // earlier stay available to the cached path in doBackground.
        clearOutputDir();
        doBackground(url, zipDownloadPath.getAbsolutePath(), unPackagePath.getAbsolutePath(), unPackageImageListener);
    }

    public interface OnDownloadZipListener {

        void progressBar(int size, int max);

        void onError();

        void onComplete();
    }

    /**
     * onProgress carries byte counts from the download, and onSuccess gets absolute paths of the
     * .clg files.
     */
    public interface UnPackageImageListener {

        void onError();

        void onProgress(int progress, int max);

        void onSuccess(ArrayList<String> list);
    }
}
