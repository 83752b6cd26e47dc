// Replacement for the XPopup library, written for this app: a popup view shown in a Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    public Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void placeWindow(Window window) {
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Shows the popup at once, with none of the show or dismiss animations that the XPopup library
     * plays.
     */
    public BasePopupView show() {
        if (isShow()) return this;
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Panel);
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            dialog.setContentView(this);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (popupInfo.hasShadowBg) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.5f);
            }
            if (popupInfo.moveUpToKeyboard) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            placeWindow(window);
            dialog.setCanceledOnTouchOutside(popupInfo.dismissOnTouchOutside);
            dialog.setCancelable(popupInfo.dismissOnBackPressed);
            onCreate();
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (!isShow()) return;
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // the host window is already gone
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
