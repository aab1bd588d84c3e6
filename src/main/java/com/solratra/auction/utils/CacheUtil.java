/*
 * Measures and clears the app's cache folders (internal and external). Both walk the disk, so the
 * callers run them off the main thread.
 */
package com.solratra.auction.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Each method covers both cache folders of the context; an external folder that is null counts as
 * empty and is skipped.
 */
public class CacheUtil {
    public static String getTotalCacheSize(Context context) throws Exception {
        // Example: 1,536 bytes inside and none outside give 1.5 kilobytes, which getFormatSize
        // prints as 1.50K.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static void deleteDir(File dir) {
        // listFiles gives null for something that is not a readable folder, and then nothing is
        // deleted.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Each subfolder is emptied first because File.delete fails on a folder that still
                // has entries; the two cache folders themselves stay in place.
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** 0 to 1023 bytes read "0K"; then K, M and G with two decimals. */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        String[] units = {"K", "M", "G"};
        double value = kiloByte;
        int unit = 0;
        // The unit stops at G, so very large sizes stay in G. Example: 5,000,000 bytes are
        // 4882.8K, and one division gives 4.77M.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // setScale rounds the exact binary value of the double half-up to two places.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
