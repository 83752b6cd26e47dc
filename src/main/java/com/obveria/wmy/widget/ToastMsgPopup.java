/*
 * An XPopup positioned popup that shows one message. The constructor stores the text, and
 * onCreate, which runs once popup_toast is inflated, writes it into the tv_title view.
 */
package com.obveria.wmy.widget;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.PositionPopupView;
import com.obveria.wmy.R;

public class ToastMsgPopup extends PositionPopupView {

    private String msg;

    public ToastMsgPopup(Context context, String msg) {
        super(context);
        this.msg = msg;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_msg = findViewById(R.id.tv_title);
        tv_msg.setText(msg);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_toast;
    }

}
