/*
 * Gives a view a rounded, outlined background built in code from two colour resources.
 */
package com.obveria.wmy.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

public class ViewUtils {

    /**
     * A rounded background with a 1dp stroke; both arguments are colour resource ids.
     */
    public static void setViewShapeBackground(View view, int strokeColorRes, int fillColorRes) {
        Context context = view.getContext();
        GradientDrawable drawable = new GradientDrawable();
        // The 15dp radius and 1dp stroke go through Utils.dip2px, so the shape keeps the same
        // physical size across screen densities.
        drawable.setCornerRadius(Utils.dip2px(context, 15));
        drawable.setStroke(Utils.dip2px(context, 1), ContextCompat.getColor(context, strokeColorRes));
        drawable.setColor(ContextCompat.getColor(context, fillColorRes));
        view.setBackground(drawable);
    }
}
