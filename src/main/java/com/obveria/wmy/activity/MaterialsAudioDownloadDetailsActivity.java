/*
 * Shows the files of one material group in a list, opens a row in the video player, and downloads
 * a row's file on request. initData posts the group id from the "download_p_id" extra to
 * "/api/doc_list" and puts the parsed DownListEntity list into the adapter. Both click listeners
 * read that adapter data by position. A row tap is throttled by lastClickTime and starts
 * VideoPlayerActivity. A tap on the row's right-hand view runs getPermissions, which shows the
 * shared loadingPopup and calls downAudio only after storage permission is granted. downAudio's
 * success and failure callbacks dismiss that popup and show a toast.
 */
package com.obveria.wmy.activity;

import android.Manifest;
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

public class MaterialsAudioDownloadDetailsActivity extends BaseActivity {

    @BindView(R.id.download_audio_title)
    TitleBar downloadAudioTitle;
    @BindView(R.id.download_audio_rv)
    RecyclerView downloadAudioRv;

    /**
     * Rows are DownListEntity items, and both listeners look up the tapped item by position in
     * this adapter's data.
     */
    private DownloadVideoListAdapter adapter;
    /**
     * Replaced by each successful response and handed to the adapter, so it holds the last fetched
     * list.
     */
    private List<DownListEntity> picList;

    /**
     * Created on the first granted download and reused after that; each download callback only
     * dismisses it, so a later download shows the same instance again.
     */
    LoadingPopupView loadingPopup;

    @Override
    protected int getLayout() {
        return R.layout.activity_materials_audio_download_details;
    }

    @Override
    protected void initView() {
        super.initView();
        downloadAudioRv.setLayoutManager(new LinearLayoutManager(this));
        adapter=new DownloadVideoListAdapter();
        downloadAudioRv.setAdapter(adapter);
        // 添加子控件点击事件
        adapter.addChildClickViewIds(R.id.item_down_video_right);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // When AntiShake.check returns true for this view id, the tap is dropped before
                // any permission request.
                if (AntiShake.check(view.getId())) {
                    return;
                }
                if (view.getId()==R.id.item_down_video_right){
                    //下载
                    getPermissions(position);
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps within CLICK_DELAY_TIME of the last accepted tap are ignored: with an
                // accepted tap at 5000 ms, a tap at 5800 is dropped and one at 6000 passes.
                // lastClickTime starts at 0, so the first tap always passes.
                if (System.currentTimeMillis() - lastClickTime >= CLICK_DELAY_TIME) {
                    lastClickTime = System.currentTimeMillis();
                    startActivity(new Intent(MaterialsAudioDownloadDetailsActivity.this,VideoPlayerActivity.class)
                            .putExtra("down_video_url",MaterialsAudioDownloadDetailsActivity.this.adapter.getData().get(position).getFile_url())
                            .putExtra("down_video_title",MaterialsAudioDownloadDetailsActivity.this.adapter.getData().get(position).getTitle()));
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // MaterialsDownloadActivity puts the group title in this extra and the group id in
        // "download_p_id".
        downloadAudioTitle.setTitleContent(getIntent().getStringExtra("download_title"));
        // Starts empty until the request below succeeds.
        picList = new ArrayList<>();
        getData();
    }

    private long lastClickTime=0;
    private static final int CLICK_DELAY_TIME = 1000;   // 点击间隔

    /**
     * On error only a toast is shown, so the adapter keeps whatever list it had.
     */
    private void getData() {
        MyOkGo.send(this, MyOkGo.getPostRequest("/api/doc_list",this)
                .params("p_id",getIntent().getStringExtra("download_p_id")), new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity baseEntity) {
                picList=FastJsonUtils.getObjectsList(baseEntity.getObj(),DownListEntity.class);
                adapter.setList(picList);
            }

            @Override
            public void onError(String code, String msg, String errorData) {
                ToastUtils.showToast(MaterialsAudioDownloadDetailsActivity.this,msg);
            }
        }, new BaseJsonEntity());
    }


    /**
     * Downloads the file at url with OkGo's FileCallback. Whether the download succeeds or fails,
     * the loading popup is dismissed if one exists, and then a fixed message is shown.
     */
    private void downAudio(String url){
        OkGo.get(url).execute(new FileCallback() {
            @Override
            public void onSuccess(Response<File> response) {
                if (loadingPopup!=null){
                  loadingPopup.dismiss();
                }
                ToastUtils.showToast(MaterialsAudioDownloadDetailsActivity.this,"保存成功:storage/emulated/0/Download/");
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                if (loadingPopup!=null){
                  loadingPopup.dismiss();
                }
                ToastUtils.showToast(MaterialsAudioDownloadDetailsActivity.this,"下载失败");
            }
        });
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE through PermissionX. A reason dialog is shown for denied
     * permissions, and permanently denied ones lead to a settings dialog. The download starts only
     * when every requested permission is granted. postion is the adapter index of the tapped row.
     */
    private void getPermissions(int postion){

        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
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
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        // If any permission stays denied, nothing else happens: no popup and no
                        // download.
                        if (allGranted) {
                            //加载弹窗
                            if (loadingPopup==null){
                                // Back presses and outside touches do not close the popup, so it
                                // stays up until a downAudio callback dismisses it.
                                loadingPopup = (LoadingPopupView) new XPopup.Builder(MaterialsAudioDownloadDetailsActivity.this)
                                        .dismissOnBackPressed(false)
                                        .dismissOnTouchOutside(false)
                                        .asLoading("下载中");
                                loadingPopup.show();
                            }else {
                                loadingPopup.show();
                            }
                                //下载
                            downAudio(adapter.getData().get(postion).getFile_url());
                        }
                    }
                });
    }
}
