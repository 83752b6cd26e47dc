// Stand-in for the Umeng push SDK's PushAgent written for this app: keeps the device token, alias and click handler in memory.
package com.umeng.message;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private final String deviceToken = UUID.randomUUID().toString().replace("-", "");
    private String alias;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new PushAgent(app);
        return instance;
    }

    /**
     * The callback runs at once on the caller's thread with a random token made per instance, and
     * onFailure is never called; the Umeng SDK reports registration asynchronously.
     */
    public void register(UPushRegisterCallback callback) {
        callback.onSuccess(deviceToken);
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        if (TextUtils.isEmpty(alias)) {
            callback.onMessage(false, "alias is empty");
            return;
        }
        this.alias = alias;
        callback.onMessage(true, "alias set: " + alias);
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        if (TextUtils.isEmpty(alias) || !alias.equals(this.alias)) {
            callback.onMessage(false, "alias not set: " + alias);
            return;
        }
        this.alias = null;
        callback.onMessage(true, "alias deleted: " + alias);
    }

    public String alias() {
        return alias;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
