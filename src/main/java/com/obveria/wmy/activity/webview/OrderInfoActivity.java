/*
 * Shows a payment page: the PAYMENT_URL extra when given, else a backend payment page built from
 * the WO_ID and O_ID extras.
 */
package com.obveria.wmy.activity.webview;

import android.text.TextUtils;

import com.obveria.wmy.constant.Constants;

/**
 * 付款信息
 */
public class OrderInfoActivity extends WebPageActivity {

    @Override
    protected String getUrl() {
        String url = getIntent().getStringExtra("PAYMENT_URL");
        // isEmpty covers both a missing extra, which reads as null, and an empty string.
        if (TextUtils.isEmpty(url)) {
            url = Constants.appUrl() + "/static/payment.html?wo_id=" + getIntent().getStringExtra("WO_ID")
                    + "&o_id=" + getIntent().getStringExtra("O_ID");
        }
        return url;
    }
}
