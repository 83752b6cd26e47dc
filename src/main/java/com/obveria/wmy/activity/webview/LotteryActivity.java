/*
 * Shows the backend's lottery page for the stored user, passing the stored user ID as the uid
 * query parameter.
 */
package com.obveria.wmy.activity.webview;

import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.constant.Constants;

/**
 * 抽奖
 */
public class LotteryActivity extends WebPageActivity {

    @Override
    protected String getUrl() {
        return Constants.appUrl() + "/static/lottery.html?uid=" + MyApplication.UserPF.readUserId();
    }
}
