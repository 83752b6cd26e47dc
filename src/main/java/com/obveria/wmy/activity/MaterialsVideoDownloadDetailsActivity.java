/*
 * Lists the videos returned by /api/doc_list for the p_id passed in the intent, in a single-column
 * list. Tapping a row opens VideoPlayerActivity with that video's URL and title. Tapping the row's
 * item_down_video_right view asks for storage write access. Once granted, it shows a loading popup
 * the user cannot dismiss and downloads the file with OkGo, and the popup closes on success or on
 * error. The click handlers read entries through adapter.getData(), which holds the list set in
 * getData.
 */
package com.obveria.wmy.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.obveria.wmy.R;
import com.obveria.wmy.adapter.DownloadVideoListAdapter;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.entity.DownListEntity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.AntiShake;
import com.obveria.wmy.utils.FastJsonUtils;
import com.obveria.wmy.utils.ToastUtils;
import com.obveria.wmy.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MaterialsVideoDownloadDetailsActivity extends BaseActivity {
    @BindView(R.id.download_video_title)
    TitleBar         downloadVideoTitle;
    @BindView(R.id.download_video_rv)
    RecyclerView     downloadVideoRv;
    /**
     * Created on the first granted download and reused by later ones. downVideo's callbacks
     * dismiss it.
     */
    LoadingPopupView              loadingPopup;
    private DownloadVideoListAdapter adapter;
    /**
     * Set to an empty list in initData and replaced in getData. The click handlers read the
     * adapter's data instead of this field.
     */
    private List<DownListEntity>     downListEntities;
    private long lastClickTime = 0;
    private static final int CLICK_DELAY_TIME = 1000; // 1秒内禁止重复点击

    @Override
    protected int getLayout() {
        return R.layout.activity_materials_video_download_details;
    }

    @Override
    protected void initView() {
        super.initView();
        downloadVideoRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DownloadVideoListAdapter();
        downloadVideoRv.setAdapter(adapter);
        // Child clicks are only delivered for registered view ids, so without this the download
        // button would not reach the listener below.
        adapter.addChildClickViewIds(R.id.item_down_video_right);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Returns early when AntiShake.check flags this view id as clicked again.
                if (AntiShake.check(view.getId())) return;
                switch (view.getId()) {
                    case R.id.item_down_video_right:
                        getPermissions(position);
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps less than CLICK_DELAY_TIME apart are dropped. After an accepted tap at 2000
                // ms, the next tap must come at 3000 ms or later.
                if (System.currentTimeMillis() - lastClickTime < CLICK_DELAY_TIME) return;
                //记录点击时间
                lastClickTime = System.currentTimeMillis();
                // The player receives the URL under down_video_url and the title under
                // down_video_title.
                startActivity(new Intent(MaterialsVideoDownloadDetailsActivity.this, VideoPlayerActivity.class)
                        .putExtra("down_video_url", MaterialsVideoDownloadDetailsActivity.this.adapter.getData().get(position).getFile_url())
                        .putExtra("down_video_title", MaterialsVideoDownloadDetailsActivity.this.adapter.getData().get(position).getTitle())
                );
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        downloadVideoTitle.setTitleContent(getIntent().getStringExtra("download_title"));
        downListEntities = new ArrayList<>();
        getData();
    }

    private void getData() {
        MyOkGo.send(this, MyOkGo.getPostRequest("/api/doc_list", this)
                .params("p_id", getIntent().getStringExtra("download_p_id")), new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity entity) {
                // The whole list is replaced, and the adapter is given the new list.
                downListEntities = FastJsonUtils.getObjectsList(entity.getObj(), DownListEntity.class);
                adapter.setList(downListEntities);
            }

            @Override
            public void onError(String errorCode, String errorMsg, String errorData) {
                ToastUtils.showToast(MaterialsVideoDownloadDetailsActivity.this, errorMsg);
            }
        }, new BaseJsonEntity());
    }

    private void downVideo(String fileUrl) {
        OkGo.<File>get(fileUrl)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        if (loadingPopup != null)
                            loadingPopup.dismiss();
                        ToastUtils.showToast(MaterialsVideoDownloadDetailsActivity.this, "保存成功:storage/emulated/0/Download/");
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // The library's error handling runs first. Then the popup is closed, so
                        // the screen is not left blocked.
                        super.onError(response);
                        if (loadingPopup != null)
                            loadingPopup.dismiss();
                        ToastUtils.showToast(MaterialsVideoDownloadDetailsActivity.this,"下载失败");
                    }
                });
    }

    /**
     * Only allGranted leads to a download. On a denial no popup is shown and nothing is fetched.
     */
    private void getPermissions(int index) {
        PermissionX.init(this)
                .permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "确定", "取消");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "确定", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            // The first time, the popup is built with back-press and outside-touch
                            // dismissal turned off. Later downloads show the same instance again.
                            if (loadingPopup == null)
                                loadingPopup = (LoadingPopupView) new XPopup.Builder(MaterialsVideoDownloadDetailsActivity.this)
                                        .dismissOnBackPressed(false)
                                        .dismissOnTouchOutside(false)
                                        .asLoading("下载中").show();
                            else
                                loadingPopup.show();
                            // Reads the URL from the adapter's data at the tapped index.
                            downVideo(adapter.getData().get(index).getFile_url());
                        }
                    }
                });
    }
}
