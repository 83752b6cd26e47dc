/*
 * Keeps at most one FloatView over the activity through the IFloatingView chain. add creates the
 * view and attaches it to the activity's content frame at the bottom end. icon and visibility act
 * on it only once it exists. remove detaches it and clears the reference, so a later add builds a
 * fresh view. Each method returns this so calls can be chained.
 */
package com.obveria.wmy.widget.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obveria.wmy.utils.ToastUtils;
import com.obveria.wmy.utils.Utils;
import com.obveria.wmy.widget.floatingview.listener.IFloatingView;

/**
 * Shows a draggable FloatView over the activity's content.
 */
public class FloatingManage implements IFloatingView {
    private final Activity activity;
    private FloatView floatView;

    public FloatingManage(Activity activity) {
        this.activity = activity;
    }

    @Override
    public FloatingManage icon(int id) {
        if (floatView != null) floatView.setIconImage(id);
        return this;
    }

    @Override
    public FloatingManage visibility() {
        if (floatView != null) floatView.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public FloatingManage toast(String text) {
        ToastUtils.showToast(activity, text);
        return this;
    }

    @Override
    public FloatingManage remove() {
        // Detaching before the reference is dropped keeps the view from staying on screen with no
        // way to reach it. A second remove finds nothing to do.
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
        return this;
    }

    @Override
    public FloatingManage add() {
        // A second add while a view exists does nothing, so the view is never attached twice.
        if (floatView == null) {
            floatView = new FloatView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            // The margins place the view 15dp from the end edge and 120dp above the bottom. They
            // take effect because the android.R.id.content container is a FrameLayout, which
            // honours the gravity in these params.
            params.setMargins(0, 0, Utils.dip2px(activity, 15), Utils.dip2px(activity, 120));
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(floatView, params);
        }
        return this;
    }

    @Override
    public FloatView getView() {
        return floatView;
    }
}
