// Replacement for the XPopup library, written for this app: builder for the popups.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean value) {
            info.dismissOnBackPressed = value;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean value) {
            info.dismissOnTouchOutside = value;
            return this;
        }

        public Builder autoDismiss(boolean value) {
            info.autoDismiss = value;
            return this;
        }

        /**
         * Ignored in this stub, so no popup here can be dragged away, unlike in XPopup, where this
         * switches drag-to-dismiss on or off.
         */
        public Builder enableDrag(boolean value) {
            return this;
        }

        public Builder hasShadowBg(boolean value) {
            info.hasShadowBg = value;
            return this;
        }

        public Builder moveUpToKeyboard(boolean value) {
            info.moveUpToKeyboard = value;
            return this;
        }

        public Builder isCenterHorizontal(boolean value) {
            info.isCenterHorizontal = value;
            return this;
        }

        public Builder offsetY(int value) {
            info.offsetY = value;
            return this;
        }

        public BasePopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText,
                                       OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
            return asCustom(new ConfirmPopupView(context, title, content, cancelText, confirmText, confirmListener, cancelListener, isHideCancel));
        }

        public LoadingPopupView asLoading(CharSequence title) {
            LoadingPopupView view = new LoadingPopupView(context, title);
            view.popupInfo = info;
            return view;
        }

        public BasePopupView asCustom(BasePopupView view) {
            view.popupInfo = info;
            return view;
        }
    }

    private static class ConfirmPopupView extends CenterPopupView {
        private final CharSequence title, content, cancelText, confirmText;
        private final OnConfirmListener confirmListener;
        private final OnCancelListener cancelListener;
        private final boolean isHideCancel;

        ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText,
                         OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
            super(context);
            this.title = title;
            this.content = content;
            this.cancelText = cancelText;
            this.confirmText = confirmText;
            this.confirmListener = confirmListener;
            this.cancelListener = cancelListener;
            this.isHideCancel = isHideCancel;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            int dp = (int) getResources().getDisplayMetrics().density;
            LinearLayout box = box(Color.WHITE, 20, 20, 8);
            box.addView(text(title, 18, Color.BLACK, Gravity.CENTER));
            TextView contentTv = text(content, 15, Color.DKGRAY, Gravity.CENTER);
            contentTv.setPadding(0, 12 * dp, 0, 12 * dp);
            box.addView(contentTv);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.END);
            if (!isHideCancel) {
                TextView cancel = button(row, cancelText, Color.GRAY, dp);
                cancel.setOnClickListener(v -> {
                    if (cancelListener != null) cancelListener.onCancel();
                    dismiss();
                });
            }
            TextView confirm = button(row, confirmText, Color.rgb(0x1E, 0x88, 0xE5), dp);
            confirm.setOnClickListener(v -> {
                if (confirmListener != null) confirmListener.onConfirm();
                if (popupInfo.autoDismiss) dismiss();
            });
            box.addView(row);
            addView(box, new LayoutParams(280 * dp, LayoutParams.WRAP_CONTENT));
        }

        private TextView text(CharSequence s, int sp, int color, int gravity) {
            TextView tv = new TextView(getContext());
            tv.setText(s);
            tv.setTextSize(sp);
            tv.setTextColor(color);
            tv.setGravity(gravity);
            return tv;
        }

        private TextView button(LinearLayout row, CharSequence s, int color, int dp) {
            TextView tv = text(s, 16, color, Gravity.CENTER);
            tv.setPadding(16 * dp, 12 * dp, 16 * dp, 12 * dp);
            row.addView(tv);
            return tv;
        }
    }
}
