/*
 * Lists the downloadable files for one parent item and downloads the file a user picks. initData
 * sets the title from the launching Intent and posts the "download_p_id" extra as p_id to
 * /api/doc_list. The parsed DownListEntity list then goes to the adapter. A tap on a row's
 * right-hand view passes a repeat-tap check and then a storage write permission request. Only when
 * every requested permission is granted does the code show a loading popup and GET that row's
 * file_url, dismissing the popup and showing a toast when the download ends. The popup is created
 * once and reused for later downloads.
 */
package com.obveria.wmy.activity;

import android.Manifest;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.obveria.wmy.R;
import com.obveria.wmy.adapter.DownloadZipListAdapter;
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

public class MaterialsZipDownloadDetailsActivity extends BaseActivity {


    /**
     * Filled in by the companion view-binding class; its text comes from the "download_title"
     * extra in initData.
     */
    @BindView(R.id.download_zip_title)
    TitleBar downloadZipTitle;
    @BindView(R.id.download_zip_rv)
    RecyclerView downloadZipRv;

    /**
     * Holds the last list parsed from the server, but downloads read rows back through
     * adapter.getData() rather than this field.
     */
    private List<DownListEntity> zipList;
    private DownloadZipListAdapter adapter;


    /**
     * Created on the first granted download and kept for later ones, which is why both download
     * callbacks check it for null before dismissing.
     */
    LoadingPopupView loadingPopup;

    @Override
    protected int getLayout() {
        return R.layout.activity_materials_zip_download_details;
    }

    @Override
    protected void initView() {
        super.initView();
        downloadZipRv.setLayoutManager(new LinearLayoutManager(this));

        adapter = new DownloadZipListAdapter();
        downloadZipRv.setAdapter(adapter);
        // Registering this child id is what lets the listener below receive taps on
        // item_down_zip_right.
        adapter.addChildClickViewIds(R.id.item_down_zip_right);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // AntiShake.check is keyed on the view id, so quick taps on the download view of
                // any row share one key; a true result drops the tap.
                if (AntiShake.check(view.getId()))       //判断是否多次点击
                {
                    return;
                }
                if (view.getId() == R.id.item_down_zip_right) {
                    // The tapped position is carried into the permission callback and only used to
                    // look up the row once permission is granted.
                    getPermissions(position);
                }
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

        downloadZipTitle.setTitleContent(getIntent().getStringExtra("download_title"));

        // Reset to an empty list before the request; the adapter is not given it here, only the
        // parsed list in onSuccess.
        zipList = new ArrayList<>();

        getData();
    }

    /**
     * @description 文件列表
     * @params []
     * @return void
     **/
    private void getData() {
        // If the "download_p_id" extra is absent, getStringExtra returns null and that null is
        // what is passed as p_id.
        PostRequest<BaseJsonEntity> postRequest = MyOkGo.getPostRequest("/api/doc_list", this)
                .params("p_id", getIntent().getStringExtra("download_p_id"));

        MyOkGo.send(this, postRequest, new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity response) {
                // The obj part of the response replaces both the field and the adapter's data, so
                // a second call replaces rows rather than appending.
                zipList = FastJsonUtils.getObjectsList(response.getObj(), DownListEntity.class);
                adapter.setList(zipList);
            }

            @Override
            public void onError(String code, String msg, String body) {
                ToastUtils.showToast(MaterialsZipDownloadDetailsActivity.this, msg);
            }
        }, new BaseJsonEntity());
    }


    /**
     * @param url
     * @description 下载文件
     */
    private void downZip(String url) {
        // A plain GET with no parameters; FileCallback writes the body to a file and reports the
        // outcome through the two callbacks below.
        OkGo.get(url)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        // The toast text is fixed and does not use the file in response.body().
                        ToastUtils.showToast(MaterialsZipDownloadDetailsActivity.this, "保存成功:storage/emulated/0/Download/");
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // super.onError runs first, so FileCallback's own error handling still
                        // takes place before the popup is dismissed.
                        super.onError(response);
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        ToastUtils.showToast(MaterialsZipDownloadDetailsActivity.this, "下载失败");
                    }
                });

    }

    /**
     * @return void
     * @description 获取权限
     * @params pos
     **/
    private void getPermissions(int pos) {
        // If the user denies, the explain dialog offers to ask again; if the denial is permanent,
        // the settings dialog is shown instead.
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
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // When any permission is denied, nothing further happens: no popup and no
                        // toast.
                        if (allGranted) {
                            if (loadingPopup == null) {
                                // Back presses and outside taps cannot close the popup, so only
                                // the download callbacks dismiss it.
                                loadingPopup = (LoadingPopupView) new XPopup.Builder(MaterialsZipDownloadDetailsActivity.this)
                                        .dismissOnBackPressed(false)
                                        .dismissOnTouchOutside(false)
                                        .asLoading("下载中");
                                loadingPopup.show();
                            } else {
                                loadingPopup.show();
                            }
                            // pos indexes the adapter's data as it is when permission is granted,
                            // not when the row was tapped.
                            downZip(adapter.getData().get(pos).getFile_url());
                        }
                    }
                });
    }
}
