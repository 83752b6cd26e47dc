/*
 * Changes the logged-in user's password and then forces a fresh login. The button handler trims
 * three fields and requires each to be non-empty and the last two to match. It then posts uid,
 * session_key, old_password and new_password to /api/set_password. On success it removes the push
 * alias, blanks every stored user value and restarts at LoginActivity in a new task. On failure it
 * only shows the returned message.
 */
package com.obveria.wmy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.request.PostRequest;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.obveria.wmy.R;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.AntiShake;
import com.obveria.wmy.utils.ToastUtils;

public class ModifyPwdActivity extends BaseActivity {


    /**
     * The first field's trimmed text is sent as old_password; the second is the new password and
     * the third must equal it.
     */
    @BindView(R.id.modity_pwd_first_et)
    EditText modityPwdFirstEt;
    @BindView(R.id.modity_pwd_second_et)
    EditText modityPwdSecondEt;
    @BindView(R.id.modity_pwd_third_et)
    EditText modityPwdThirdEt;

    @Override
    protected int getLayout() {
        return R.layout.activity_modify_pwd;
    }

    @OnClick({R.id.modify_pwd_tv})
    public void onViewClicked(View view) {
        // Repeat taps caught by AntiShake are dropped before any validation or request.
        if (AntiShake.check(view.getId())) {
            return;
        }

        if (view.getId() == R.id.modify_pwd_tv) {
            // Trimming means a field holding only spaces counts as empty, and " abc " is sent as
            // "abc".
            String modify_pwd_first = modityPwdFirstEt.getText().toString().trim();
            String modify_pwd_second = modityPwdSecondEt.getText().toString().trim();
            String modify_pwd_third = modityPwdThirdEt.getText().toString().trim();

            if (TextUtils.isEmpty(modify_pwd_first)) {
                ToastUtils.showToast(this, "请输入原始密码");
                return;
            }

            if (TextUtils.isEmpty(modify_pwd_second)) {
                ToastUtils.showToast(this, "请输入新密码");
                return;
            }

            if (TextUtils.isEmpty(modify_pwd_third)) {
                ToastUtils.showToast(this, "请输入确认密码");
                return;
            }

            // Compares the values after trimming, so "abc" and "abc " match; the old password is
            // not compared with the new one.
            if (TextUtils.equals(modify_pwd_third, modify_pwd_second)) {
                modifyPwd(modify_pwd_first, modify_pwd_second);
            } else {
                ToastUtils.showToast(this, "两次输入密码不一致,请重新填写");
            }
        }
    }


    /**
     * @param old_pwd
     * @param new_pwd
     * @description 修改密码
     */

    private void modifyPwd(String old_pwd, String new_pwd) {
        // uid and session_key are read from stored user preferences, so this request depends on a
        // login having saved them.
        PostRequest<BaseJsonEntity> postRequest = MyOkGo.getPostRequest("/api/set_password", this)
                .params("uid", MyApplication.UserPF.readUserId())
                .params("session_key", MyApplication.UserPF.readHeader())
                .params("old_password", old_pwd)
                .params("new_password", new_pwd);
        MyOkGo.send(this, postRequest, new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity response) {
                ToastUtils.showToast(ModifyPwdActivity.this, "密码修改成功,请重新登录");
                PushAgent mPushAgent = PushAgent.getInstance(ModifyPwdActivity.this);
                // The alias removal reports back asynchronously and is only logged; the logout
                // below proceeds without waiting for it.
                mPushAgent.deleteAlias(MyApplication.UserPF.readPushId(), "alias_type", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        Log.d("UMPush", "isSuccess:" + isSuccess);
                        Log.d("UMPush", "msg" + message);
                    }
                });

                // Every stored user value is set to false or an empty string, so later readers see
                // a logged-out user.
                MyApplication.UserPF.saveIsLogin(false);
                MyApplication.UserPF.saveUserId("");
                MyApplication.UserPF.saveHeader("");
                MyApplication.UserPF.saveKeFuUrl("");
                MyApplication.UserPF.saveUserName("");
                MyApplication.UserPF.saveUserFName("");
                MyApplication.UserPF.savePushId("");
                MyApplication.UserPF.saveUserHeader("");
                MyApplication.UserPF.saveHouseId("");
                MyApplication.UserPF.saveHouseName("");
                MyApplication.UserPF.saveUserPhone("");

                Intent intent = new Intent();
                intent.setClass(ModifyPwdActivity.this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes this and every other activity in the task, so
                // Back from the login screen cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onError(String code, String msg, String body) {
                // The fields keep their text, so the user can correct them and submit again.
                ToastUtils.showToast(ModifyPwdActivity.this, msg);
            }
        }, new BaseJsonEntity());
    }


}
