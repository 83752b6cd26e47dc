// Replacement for the XPopup library, written for this app: popup placed offsetY from the top.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class PositionPopupView extends BasePopupView {
    public PositionPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeWindow(Window window) {
        window.setGravity(Gravity.TOP | (popupInfo.isCenterHorizontal ? Gravity.CENTER_HORIZONTAL : Gravity.START));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = popupInfo.offsetY;
        window.setAttributes(lp);
    }
}
