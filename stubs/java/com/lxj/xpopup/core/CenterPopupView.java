// Replacement for the XPopup library, written for this app: popup centred on screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    /** A vertical box with rounded corners in the given colour, padded in dp, to hold the popup's content. */
    protected LinearLayout box(int color, int side, int top, int bottom) {
        int dp = (int) getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(side * dp, top * dp, side * dp, bottom * dp);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(10 * dp);
        box.setBackground(bg);
        return box;
    }
}
