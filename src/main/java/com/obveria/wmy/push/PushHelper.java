package com.obveria.wmy.push;

import android.content.Context;
import android.content.Intent;

import com.obveria.wmy.activity.SplashActivity;
import com.obveria.wmy.entity.UmengPushMsgBean;
import com.obveria.wmy.utils.FastJsonUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

/**
 * Sets up push for the app: init installs a click handler for custom-action notifications, then
 * registers the device. The handler turns the message's extra map into JSON text and back into an
 * ExtraBean. It then starts SplashActivity in a new task, passing tag 1 and that bean as extras.
 */
public class PushHelper {

    /**
     * Registers for push and opens SplashActivity (tag 1, pushBean) when a notification is tapped.
     */
    public static void init(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // The JSON round trip keeps only the map entries whose keys match type, url and
                // id. Any other extras are dropped.
                UmengPushMsgBean.ExtraBean bean = FastJsonUtils.parseObject(
                        FastJsonUtils.toJSONString(msg.extra), UmengPushMsgBean.ExtraBean.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the given context may not be an
                // Activity, and starting an activity from a non-Activity context without it
                // throws.
                context.startActivity(new Intent(context, SplashActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("tag", 1)
                        .putExtra("pushBean", bean));
            }
        });
        pushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
            }
        });
    }
}
