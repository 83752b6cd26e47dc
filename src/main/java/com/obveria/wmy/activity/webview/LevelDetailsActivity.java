/*
 * Shows the backend's level page for the stored user, passing the stored user ID as the uid query
 * parameter.
 */
package com.obveria.wmy.activity.webview;

import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.constant.Constants;

/**
 * 等级详情
 */
public class LevelDetailsActivity extends WebPageActivity {

    @Override
    protected String getUrl() {
        return Constants.appUrl() + "/static/level.html?uid=" + MyApplication.UserPF.readUserId();
    }
}
