package com.obveria.wmy.constant;

import com.obveria.wmy.R;
import com.obveria.wmy.app.MyApplication;

public class Constants {
    /**
     * The backend base URL, without a trailing slash: the system property "wmy.app_url" when set,
     * else the app_url string resource.
     */
    public static String appUrl() {
        String url = System.getProperty("wmy.app_url");
        return url != null ? url : MyApplication.getContext().getString(R.string.app_url);
    }
}
