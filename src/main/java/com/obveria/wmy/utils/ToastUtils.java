/*
 * Shows a short toast and silently skips null or empty text, so callers can pass server messages
 * unchecked.
 */
package com.obveria.wmy.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
