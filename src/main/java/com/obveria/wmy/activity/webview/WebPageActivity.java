package com.obveria.wmy.activity.webview;

/**
 * A WebViewActivity on the page that getUrl() gives, titled by the page, with no share.
 */
public abstract class WebPageActivity extends WebViewActivity {

    protected abstract String getUrl();

    @Override
    protected void initView() {
        // WebViewActivity loads WEBURL and hides share when WEBTITLERIGHT is set.
        getIntent().putExtra("WEBURL", getUrl()).putExtra("WEBTITLERIGHT", "隐藏");
        super.initView();
    }
}
