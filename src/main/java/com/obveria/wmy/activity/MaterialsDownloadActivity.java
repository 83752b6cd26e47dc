/*
 * Shows material groups in a paged two-column grid loaded from "/api/material", and opens the
 * details screen that matches each group's type. initData requests page 1. Pull-to-refresh resets
 * page to 1, and load-more increments it, each after a 1000 ms delay. Page 1 results replace the
 * grid and later pages are appended. An empty later page ends loading more, and a failed later
 * page rolls the counter back.
 */
package com.obveria.wmy.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.obveria.wmy.R;
import com.obveria.wmy.adapter.MaterialsDownloadAdapter;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.entity.MaterialsDownloadEntity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.FastJsonUtils;
import com.obveria.wmy.utils.ToastUtils;
import com.obveria.wmy.widget.ItemGridDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材下载 -- 图片下载
 */
public class MaterialsDownloadActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.mater_download_rv)
    RecyclerView materDownloadRv;
    @BindView(R.id.mater_download_srl)
    SmartRefreshLayout materDownloadSrl;

    private MaterialsDownloadAdapter adapter;
    private List<MaterialsDownloadEntity> entities;
    /**
     * The last page number requested. It starts at 1, rises by one for each load-more, and returns
     * to 1 on refresh.
     */
    private int page=1;

    @Override
    protected int getLayout() {
        return R.layout.activity_materials_download;
    }

    @Override
    protected void initView() {
        super.initView();
        materDownloadRv.setLayoutManager(new GridLayoutManager(this, 2));
        materDownloadRv.addItemDecoration(new ItemGridDecoration(this, 20,R.color.color_f5f5f7));
        adapter=new MaterialsDownloadAdapter(this);
        materDownloadRv.setAdapter(adapter);

        // The activity itself implements both onRefresh and onLoadMore.
        materDownloadSrl.setOnRefreshLoadMoreListener(this);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps within 1000 ms of the last accepted tap are ignored. An accepted tap opens
                // the details screen of the item's type with its id and title.
                if (System.currentTimeMillis() - lastClickTime >= CLICK_DELAY_TIME) {
                    lastClickTime = System.currentTimeMillis();
                    Intent intent=new Intent();
                    switch (MaterialsDownloadActivity.this.adapter.getData().get(position).getType()) {
                        case "video":
                            intent.setClass(MaterialsDownloadActivity.this,MaterialsVideoDownloadDetailsActivity.class);
                            break;
                        case "audio":
                            intent.setClass(MaterialsDownloadActivity.this,MaterialsAudioDownloadDetailsActivity.class);
                            break;
                        case "zip":
                            intent.setClass(MaterialsDownloadActivity.this,MaterialsZipDownloadDetailsActivity.class);
                            break;
                        // Any type other than the three strings above opens the picture details
                        // screen.
                        default:// 图片
                            intent.setClass(MaterialsDownloadActivity.this,MaterialsPicDownloadDetailsActivity.class);
                    }
                    // The details screens read these two extras; the audio screen uses the id as
                    // its "p_id" request parameter.
                    intent.putExtra("download_p_id",MaterialsDownloadActivity.this.adapter.getData().get(position).getId());
                    intent.putExtra("download_title",MaterialsDownloadActivity.this.adapter.getData().get(position).getTitle());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        entities=new ArrayList<>();
        getData(page);
    }

    private long lastClickTime=0;
    private static final int CLICK_DELAY_TIME = 1000;   // 点击间隔

    /**
     * The parameter shadows the field, so the callbacks branch on the page this request was made
     * for, not on the field's current value.
     */
    private void getData(int page) {
        MyOkGo.send(this, MyOkGo.getPostRequest("/api/material",this)
                .params("page",page), new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity baseEntity) {
                entities=FastJsonUtils.getObjectsList(baseEntity.getObj(),MaterialsDownloadEntity.class);
                // Page 1 replaces the whole list, so a refresh drops all appended pages.
                if (page==1){
                    adapter.setList(entities);
                    materDownloadSrl.finishRefresh();
                }else {
                    // An empty later page is not added to the grid, and the layout is marked as
                    // having no more data; page keeps the number that came back empty.
                    if (entities.size()==0){
                        materDownloadSrl.finishLoadMore();
                        materDownloadSrl.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    adapter.addData(entities);
                    materDownloadSrl.finishLoadMore();
                }
            }

            @Override
            public void onError(String code, String msg, String errorData) {
                ToastUtils.showToast(MaterialsDownloadActivity.this,msg);
                // A failed later page is asked for again by the next load-more.
                if (page > 1) {
                    MaterialsDownloadActivity.this.page = page - 1;
                }
                // The callback cannot tell which gesture started the request, so it ends both;
                // finishLoadMore(false) reports the load-more as failed.
                materDownloadSrl.finishRefresh();
                materDownloadSrl.finishLoadMore(false);
            }
        }, new BaseJsonEntity());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // After the 1000 ms delay, page goes from, say, 2 to 3 and page 3 is requested.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getData(page);
            }
        },1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Going back to page 1 makes the success callback replace the list rather than
                // append to it.
                page=1;
                getData(page);
            }
        },1000);
    }
}
