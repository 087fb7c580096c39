package com.zenrivik.book.utils.zip;

import java.io.File;

/**
 * Unpacking of downloaded zip files (done by zt-zip).
 */
public class ZipUtil {

    /** Extracts every entry of zip into outputDir, creating folders as needed. */
    public static void unpack(File zip, File outputDir) {
        org.zeroturnaround.zip.ZipUtil.unpack(zip, outputDir);
    }
}
