/*
 * Reports the size of the app's internal and external cache directories and clears them. Both
 * methods walk the same two directories, so the reported size covers the files clearAllCache tries
 * to remove.
 */
package com.obveria.wmy.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

public class CacheClear {

    public static String getTotalCacheSize(Context context) throws Exception {
        double size = FileSizeUtil.sizeOf(context.getCacheDir()) + FileSizeUtil.sizeOf(context.getExternalCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        // Divides by 1024 until the value is below 1024 or the unit reaches GB. For example,
        // 3,145,728 bytes takes two steps to reach 3 and is shown as "3MB".
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return new DecimalFormat("0.##").format(size) + units[i];
    }

    public static void clearAllCache(Context context) {
        clearDir(context.getCacheDir());
        clearDir(context.getExternalCacheDir());
    }

    private static void clearDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // Children are removed first because File.delete fails on a non-empty directory. The
            // two top cache directories themselves are kept.
            clearDir(file);
            file.delete();
        }
    }
}
