package com.obveria.wmy.activity.webview;

import com.obveria.wmy.app.MyApplication;

/**
 * 客服
 */
public class CustomerServiceActivity extends WebPageActivity {

    @Override
    protected String getUrl() {
        return MyApplication.UserPF.readKeFuUrl();
    }
}
