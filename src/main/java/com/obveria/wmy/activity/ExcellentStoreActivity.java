/*
 * Shows a paged list of entries fetched from /api/news_list, filtered by the category passed in
 * the HOMETYPECATEGORY extra, under a title taken from the HOMETYPETITLE extra. Pull-to-refresh
 * resets to page 1 and replaces the list, while load-more requests the next page and appends it.
 * Tapping an item opens WebViewActivity with that item's url, image and title. The page field is
 * shared by the refresh and load-more runnables and by the error handler, which steps it back when
 * a later page fails.
 */
package com.obveria.wmy.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.obveria.wmy.R;
import com.obveria.wmy.activity.webview.WebViewActivity;
import com.obveria.wmy.adapter.ExcellentStoreAdapter;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.entity.HomeListEntity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.FastJsonUtils;
import com.obveria.wmy.utils.ToastUtils;
import com.obveria.wmy.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ExcellentStoreActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.excell_store_rv)
    RecyclerView excellStoreRv;
    @BindView(R.id.excell_store_srl)
    SmartRefreshLayout excellStoreSrl;
    @BindView(R.id.excell_store_title)
    TitleBar excellStoreTitle;
    /**
     * Holds the rows shown; item clicks read the tapped entry from its data by position.
     */
    private ExcellentStoreAdapter adapter;
    /**
     * Replaced by each response's parsed page rather than accumulated; the adapter holds the full
     * list.
     */
    private List<HomeListEntity> entities;
    /**
     * One-based page number: set to 1 by refresh, incremented by load-more, and decremented when a
     * page above 1 fails.
     */
    private int page = 1;
    /**
     * Time in ms of the last accepted item click; starting at 0 lets the first click always pass.
     */
    private long lastClickTime = 0;
    private static final int CLICK_DELAY_TIME = 1 * 1000;//设置重复点击时间

    @Override
    protected void initView() {
        super.initView();
        // initData calls getData right after this, and getData's callback uses the adapter, so it
        // must be created here first.
        excellStoreRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExcellentStoreAdapter(this);
        excellStoreRv.setAdapter(adapter);
        excellStoreSrl.setOnRefreshLoadMoreListener(this);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clicks within 1000 ms of the last accepted one are ignored: accepted at t=5000,
                // dropped at t=5600 (600 < 1000), accepted again at t=6000.
                if (System.currentTimeMillis() - lastClickTime >= CLICK_DELAY_TIME) {
                    lastClickTime = System.currentTimeMillis();
                    Intent intent = new Intent();
                    intent.setClass(ExcellentStoreActivity.this, WebViewActivity.class);
                    // The listener's own parameter is also named adapter, so the activity's typed
                    // adapter is reached through ExcellentStoreActivity.this.
                    intent.putExtra("WEBURL", ExcellentStoreActivity.this.adapter.getData().get(position).getUrl());
                    intent.putExtra("WEBSHAREPIC", ExcellentStoreActivity.this.adapter.getData().get(position).getImg());
                    intent.putExtra("WEBSHARETITLE", ExcellentStoreActivity.this.adapter.getData().get(position).getTitle());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        excellStoreTitle.setTitleContent(getIntent().getStringExtra("HOMETYPETITLE"));
        entities = new ArrayList<>();
        getData(page);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_excellent_store;
    }

    /**
     * The parameter shadows the field, so the callbacks judge the response by the page that was
     * requested, not by whatever the field holds when the response arrives.
     */
    private void getData(int page){
        PostRequest<BaseJsonEntity> postRequest =
                MyOkGo.getPostRequest("/api/news_list", this)
                        .params("category",getIntent().getStringExtra("HOMETYPECATEGORY"))
                        .params("page",page);
        MyOkGo.send(this, postRequest, new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity baseJsonEntity) {
                entities = FastJsonUtils.getObjectsList(baseJsonEntity.getObj(),HomeListEntity.class);
                if (page == 1){
                    // Page 1 replaces the whole list, so a refresh drops previously appended
                    // pages.
                    adapter.setList(entities);
                    excellStoreSrl.finishRefresh();
                }else{
                    // An empty later page ends load-more and marks no more data, returning before
                    // the append and the empty-view check.
                    if (entities.size() == 0){
                        excellStoreSrl.finishLoadMore();
                        excellStoreSrl.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    adapter.addData(entities);
                    excellStoreSrl.finishLoadMore();
                }
                // With an empty list this is reached only after a page-1 response, because a
                // non-empty later page has just been appended.
                if(adapter.getData().size() == 0){
                    adapter.setEmptyView(R.layout.item_empty);
                }
            }

            @Override
            public void onError(String code, String msg, String data) {
                ToastUtils.showToast(ExcellentStoreActivity.this,msg);
                // A failed later page is asked for again by the next load-more.
                if (page > 1) {
                    // Example: page 3 fails, so the field becomes 2 and the next load-more
                    // increments it back to 3.
                    ExcellentStoreActivity.this.page = page - 1;
                }
                // Both finish calls run whichever kind of request failed; finishLoadMore(false)
                // reports the failure to the layout.
                excellStoreSrl.finishRefresh();
                excellStoreSrl.finishLoadMore(false);
            }
        }, new BaseJsonEntity());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Waits 1000 ms, and the page is only incremented inside the runnable, at the moment the
        // request is issued.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getData(page);
            }
        }, 1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resetting to 1 means a following load-more continues from page 2.
                page = 1;
                getData(page);
            }
        }, 1000);
    }
}
