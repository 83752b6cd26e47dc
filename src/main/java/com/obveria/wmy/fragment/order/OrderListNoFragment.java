/*
 * Shows the signed-in user's orders of request type 1 as a paged list with pull-to-refresh and
 * load-more, with row and button taps leading to detail, payment and edit screens. The page
 * counter is shared by onResume, onRefresh, onLoadMore, onError and onSuccess, which uses it to
 * choose between replacing and appending. It differs from OrderListAllFragment in two ways: the
 * edit button calls modifySub with no confirmation step, and the payment info screen receives no
 * order status.
 */
package com.obveria.wmy.fragment.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.obveria.wmy.R;
import com.obveria.wmy.activity.FillInActivity;
import com.obveria.wmy.activity.OrderActivity;
import com.obveria.wmy.activity.SeckillActivity;
import com.obveria.wmy.activity.webview.OrderDetailsActivity;
import com.obveria.wmy.activity.webview.OrderInfoActivity;
import com.obveria.wmy.adapter.OrderListAdapter;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.base.BaseFragment;
import com.obveria.wmy.constant.Constants;
import com.obveria.wmy.entity.OrderListEntity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.FastJsonUtils;
import com.obveria.wmy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class OrderListNoFragment extends BaseFragment implements OnRefreshLoadMoreListener, MyOkGo.NetResultCallback {

    @BindView(R.id.rv_order_list)
    RecyclerView rvOrderList;
    /**
     * Nulled by the binding's unbind; onSuccess and onError check it so that a late reply does
     * nothing to a torn-down view.
     */
    @BindView(R.id.srl_order_list)
    SmartRefreshLayout srlOrderList;

    /**
     * Last page parsed from a reply, not the whole list; the adapter holds what is on screen.
     */
    private List<OrderListEntity> entities;
    private OrderListAdapter adapter;
    /**
     * Current page, shared by the refresh, load-more, resume and reply handlers.
     */
    private int page = 1;
    private static final int CLICK_DELAY_TIME = 1000;
    /**
     * Updated only when a tap is accepted, so steady tapping every 600 ms lets every other tap
     * through.
     */
    private long lastClickTime = 0;

    @Override
    public void initView(View v) {
        rvOrderList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OrderListAdapter(context);
        rvOrderList.setAdapter(adapter);

        srlOrderList.setOnRefreshLoadMoreListener(this);

        // A row tap opens the details page at that row's URL.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                startActivity(new Intent(context, OrderDetailsActivity.class)
                        .putExtra("ORDERDETAILSURL", OrderListNoFragment.this.adapter.getData().get(position).getUrl()));
            }
        });

        // Child clicks are reported only for these four ids.
        adapter.addChildClickViewIds(R.id.tv_order_cancel);
        adapter.addChildClickViewIds(R.id.tv_order_edit);
        adapter.addChildClickViewIds(R.id.tv_order_write_pay_info);
        adapter.addChildClickViewIds(R.id.tv_order_read_pay_info);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps within 1000 ms of the last accepted one are ignored.
                if ((System.currentTimeMillis() - lastClickTime) < CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                switch (view.getId()) {
                    case R.id.tv_order_write_pay_info:
                        startActivity(new Intent(context, FillInActivity.class)
                                .putExtra("WO_ID", OrderListNoFragment.this.adapter.getData().get(position).getWo_id())
                                .putExtra("O_ID", OrderListNoFragment.this.adapter.getData().get(position).getO_id()));
                        break;
                    // Unlike the all-orders list, no order status is passed here.
                    case R.id.tv_order_read_pay_info:
                        startActivity(new Intent(context, OrderInfoActivity.class)
                                .putExtra("WO_ID", OrderListNoFragment.this.adapter.getData().get(position).getWo_id())
                                .putExtra("O_ID", OrderListNoFragment.this.adapter.getData().get(position).getO_id()));
                        break;
                    // Starts the edit request at once, without a confirmation step.
                    case R.id.tv_order_edit:
                        modifySub(OrderListNoFragment.this.adapter.getData().get(position).getWo_id());
                        break;
                    // Cancel leads to the details page, the same target as a row tap.
                    case R.id.tv_order_cancel:
                        startActivity(new Intent(context, OrderDetailsActivity.class)
                                .putExtra("ORDERDETAILSURL", OrderListNoFragment.this.adapter.getData().get(position).getUrl()));
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Empty list until the first reply replaces it.
        entities = new ArrayList<>();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts at page 1, so returning from a screen opened here refreshes the
        // list.
        page = 1;
        getData(page);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more waits 1000 ms, then raises page and fetches it.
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
        // Refresh waits 1000 ms, then resets to page 1 so that the reply replaces the list.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getData(page);
            }
        }, 1000);
    }

    /**
     * Sends uid, type 1 and the page; this fragment's onSuccess or onError receives the reply.
     */
    private void getData(int page) {
        MyOkGo.send(context,
                MyOkGo.getPostRequest("/api/user_order", this)
                        .params("uid", MyApplication.UserPF.readUserId())
                        .params("type", 1)
                        .params("page", page),
                this, new BaseJsonEntity());
    }

    /**
     * Sends an edit request for order wo_id; the reply picks which screen opens next.
     */
    private void modifySub(final String wo_id) {
        MyOkGo.send(context,
                MyOkGo.getPostRequest("/api/order_update", this)
                        .params("uid", MyApplication.UserPF.readUserId())
                        .params("wo_id", wo_id),
                new MyOkGo.NetResultCallback() {
                    @Override
                    public void onSuccess(BaseJsonEntity baseJsonEntity) {
                        // An order_type of "1" opens the order screen with this wo_id; anything
                        // else, including a missing value, opens the seckill screen flagged as a
                        // modify.
                        if (TextUtils.equals(FastJsonUtils.getStr(baseJsonEntity.getObj(), "order_type"), "1")) {
                            startActivity(new Intent(context, OrderActivity.class)
                                    .putExtra("WO_ID", wo_id));
                        } else {
                            startActivity(new Intent(context, SeckillActivity.class)
                                    .putExtra("ISMODIFYORDER", "is_modify_order"));
                        }
                    }

                    @Override
                    public void onError(String code, String msg, String detail) {
                        // A failed edit request only shows the message.
                        ToastUtils.showToast(context, msg);
                    }
                }, new BaseJsonEntity());
    }

    @Override
    public void onSuccess(BaseJsonEntity baseJsonEntity) {
        // Only list replies, matched by the full request URL, are handled here.
        if (baseJsonEntity.getRequestUrl().equals(Constants.appUrl() + "/api/user_order")) {
            entities = FastJsonUtils.getObjectsList(baseJsonEntity.getObj(), OrderListEntity.class);

            // Skips the reply if the views were unbound before it arrived.
            if (srlOrderList != null) {
                // Page 1 replaces the list and closes the refresh indicator.
                if (page == 1) {
                    adapter.setList(entities);
                    srlOrderList.finishRefresh();
                } else {

                    // An empty later page closes load-more and marks the end of data. It returns
                    // before the empty-view check because earlier pages are still shown.
                    if (entities.size() == 0) {
                        srlOrderList.finishLoadMore();
                        srlOrderList.finishLoadMoreWithNoMoreData();
                        return;
                    }

                    adapter.addData(entities);

                    srlOrderList.finishLoadMore();
                }

                // This point is reached with no data only when page 1 came back empty, so the
                // empty layout shows when there are no orders of this type.
                if (adapter.getData().size() == 0) {
                    adapter.setEmptyView(R.layout.item_empty);
                }
            }

        }
    }

    @Override
    public void onError(String code, String msg, String detail) {
        // Shows the server message and stops the pull-to-refresh and load-more indicators. A
        // failed later page is asked for again by the next load-more.
        ToastUtils.showToast(context, msg);
        // Undoes the load-more increment; for example, a failed page 2 sets page back to 1.
        if (page > 1) {
            page--;
        }
        if (srlOrderList != null) {
            srlOrderList.finishRefresh();
            // Passing false reports the load as failed.
            srlOrderList.finishLoadMore(false);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_order_list;
    }

}
