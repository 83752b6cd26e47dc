package com.obveria.wmy.activity.webview;

import android.net.Uri;
import android.text.TextUtils;

import com.obveria.wmy.app.MyApplication;

/**
 * 客服
 */
public class CustomerServiceActivity extends WebPageActivity {

    @Override
    protected String getUrl() {
        // Opened from a 客服消息 row or push, the page gets its message id so that it is marked read.
        String id = getIntent().getStringExtra("PUSHDETAILSID");
        String url = MyApplication.UserPF.readKeFuUrl();
        return TextUtils.isEmpty(id) ? url : Uri.parse(url).buildUpon().appendQueryParameter("push_id", id).toString();
    }
}
