/*
 * Declares no members; all its behaviour is inherited from Umeng's WXCallbackActivity.
 */
package com.obveria.wmy.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
