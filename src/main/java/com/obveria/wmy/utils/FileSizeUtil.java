package com.obveria.wmy.utils;

import java.io.File;

public class FileSizeUtil {

    /**
     * The size of a file or directory; sizeType 1 B, 2 KB, 3 MB, 4 GB.
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        return sizeOf(new File(path)) / Math.pow(1024, sizeType - 1);
    }

    static long sizeOf(File file) {
        if (file == null) return 0;
        File[] files = file.listFiles();
        if (files == null) return file.length();
        long size = 0;
        for (File f : files) {
            size += sizeOf(f);
        }
        return size;
    }
}
