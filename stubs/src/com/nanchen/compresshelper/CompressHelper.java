// Stand-in for CompressHelper (not served on Maven Central): writes a scaled-down, re-encoded copy of an image.
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * compressToFile decodes the image, scales it to fit within maxWidth x maxHeight (never
 * enlarging) and writes it in the chosen format and quality to the destination directory, under
 * the original name with the format's extension.
 */
public class CompressHelper {
    private final float maxWidth;
    private final float maxHeight;
    private final int quality;
    private final Bitmap.CompressFormat format;
    private final String destinationDirectoryPath;

    private CompressHelper(Builder builder) {
        maxWidth = builder.maxWidth;
        maxHeight = builder.maxHeight;
        quality = builder.quality;
        format = builder.format;
        destinationDirectoryPath = builder.destinationDirectoryPath;
    }

    public File compressToFile(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not a readable image: " + file);
        }
        // Decode at the largest power-of-two reduction that is still no smaller than the target.
        float target = Math.min(maxWidth / options.outWidth, maxHeight / options.outHeight);
        int sample = 1;
        while (sample * 2 * target <= 1f) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // This stub ignores the EXIF orientation stored in a photo, so a rotated photo is written
        // unrotated. The library rotates the decoded bitmap to match that orientation.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Not a readable image: " + file);
        }
        float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) name = name.substring(0, dot);
        String ext = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File dir = new File(destinationDirectoryPath);
        dir.mkdirs();
        File out = new File(dir, name + ext);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(format, quality, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    public static class Builder {
        private float maxWidth = 720f;
        private float maxHeight = 960f;
        private int quality = 80;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        private String destinationDirectoryPath;

        /** The destination defaults to the app's cache directory. */
        public Builder(Context context) {
            destinationDirectoryPath = context.getCacheDir().getAbsolutePath();
        }

        public Builder setMaxWidth(float maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
            this.destinationDirectoryPath = destinationDirectoryPath;
            return this;
        }

        public CompressHelper build() {
            return new CompressHelper(this);
        }
    }
}
