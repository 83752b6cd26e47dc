/*
 * Shows a three-column grid of pictures listed by /api/doc_list for the p_id passed in the intent,
 * and lets the user preview them or save them to the camera folder. A tap opens a full-screen
 * preview of every picture, starting at the tapped one. A long press asks whether to save that
 * picture, and the mater_dl_tv button saves all of them. Both save paths go through
 * getPermissions, which asks for storage write access and calls downPic for each URL only after
 * the permission is granted. picList is the shared state: getData fills it, and the preview and
 * downloads read it by adapter position.
 */
package com.obveria.wmy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.obveria.wmy.R;
import com.obveria.wmy.adapter.MaterialsDownloadDetailsAdapter;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.entity.DownListEntity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.AntiShake;
import com.obveria.wmy.utils.FastJsonUtils;
import com.obveria.wmy.utils.ToastUtils;
import com.obveria.wmy.widget.ItemGridDecoration;
import com.obveria.wmy.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MaterialsPicDownloadDetailsActivity extends BaseActivity {
    @BindView(R.id.mater_dl_title)
    TitleBar      materDlTitle;
    @BindView(R.id.mater_dl_rv)
    RecyclerView  materDlRv;
    /**
     * Set to an empty list in initData, then replaced by the parsed server list in getData. The
     * adapter is filled from that same list, so an adapter position indexes the matching entry
     * here.
     */
    private       List<DownListEntity> picList;
    private       MaterialsDownloadDetailsAdapter adapter;
    /**
     * Time of the last accepted item tap, in milliseconds. Only the item click listener reads or
     * writes it.
     */
    private long    lastClickTime  = 0;
    private static final int CLICK_DELAY_TIME = 1000; // 1秒内禁止重复点击

    @Override
    protected int getLayout() {
        return R.layout.activity_materials_download_details;
    }

    @Override
    protected void initView() {
        super.initView();
        // Three columns, so positions 0 to 2 form the first row and position 3 starts the second.
        materDlRv.setLayoutManager(new GridLayoutManager(this, 3));
        ItemGridDecoration gridDecoration = new ItemGridDecoration(this, 10, R.color.color_f5f5f7);
        materDlRv.addItemDecoration(gridDecoration);
        adapter = new MaterialsDownloadDetailsAdapter(this);
        materDlRv.setAdapter(adapter);
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // The cancel listener is null and the cancel button stays shown, so cancelling
                // only closes the dialog. Confirming moves on to the permission request.
                new XPopup.Builder(MaterialsPicDownloadDetailsActivity.this).asConfirm("提示", "保存到手机", "取消", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Type 1 means save only this position. The position captured from the
                        // long press is used once the permission is granted.
                        getPermissions(1,position);
                    }
                }, null, false).show();
                // The long press is consumed, so no item click follows when the finger lifts.
                return true;
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Taps less than CLICK_DELAY_TIME apart are dropped. After an accepted tap at 5000
                // ms, a tap at 5600 is ignored (600 < 1000) and a tap at 6000 is accepted (1000 is
                // not < 1000).
                if (System.currentTimeMillis() - lastClickTime < CLICK_DELAY_TIME) return;
                //记录点击时间
                lastClickTime = System.currentTimeMillis();
                //默认选中位置
                int selectPosition = 0;
                // Built from every entry in picList order, so a preview index matches a grid
                // position.
                List<String> imageList = new ArrayList<>();
                for (int j = 0; j < picList.size(); j++) {
                    imageList.add(picList.get(j).getFile_url());
                }
                // This keeps the last index up to the tapped one whose URL equals the tapped one,
                // so with URLs [a, b, a] tapping position 0 starts the preview at index 0.
                for (int j = 0; j <= position; j++) {
                    if (TextUtils.equals(picList.get(position).getFile_url(), imageList.get(j))) {
                        selectPosition = j;
                    }
                }
                // ImagePreview is a shared instance, so every setting is set again on each tap
                // before start opens the viewer.
                ImagePreview.getInstance()
                        // 上下文
                        .setContext(MaterialsPicDownloadDetailsActivity.this)
                        // 设置从第几张开始看（索引从0开始）
                        .setIndex(selectPosition)
                        // 图片地址列表
                        .setImageList(imageList)
                        // 设置动画时长（关闭图片浏览页面时，图片缩小到原来的位置的动画时长，单位：毫秒）
                        .setZoomTransitionDuration(300)
                        // 下载按钮的图标
                        .setDownIconResId(R.mipmap.pic_donwload)
                        // 关闭拖拽关闭
                        .setEnableDragClose(false)
                        // 显示下载按钮
                        .setShowDownButton(true)
                        // 不显示关闭图标
                        .setShowCloseButton(false)
                        // 开始预览
                        .start();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The title comes from the download_title extra. The list request reads the download_p_id
        // extra from the same intent.
        materDlTitle.setTitleContent(getIntent().getStringExtra("download_title"));
        picList = new ArrayList<>();
        getData();
    }

    @OnClick({R.id.mater_dl_tv})
    public void onViewClicked(View view) {
        // Returns early when AntiShake.check flags this view id as clicked again.
        if (AntiShake.check(view.getId())) return;
        switch (view.getId()) {
            case R.id.mater_dl_tv:
                // Type 2 saves every entry in picList. The position argument is not read for this
                // type.
                getPermissions(2, 0);
                break;
        }
    }

    private void getData() {
        MyOkGo.send(this, MyOkGo.getPostRequest("/api/doc_list", this)
                .params("p_id", getIntent().getStringExtra("download_p_id")), new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity entity) {
                // The old list is replaced rather than appended to, so a repeated call shows only
                // the latest result.
                picList = FastJsonUtils.getObjectsList(entity.getObj(), DownListEntity.class);
                adapter.setList(picList);
            }

            @Override
            public void onError(String errorCode, String errorMsg, String errorData) {
                // On failure the current list is kept, and only the server's message is shown.
                ToastUtils.showToast(MaterialsPicDownloadDetailsActivity.this, errorMsg);
            }
        }, new BaseJsonEntity());
    }

    /**
     * Starts at 0, so the first name uses the current time. Only downPic reads or writes it.
     */
    private long lastNameMillis;

    private void downPic(String fileUrl) {
        // The name comes from the current millis, e.g. wmy<millis>.png, one millisecond on from the
        // last name when downloads start in the same millisecond (save all).
        lastNameMillis = Math.max(System.currentTimeMillis(), lastNameMillis + 1);
        String fileName = "wmy"+lastNameMillis+".png";
        // The folder and the name are joined again for the media-scan URI, so both must stay in
        // step with what FileCallback is given.
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        // FileCallback(filePath, fileName) writes the response body to that folder under that
        // name.
        OkGo.<File>get(fileUrl)
            .execute(
                new FileCallback(filePath,fileName) {
                    @Override
                    public void onError(Response<File> response) {
                        // The library's own error handling runs first, then the failure toast is
                        // shown.
                        super.onError(response);
                        ToastUtils.showToast(MaterialsPicDownloadDetailsActivity.this,"下载失败");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // fraction runs from 0 to 1, so percent runs from 0 to 100. The success toast and
                        // the media scan run only when it reaches exactly 100, not in onSuccess.
                        float percent = progress.fraction * 100;
                        if (percent == 100) {
                            ToastUtils.showToast(MaterialsPicDownloadDetailsActivity.this,"图片保存图库成功");

                            //通知系统刷新媒体列表
                            sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.parse("file://" + filePath+fileName)));
                        }
                    }

                    @Override
                    public void onSuccess(Response<File> response) {

                    }
                }
            );
    }

    /**
     * Type 1 saves picList at position, and type 2 saves every entry. Any other type, or any
     * denied permission, does nothing.
     */
    private void getPermissions(int type, int position) {
        PermissionX.init(this)
                .permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        // The same reason dialog is shown whether beforeRequest is true or false.
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "确定", "取消");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        // PermissionX calls this when the permission can no longer be asked for
                        // in-app. The dialog sends the user to the app's settings.
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "确定", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            if (type == 1) {
                                downPic(picList.get(position).getFile_url());
                            } else if (type == 2) {
                                // Starts one download per entry, all at once. lastNameMillis gives
                                // each file a distinct name even when several start in the same
                                // millisecond.
                                for (int i = 0; i < picList.size(); i++) {
                                    downPic(picList.get(i).getFile_url());
                                }
                            }
                        }
                    }
                });
    }
}
