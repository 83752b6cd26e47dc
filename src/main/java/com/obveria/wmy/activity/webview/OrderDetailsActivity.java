/*
 * Shows a web page whose URL comes from the ORDERDETAILSURL intent extra.
 */
package com.obveria.wmy.activity.webview;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends WebPageActivity {

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("ORDERDETAILSURL");
    }
}
