package com.obveria.wmy.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {

    /**
     * Loads a resource id, File or URL into the view.
     */
    public static void load(Object model, ImageView iv) {
        Glide.with(iv).load(model).into(iv);
    }
}
