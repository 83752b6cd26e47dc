// Stand-in for the Umeng share SDK's platform enum written for this app.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
