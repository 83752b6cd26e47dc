/*
 * Lists notification entries fetched page by page from "/api/push_list" for the stored user id,
 * with pull-to-refresh and load-more moving a shared page counter. Resuming the fragment and
 * refreshing both reset the counter to 1 and replace the adapter's list, while load-more
 * increments it and appends results. A failed later page rolls the counter back by one. Tapping an
 * item opens one of three screens chosen by the item's type, with repeat taps throttled.
 */
package com.obveria.wmy.fragment;

import android.content.Intent;
import android.view.View;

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
import com.obveria.wmy.activity.webview.CustomerServiceActivity;
import com.obveria.wmy.activity.webview.OrderDetailsActivity;
import com.obveria.wmy.activity.webview.PushDetailsActivity;
import com.obveria.wmy.adapter.NotifyAdapter;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.base.BaseFragment;
import com.obveria.wmy.entity.NotifyEntity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.FastJsonUtils;
import com.obveria.wmy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NotifyFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.notify_rv)
    RecyclerView notifyRv;
    @BindView(R.id.notify_srl)
    SmartRefreshLayout notifySrl;
    private NotifyAdapter adapter;
    private List<NotifyEntity> entities;
    private int page = 1;
    /**
     * Minimum gap in milliseconds between handled item taps.
     */
    private static final int CLICK_DELAY_TIME = 1000;
    /**
     * Time of the last handled tap; starting at 0 lets the first tap through.
     */
    private long lastClickTime = 0L;

    @Override
    public void initView(View rootView) {
        notifyRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NotifyAdapter();
        notifyRv.setAdapter(adapter);
        notifySrl.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Taps within 1000 ms of the last handled one are ignored; e.g. a tap 400 ms later
                // does nothing and leaves lastClickTime unchanged.
                if (System.currentTimeMillis() - lastClickTime >= CLICK_DELAY_TIME) {
                    lastClickTime = System.currentTimeMillis();
                    // The type is compared as text, so types 1 and 2 share the push-details
                    // screen, 3 opens order details, 4 opens customer service, and any other value
                    // opens nothing.
                    switch (String.valueOf(adapter.getData().get(position).getType())) {
                        case "1":
                        case "2":
                            startActivity(new Intent(context, PushDetailsActivity.class)
                                    .putExtra("PUSHDETAILSURL", adapter.getData().get(position).getUrl())
                                    .putExtra("PUSHDETAILSID", adapter.getData().get(position).getId()));
                            break;
                        case "3":
                            // The order screen gets its URL under its own key but the id under the
                            // same key as push details.
                            startActivity(new Intent(context, OrderDetailsActivity.class)
                                    .putExtra("ORDERDETAILSURL", adapter.getData().get(position).getUrl())
                                    .putExtra("PUSHDETAILSID", adapter.getData().get(position).getId()));
                            break;
                        case "4":
                            startActivity(new Intent(context, CustomerServiceActivity.class)
                                    .putExtra("PUSHDETAILSID", adapter.getData().get(position).getId()));
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        entities = new ArrayList<>();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_notify;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this fragment reloads from the first page, discarding pages added by
        // load-more.
        page = 1;
        getData(page);
    }

    private void getData(int page) {
        PostRequest<BaseJsonEntity> postRequest = MyOkGo.getPostRequest("/api/push_list", this)
                .params("uid", MyApplication.UserPF.readUserId())
                .params("page", page);
        MyOkGo.send(context, postRequest, new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity baseJsonEntity) {
                // Replaces the list created in initData with the parsed page.
                entities = FastJsonUtils.getObjectsList(baseJsonEntity.getObj(), NotifyEntity.class);
                // The binding sets the view fields to null when unbound, so a response arriving
                // after that is dropped.
                if (notifySrl != null) {
                    // This is the parameter captured when the request was sent, not the field, so
                    // page 1 replaces the whole list while later pages append.
                    if (page == 1) {
                        adapter.setList(entities);
                        notifySrl.finishRefresh();
                    } else {
                        // An empty later page ends paging: the footer switches to no-more-data and
                        // the adapter is left unchanged.
                        if (entities.size() == 0) {
                            notifySrl.finishLoadMore();
                            notifySrl.finishLoadMoreWithNoMoreData();
                            return;
                        }
                        adapter.addData(entities);
                        notifySrl.finishLoadMore();
                    }
                    // The empty placeholder is set only when no items remain after the load.
                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(R.layout.item_empty);
                    }
                }
            }

            @Override
            public void onError(String code, String msg, String data) {
                ToastUtils.showToast(context, msg);
                // A failed later page is asked for again by the next load-more.
                if (page > 1) {
                    // Assigns the field, not the captured parameter; e.g. a failed page 3 sets it
                    // to 2, so the next load-more increments back to 3.
                    NotifyFragment.this.page = page - 1;
                }
                if (notifySrl != null) {
                    notifySrl.finishRefresh();
                    // Both are finished whichever gesture started the request; false marks the
                    // load-more as failed.
                    notifySrl.finishLoadMore(false);
                }
            }
        }, new BaseJsonEntity());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter moves only when the delayed request is actually sent, 1000 ms after the
        // gesture.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getData(page);
            }
        }, 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resetting to 1 makes the success callback replace the list rather than append.
                page = 1;
                getData(page);
            }
        }, 1000);
    }

}
