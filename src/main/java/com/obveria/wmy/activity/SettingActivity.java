/*
 * Profile settings screen: it shows the stored avatar and phone, and opens the phone and
 * delivery-address screens. Tapping the header row runs a chain that must stay in order. First it
 * asks for storage and camera permission. Then it opens a single-image picker that also allows
 * camera capture. onActivityResult sends the picked image to a square uCrop, and a second
 * onActivityResult handles the crop result. The cropped file is size-checked and uploaded to
 * /api/update_img under a loading popup. On success the returned img_url is saved to UserPF and
 * shown in the avatar view.
 */
package com.obveria.wmy.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.request.PostRequest;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.yalantis.ucrop.UCrop;
import com.obveria.wmy.R;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.AntiShake;
import com.obveria.wmy.utils.FastJsonUtils;
import com.obveria.wmy.utils.FileSizeUtil;
import com.obveria.wmy.utils.ToastUtils;
import com.obveria.wmy.utils.Utils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

public class SettingActivity extends BaseActivity {
    /**
     * Lets onActivityResult tell the picker's result apart from UCrop.REQUEST_CROP, which arrives
     * in the same callback.
     */
    private static final int REQUEST_CODE_CHOOSE = 1001;
    /**
     * Created on the first upload and reused for later ones, so only one loading popup is ever
     * built.
     */
    LoadingPopupView loadingPopup;
    @BindView(R.id.setting_civ)
    CircleImageView settingCiv;
    @BindView(R.id.setting_phone_tv)
    TextView settingPhoneTv;

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        // The avatar is loaded once, at start; later changes reach the view through setPic's
        // success callback.
        Glide.with(this).load(MyApplication.UserPF.readUserHeader()).into(settingCiv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a phone number saved in SettingPhoneActivity appears as soon as
        // the user comes back.
        if (TextUtils.isEmpty(MyApplication.UserPF.readUserPhone())) {
            settingPhoneTv.setText("填写联系电话");
        } else {
            settingPhoneTv.setText(MyApplication.UserPF.readUserPhone());
        }

    }

    @OnClick({R.id.setting_header_rl, R.id.setting_phone_rl, R.id.setting_songhuo_rl})
    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.setting_header_rl:
                getPermissions();
                break;
            case R.id.setting_phone_rl:
                startActivity(new Intent(SettingActivity.this, SettingPhoneActivity.class));
                break;
            case R.id.setting_songhuo_rl:
                startActivity(new Intent(SettingActivity.this, AddressDetailsActivity.class));
                break;
        }
    }

    private void getPermissions() {
        // Both permissions must be granted before the picker opens; if either is denied, the
        // request simply ends with nothing shown.
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                        // Shows a reason dialog for the permissions still denied, either before
                        // the first request or after a refusal.
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "确定", "取消");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        // Used when a permission can no longer be requested in the app, so the
                        // dialog points the user to the system settings.
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "确定", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            choosePic(REQUEST_CODE_CHOOSE);
                        }
                    }
                });
    }

    private void choosePic(int requestCode) {
        // Allows one image only, and lets the user take a photo, which is saved through the app's
        // FileProvider authority.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.obveria.wmy.fileprovider"))
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new GlideEngine())
                .forResult(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // maxSelectable is 1, so the first path is the only one picked.
            List<String> list = Matisse.obtainPathResult(data); //返回的图片的list列表
            // Aspect ratio 1f by 1f, so the cropped avatar is always square.
            Utils.startUCrop(this, this, list.get(0), UCrop.REQUEST_CROP, 1f, 1f);
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            String output = String.valueOf(UCrop.getOutput(data));
            String pathStr = output.substring(7, output.length()); //裁剪后的图片路径
            double fileOrFilesSize = FileSizeUtil.getFileOrFilesSize(pathStr, 2);
            // Crops above 5120 KB (5 MB), in the unit FileSizeUtil returns for type 2, are
            // rejected before any upload.
            if (fileOrFilesSize > 5120) {
                ToastUtils.showToast(this, "上传图片不能超过5MB");
                return;
            }
            File file = new File(pathStr);
            setPic(file);
        }
    }

    private void setPic(File file) {
        // The popup cannot be closed by back or an outside touch, so it stays until the reply
        // dismisses it.
        if (loadingPopup == null) {
            loadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asLoading("加载中")
                    .show();
        } else {
            loadingPopup.show();
        }

        PostRequest<BaseJsonEntity> postRequest = MyOkGo.getPostRequest("/api/update_img", this);
        // Sent as a multipart form: the user id and the cropped image file.
        postRequest
                .params("uid", MyApplication.UserPF.readUserId())
                .params("img", file);
        MyOkGo.send(this, postRequest, new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity baseJsonEntity) {
                // Dismissed first in both callbacks, so the popup closes whatever the outcome.
                loadingPopup.dismiss();
                String url = FastJsonUtils.getStr(baseJsonEntity.getObj(), "img_url");
                // An empty img_url counts as a failure: the old avatar stays and nothing is saved.
                if (!TextUtils.isEmpty(url)) {
                    // Saved so that initData loads the new avatar the next time this screen opens.
                    MyApplication.UserPF.saveUserHeader(url);
                    Glide.with(SettingActivity.this).load(url).into(settingCiv);
                } else {
                    ToastUtils.showToast(SettingActivity.this, "上传头像失败");
                }
            }

            @Override
            public void onError(String code, String msg, String data) {
                loadingPopup.dismiss();
                // Shows the server's own message for the failed upload.
                ToastUtils.showToast(SettingActivity.this, msg);
            }
        }, new BaseJsonEntity());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }
}
