/*
 * Runs the login screen: it collects an account, a password, a checked agreement box and a
 * warehouse picked in LoginSelectWarehousePopup, checks them in a fixed order and posts them to
 * /api/login. Clicks reach onViewClicked, which opens the warehouse picker, opens a static page in
 * WebViewActivity, or validates the form and calls initLogin. initLogin shows a loading popup. On
 * a "200" code it stores the returned user data in MyApplication.UserPF, sets the push alias and
 * replaces this screen with MainActivity; on a "400" code it marks the account or password field.
 * The listeners set in initView keep yinsiType in step with loginCb and switch password
 * visibility.
 */
package com.obveria.wmy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.obveria.wmy.R;
import com.obveria.wmy.activity.webview.WebViewActivity;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.constant.Constants;
import com.obveria.wmy.entity.UserEntity;
import com.obveria.wmy.utils.AntiShake;
import com.obveria.wmy.utils.FastJsonUtils;
import com.obveria.wmy.widget.LoginSelectWarehousePopup;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.login_num_et)
    EditText loginNumEt;
    @BindView(R.id.login_pwd_et)
    EditText loginPwdEt;
    @BindView(R.id.login_pwd_eyes)
    CheckBox loginPwdEyes;
    @BindView(R.id.login_cangku_tv)
    TextView loginCangkuTv;
    @BindView(R.id.login_cb)
    CheckBox loginCb;
    @BindView(R.id.login_num_error)
    TextView loginNumError;
    @BindView(R.id.login_pwd_error)
    TextView loginPwdError;
    @BindView(R.id.login_num_ll)
    LinearLayout loginNumLl;
    @BindView(R.id.login_pwd_ll)
    LinearLayout loginPwdLl;
    @BindView(R.id.login_cangku_rl)
    RelativeLayout loginCangkuRl;
    @BindView(R.id.login_house_error)
    TextView loginHouseError;
    @BindView(R.id.login_yinsi_error)
    TextView loginYinsiError;

    /**
     * Created on the first login attempt and reused on later ones; both network callbacks dismiss
     * it.
     */
    LoadingPopupView loadingPopup;

    /**
     * Mirrors loginCb's checked state and starts false, so login is refused with loginYinsiError
     * until the box is checked.
     */
    private boolean yinsiType = false;//协议选择

    /**
     * Holds the id picked in the warehouse popup and is passed back to the popup as the current
     * choice. The starting value "0" counts as no choice, and the login branch refuses to send
     * while it is still "0".
     */
    private String wareHouseId = "0";

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();

        // Switches the password field between plain text (checked) and masked text (unchecked).
        loginPwdEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    loginPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Puts the cursor after the last character, e.g. at position 5 for a
                    // five-character password, so typing continues at the end of the existing
                    // text.
                    loginPwdEt.setSelection(loginPwdEt.getText().toString().length());
                } else {
                    loginPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    loginPwdEt.setSelection(loginPwdEt.getText().toString().length());
                }
            }
        });

        // Only records the box state; the agreement is checked when login is tapped.
        loginCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                yinsiType = isChecked;
            }
        });
    }

    @OnClick({R.id.login_pwd_eyes, R.id.login_cangku_rl, R.id.login_tv, R.id.login_fuwu_tv, R.id.login_yinsi_tv})
    public void onViewClicked(View view) {
        // When AntiShake.check returns true for this view id, the click counts as a repeat and is
        // dropped, so a fast second tap on the login button does nothing.
        if (AntiShake.check(view.getId())) {     //判断是否多次点击
            return;
        }
        switch (view.getId()) {
            case R.id.login_cangku_rl:
                // Opens the warehouse picker over a shadow with dragging off. Picking an entry
                // stores its id in wareHouseId and shows its name in loginCangkuTv, which
                // initLogin later saves as the house name.
                new XPopup.Builder(LoginActivity.this)
                        .hasShadowBg(true)
                        .enableDrag(false)
                        .asCustom(new LoginSelectWarehousePopup(LoginActivity.this, wareHouseId, new LoginSelectWarehousePopup.onPopupClickId() {
                            @Override
                            public void onIdClick(String id, String names) {
                                wareHouseId = id;
                                loginCangkuTv.setText(names);
                            }
                        }))
                        .show();
                break;
            case R.id.login_tv:
                // Both inputs are trimmed, so a password made only of spaces counts as empty.
                String num = loginNumEt.getText().toString().trim();
                String pwd = loginPwdEt.getText().toString().trim();

                // Every field is first reset to its normal background with its error hidden, so a
                // marker left by an earlier attempt disappears once that field passes.
                loginNumLl.setBackgroundResource(R.drawable.shape_login_radius);
                loginNumError.setVisibility(View.GONE);

                loginPwdLl.setBackgroundResource(R.drawable.shape_login_radius);
                loginPwdError.setVisibility(View.GONE);

                loginCangkuRl.setBackgroundResource(R.drawable.shape_login_select);
                loginHouseError.setVisibility(View.GONE);

                loginYinsiError.setVisibility(View.GONE);

                // The checks run in the order account, password, agreement box, warehouse, and
                // only the first failure is marked. For example, an empty account with an
                // unchecked box shows just the account error.
                if (TextUtils.isEmpty(num)) {
                    // 红色警告框
                    loginNumLl.setBackgroundResource(R.drawable.shape_login_radius_red);
                    loginNumError.setVisibility(View.VISIBLE);

                } else if (TextUtils.isEmpty(pwd)) {
                    // 红色警告框
                    loginPwdLl.setBackgroundResource(R.drawable.shape_login_radius_red);
                    loginPwdError.setVisibility(View.VISIBLE);
                } else if (!yinsiType) {
                    //选择隐私协议
                    loginYinsiError.setVisibility(View.VISIBLE);
                } else if (wareHouseId.equals("0")) {
                    loginCangkuRl.setBackgroundResource(R.drawable.shape_login_radius_red);
                    loginHouseError.setVisibility(View.VISIBLE);
                } else {
                    // Reached only when all four checks pass.
                    initLogin(num, pwd, wareHouseId);
                }
                break;
            case R.id.login_fuwu_tv: //服务条款
                // Both static pages are loaded from Constants.appUrl() with a page title and a
                // WEBTITLERIGHT extra for WebViewActivity.
                startActivity(new Intent(LoginActivity.this, WebViewActivity.class)
                        .putExtra("WEBURL", Constants.appUrl() + "/static/service.html")
                        .putExtra("WEBTITLE", "服务条款")
                        .putExtra("WEBTITLERIGHT", "隐藏"));
                break;
            case R.id.login_yinsi_tv://隐私协议
                startActivity(new Intent(LoginActivity.this, WebViewActivity.class)
                        .putExtra("WEBURL", Constants.appUrl() + "/static/privacy.html")
                        .putExtra("WEBTITLE", "隐私协议")
                        .putExtra("WEBTITLERIGHT", "隐藏"));
                break;
        }
    }

    //初始化登录
    private void initLogin(String num, String pwd, String houseId) {
        // The popup cannot be closed by back or by an outside touch, so it stays up until one of
        // the callbacks below dismisses it.
        if (loadingPopup == null) {
            loadingPopup = (LoadingPopupView) new XPopup.Builder(LoginActivity.this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asLoading("加载中")
                    .show();
        } else {
            loadingPopup.show();
        }

        // Sends the account, password and warehouse id as the form parameters account, password
        // and ha_id; the body comes back as a JSON string.
        OkGo.<String>post(Constants.appUrl() + "/api/login")
                .tag(this)
                .params("account", num)
                .params("password", pwd)
                .params("ha_id", houseId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The code field is compared as text: "200" logs in, "400" marks field
                        // errors, and any other code only closes the loading popup.
                        String code = FastJsonUtils.getStr(response.body(), "code");
                        loadingPopup.dismiss();
                        if (TextUtils.equals(code, "200")) {
                            // The user object is parsed from the body's obj field, and its values
                            // are written to MyApplication.UserPF before MainActivity starts.
                            UserEntity userEntity = FastJsonUtils.parseObject(FastJsonUtils.getStr(response.body(), "obj"), UserEntity.class);
                            MyApplication.UserPF.saveIsLogin(true);
                            MyApplication.UserPF.saveUserId(userEntity.getId());
                            MyApplication.UserPF.saveUserFName(userEntity.getF_name());
                            MyApplication.UserPF.saveHeader(userEntity.getSession_key());
                            MyApplication.UserPF.saveKeFuUrl(userEntity.getKefu_url());
                            MyApplication.UserPF.saveUserName(userEntity.getId());
                            MyApplication.UserPF.savePushId(userEntity.getPush_alias());
                            MyApplication.UserPF.saveUserHeader(userEntity.getAvatar());
                            MyApplication.UserPF.saveHouseId(userEntity.getHa_id());
                            MyApplication.UserPF.saveHouseId(userEntity.getHa_id());
                            // The house name comes from the text shown in loginCangkuTv, i.e. the
                            // name picked in the popup, not from the response.
                            MyApplication.UserPF.saveHouseName(loginCangkuTv.getText().toString().trim());
                            MyApplication.UserPF.saveUserPhone(userEntity.getShop_phone());

                            startActivity(new Intent(LoginActivity.this, MainActivity.class));

                            // The alias is the push id just saved, with alias type "alias_type";
                            // the callback only logs the outcome.
                            PushAgent.getInstance(LoginActivity.this).setAlias(MyApplication.UserPF.readPushId(), "alias_type", new UTrack.ICallBack() {
                                @Override
                                public void onMessage(boolean isSuccess, String message) {
                                    Log.d("UMPush", "isSuccess:" + isSuccess);
                                    Log.d("UMPush", "msg" + message);
                                }
                            });
                            // Finishing removes the login screen, so it is not left under
                            // MainActivity.
                            LoginActivity.this.finish();
                        } else if (TextUtils.equals(code, "400")) {
                            // On failure obj carries errno. "1" marks the account field and "2"
                            // the password field, the same markers the local checks use; other
                            // values mark nothing.
                            String errno = FastJsonUtils.getStr(FastJsonUtils.getStr(response.body(), "obj"), "errno");
                            String errmsg = FastJsonUtils.getStr(FastJsonUtils.getStr(response.body(), "obj"), "errmsg");
                            if (TextUtils.equals(errno, "1")) {
                                // 红色警告框
                                loginNumLl.setBackgroundResource(R.drawable.shape_login_radius_red);
                                loginNumError.setVisibility(View.VISIBLE);
                            } else if (TextUtils.equals(errno, "2")) {
                                // 红色警告框
                                loginPwdLl.setBackgroundResource(R.drawable.shape_login_radius_red);
                                loginPwdError.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request only closes the loading popup and leaves the inputs as
                        // they were for another try.
                        loadingPopup.dismiss();
                    }
                });
    }
}
