/*
 * Opens the Matisse picker for images only, with a camera option, numbered selection, portrait
 * orientation and Glide-rendered thumbnails. The chosen items come back to the activity's
 * onActivityResult under requestCode.
 */
package com.obveria.wmy.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.obveria.wmy.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

public class MatisseChooseUtils {

    /**
     * Opens the image picker (camera allowed) for up to maxSelectable images, at least one.
     */
    public static void startPic(Activity activity, int requestCode, int maxSelectable) {
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.obveria.wmy.fileprovider"))
                .countable(true)
                .maxSelectable(Math.max(1, maxSelectable))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new GlideEngine())
                .forResult(requestCode);
    }
}
