package com.obveria.wmy.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /**
     * A directory named dirName in the external cache dir (the internal one when there is none),
     * created if missing.
     */
    public static String getDiskFileDir(Context context, String dirName) {
        File root = context.getExternalCacheDir();
        if (root == null) root = context.getCacheDir();
        File dir = new File(root, dirName);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
