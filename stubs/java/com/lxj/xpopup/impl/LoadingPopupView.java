// Replacement for the XPopup library, written for this app: a spinner with a title.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    /**
     * Fixed at construction in this stub, whereas XPopup's LoadingPopupView also lets setTitle
     * change it later.
     */
    private final CharSequence title;

    public LoadingPopupView(Context context, CharSequence title) {
        super(context);
        this.title = title;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        int dp = (int) getResources().getDisplayMetrics().density;
        LinearLayout box = box(Color.argb(204, 0, 0, 0), 24, 20, 20);
        box.setGravity(Gravity.CENTER);
        box.addView(new ProgressBar(getContext()));
        if (title != null && title.length() > 0) {
            TextView tv = new TextView(getContext());
            tv.setText(title);
            tv.setTextColor(Color.WHITE);
            tv.setPadding(0, 12 * dp, 0, 0);
            box.addView(tv);
        }
        addView(box);
    }
}
