/*
 * Sums and deletes the contents of the internal cache directory, and of the external cache
 * directory only while external storage reports MEDIA_MOUNTED. Sizes are walked recursively and
 * turned into a two-decimal unit string.
 */
package com.syvotix.cookbook.cooker.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Measures and empties the app's cache folders (internal, and external when mounted).
 */
public class CleanMessageUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (isExternalMounted()) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (isExternalMounted()) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A null or missing path counts 0. A path whose listFiles returns null, as for a plain file,
     * counts its own length. A directory is the sum of its children.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Deletes everything inside dir, keeping dir itself.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children go first, so a directory is empty by the time its own delete runs.
            deleteContents(child);
            child.delete();
        }
    }

    /**
     * Formats a byte count as Byte, KB, MB, GB or TB with two decimals, e.g. 12800 gives "12.50KB".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Below 1024 the double is appended as is, so 500 bytes gives "500.0Byte".
            return size + "Byte";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = kiloByte;
        int unit = 0;
        // Stops at TB, so larger sizes stay in TB; e.g. 5242880 bytes is 5120 KB, which divides
        // once more to give "5.00MB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
