/*
 * Edits the shop contact phone. The field is prefilled from UserPF. On tapping save, the trimmed
 * text is rejected if empty, otherwise it is posted with the user id to /api/update_phone. Only
 * after the server accepts it is the phone saved locally and the screen closed, so
 * SettingActivity's onResume shows the new number. A server error leaves the screen open and shows
 * the message.
 */
package com.obveria.wmy.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.request.PostRequest;
import com.obveria.wmy.R;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.AntiShake;
import com.obveria.wmy.utils.ToastUtils;

public class SettingPhoneActivity extends BaseActivity {
    @BindView(R.id.setting_phone_et)
    EditText settingPhoneEt;

    @Override
    protected void initData() {
        super.initData();
        // If no phone is stored, the field keeps its layout default.
        if (!TextUtils.isEmpty(MyApplication.UserPF.readUserPhone())) {
            settingPhoneEt.setText(MyApplication.UserPF.readUserPhone());
        }
    }

    @OnClick(R.id.setting_phone_tv)
    public void onViewClicked(View view) {
        // Calls that AntiShake.check flags for this view id are ignored, on top of the binder's
        // debouncing.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.setting_phone_tv:
                // Trimmed, so input made only of spaces counts as empty and is refused with a
                // toast.
                String phone = settingPhoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(SettingPhoneActivity.this, "请输入电话号码");
                } else {
                    setPic(phone);
                }
                break;
        }
    }

    /**
     * Uploads the phone number, not a picture; it is posted as shop_phone together with the user
     * id.
     */
    private void setPic(String phone) {
        PostRequest<BaseJsonEntity> postRequest = MyOkGo.getPostRequest("/api/update_phone", this);
        postRequest
                .params("uid", MyApplication.UserPF.readUserId())
                .params("shop_phone", phone);
        MyOkGo.send(this, postRequest, new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity baseJsonEntity) {
                // The number is written locally only after the server accepts it, so a failed
                // update leaves the stored phone unchanged.
                MyApplication.UserPF.saveUserPhone(phone);
                finish();
            }

            @Override
            public void onError(String code, String msg, String data) {
                // The screen stays open, so the user can edit the number and try again.
                ToastUtils.showToast(SettingPhoneActivity.this, msg);
            }
        }, new BaseJsonEntity());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting_phone;
    }
}
