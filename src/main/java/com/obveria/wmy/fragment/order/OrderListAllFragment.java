/*
 * Shows the signed-in user's orders of request type 0 as a paged list with pull-to-refresh and
 * load-more. Taps on a row or its buttons lead to detail, payment and edit screens. A single page
 * counter ties the flow together: onResume and onRefresh set it to 1, onLoadMore raises it, and
 * onError lowers it after a failed later page. getData sends that number, and onSuccess reads it
 * again to decide whether the reply replaces the list or is appended. Order edits go through
 * modifySub, which has its own callback, so onSuccess here only acts on list replies.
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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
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
public class OrderListAllFragment extends BaseFragment implements OnRefreshLoadMoreListener, MyOkGo.NetResultCallback {

    @BindView(R.id.rv_order_list)
    RecyclerView rvOrderList;
    /**
     * Set to null by the binding's unbind, which is why onSuccess and onError check it before use.
     */
    @BindView(R.id.srl_order_list)
    SmartRefreshLayout srlOrderList;

    /**
     * Holds only the last page parsed in onSuccess; the adapter keeps the full list shown on
     * screen.
     */
    private List<OrderListEntity> entities;
    private OrderListAdapter adapter;
    /**
     * Page number of the most recent list request, starting at 1.
     */
    private int page = 1;
    /**
     * Minimum gap in milliseconds between two accepted button taps inside a row.
     */
    private static final int CLICK_DELAY_TIME = 1000;
    /**
     * Time of the last accepted button tap; dropped taps do not move it.
     */
    private long lastClickTime = 0;

    @Override
    public void initView(View v) {
        rvOrderList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OrderListAdapter(context);
        rvOrderList.setAdapter(adapter);

        srlOrderList.setOnRefreshLoadMoreListener(this);

        // Tapping anywhere on a row opens the order details page at the URL carried by that row's
        // entity.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                startActivity(new Intent(context, OrderDetailsActivity.class)
                        .putExtra("ORDERDETAILSURL", OrderListAllFragment.this.adapter.getData().get(position).getUrl()));
            }
        });

        // Only these four views inside a row report child clicks to the listener below.
        adapter.addChildClickViewIds(R.id.tv_order_cancel);
        adapter.addChildClickViewIds(R.id.tv_order_edit);
        adapter.addChildClickViewIds(R.id.tv_order_write_pay_info);
        adapter.addChildClickViewIds(R.id.tv_order_read_pay_info);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Drops a tap that comes less than one second after the last accepted one: with an
                // accepted tap at 5000 ms, a tap at 5600 ms is dropped and one at 6100 ms (1100 ms
                // later) goes through.
                if ((System.currentTimeMillis() - lastClickTime) < CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                switch (view.getId()) {
                    case R.id.tv_order_write_pay_info://填写付款信息
                        startActivity(new Intent(context, FillInActivity.class)
                                .putExtra("WO_ID", OrderListAllFragment.this.adapter.getData().get(position).getWo_id())
                                .putExtra("O_ID", OrderListAllFragment.this.adapter.getData().get(position).getO_id()));
                        break;
                    // Besides the two ids, this passes the row's order status to the payment info
                    // screen.
                    case R.id.tv_order_read_pay_info://查看付款信息
                        startActivity(new Intent(context, OrderInfoActivity.class)
                                .putExtra("WO_ID", OrderListAllFragment.this.adapter.getData().get(position).getWo_id())
                                .putExtra("O_ID", OrderListAllFragment.this.adapter.getData().get(position).getO_id())
                                .putExtra("ORDER_STATUS", OrderListAllFragment.this.adapter.getData().get(position).getStatus()));
                        break;
                    case R.id.tv_order_edit://修改订单
                        // Asks for confirmation first, and modifySub runs only after the user
                        // confirms; the row entity is read at that moment, using the position
                        // captured when the button was tapped.
                        new XPopup.Builder(getContext())
                                .asConfirm("提示", "是否修改订单?",
                                        "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                modifySub(OrderListAllFragment.this.adapter.getData().get(position).getWo_id());
                                            }
                                        }, null, false).show();
                        break;
                    case R.id.tv_order_cancel://取消订单
                        // The cancel button opens the same details page as a row tap; no cancel
                        // request is sent from this fragment.
                        startActivity(new Intent(context, OrderDetailsActivity.class)
                                .putExtra("ORDERDETAILSURL", OrderListAllFragment.this.adapter.getData().get(position).getUrl()));
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Starts with an empty list so the field is not null before the first reply.
        entities = new ArrayList<>();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page each time the fragment resumes, for example on return from a
        // screen opened here, so changes made there show up.
        page = 1;
        getData(page);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Waits one second before asking for the next page; page is raised only when the delayed
        // task runs.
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
        // Also waits one second, then restarts from page 1 so that the reply replaces the list.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getData(page);
            }
        }, 1000);
    }

    /**
     * Posts the user id, list type 0 and the page number; the reply comes back to this fragment's
     * onSuccess or onError.
     */
    private void getData(int page) {
        MyOkGo.send(context,
                MyOkGo.getPostRequest("/api/user_order", this)
                        .params("uid", MyApplication.UserPF.readUserId())
                        .params("type", 0)
                        .params("page", page),
                this, new BaseJsonEntity());
    }

    /**
     * Sends an edit request for the order wo_id; the order_type in the reply decides which screen
     * the user goes to next.
     */
    private void modifySub(final String wo_id) {
        MyOkGo.send(context,
                MyOkGo.getPostRequest("/api/order_update", this)
                        .params("uid", MyApplication.UserPF.readUserId())
                        .params("wo_id", wo_id),
                new MyOkGo.NetResultCallback() {
                    @Override
                    public void onSuccess(BaseJsonEntity baseJsonEntity) {
                        // An order_type of "1" opens the order screen for this wo_id; any other
                        // value, or none, opens the seckill screen in modify mode.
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
                        // On failure only the message is shown and no screen is opened.
                        ToastUtils.showToast(context, msg);
                    }
                }, new BaseJsonEntity());
    }

    @Override
    public void onSuccess(BaseJsonEntity baseJsonEntity) {
        // Ignores any reply that is not for the list request, matched by the full URL.
        if (baseJsonEntity.getRequestUrl().equals(Constants.appUrl() + "/api/user_order")) {
            entities = FastJsonUtils.getObjectsList(baseJsonEntity.getObj(), OrderListEntity.class);

            // The view may already be unbound when the reply arrives; in that case the reply is
            // dropped.
            if (srlOrderList != null) {
                // Page 1 replaces everything shown, whether the request came from onResume or from
                // a pull-to-refresh.
                if (page == 1) {
                    adapter.setList(entities);
                    srlOrderList.finishRefresh();
                } else {

                    // An empty later page closes load-more and marks the footer as having no more
                    // data. It returns before the empty-view check because earlier pages are still
                    // shown.
                    if (entities.size() == 0) {
                        srlOrderList.finishLoadMore();
                        srlOrderList.finishLoadMoreWithNoMoreData();
                        return;
                    }

                    adapter.addData(entities);

                    srlOrderList.finishLoadMore();
                }

                // Only an empty first page can reach this point with no data, so the empty layout
                // appears when the user has no orders of this type.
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
        // For example, a failed page 3 sets page back to 2, and the next load-more raises it to 3
        // again; page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        if (srlOrderList != null) {
            srlOrderList.finishRefresh();
            // Passing false tells the layout that loading failed rather than finished normally.
            srlOrderList.finishLoadMore(false);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_order_list;
    }

}
