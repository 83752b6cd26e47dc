/*
 * Small helpers: the app's version name, dp-to-pixel conversion, and launching a uCrop crop into a
 * new cache file.
 */
package com.obveria.wmy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.io.File;

public class Utils {

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 15dp at density
        // 2.75 is 41.25, plus 0.5 is 41.75, which casts to 41.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Crops sourcePath with the given aspect ratio into a new file in the cache dir; the result
     * arrives as a file:// Uri.
     */
    public static void startUCrop(Activity activity, Context context, String sourcePath, int requestCode, float aspectX, float aspectY) {
        // The timestamp in the name gives each crop its own file, so a new crop does not overwrite
        // an earlier result.
        File dest = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        UCrop.of(Uri.fromFile(new File(sourcePath)), Uri.fromFile(dest))
                .withAspectRatio(aspectX, aspectY)
                .start(activity, requestCode);
    }
}
