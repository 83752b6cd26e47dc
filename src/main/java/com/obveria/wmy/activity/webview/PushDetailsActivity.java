/*
 * Shows a web page whose URL comes from the PUSHDETAILSURL intent extra.
 */
package com.obveria.wmy.activity.webview;

/**
 * 消息详情
 */
public class PushDetailsActivity extends WebPageActivity {

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("PUSHDETAILSURL");
    }
}
