/*
 * Shows a web page whose URL comes from the GOODSURL intent extra.
 */
package com.obveria.wmy.activity.webview;

/**
 * 商品详情
 */
public class GoodsDetailsActivity extends WebPageActivity {

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("GOODSURL");
    }
}
