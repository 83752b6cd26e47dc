/*
 * Shows a paged list of the user's orders, requested from the order list endpoint with type 2, and
 * lets each row open its details, an edit flow or a payment screen. The page field is the shared
 * state: onResume and pull-to-refresh set it to 1, load-more raises it, and onError lowers it
 * after a failed later page. getData sends the request with this fragment as callback, and
 * onSuccess reads the page field to choose between replacing the rows and appending to them.
 * OrderListYesFragment_ViewBinding fills the two view fields, and its unbind sets them to null, so
 * the response handlers check for null.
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

public class OrderListYesFragment extends BaseFragment implements MyOkGo.NetResultCallback, OnRefreshLoadMoreListener {
    /**
     * Milliseconds with two uses: the minimum gap between accepted child-button taps, and the
     * delay before a refresh or load-more request is sent.
     */
    private static final int CLICK_DELAY_TIME = 1000;
    /**
     * Number of the last requested page, starting at 1; onSuccess compares it to 1 to decide
     * between replacing and appending rows.
     */
    private int page = 1;
    /**
     * Holds only the most recently parsed page; the adapter's data is the full list on screen.
     */
    private List<OrderListEntity> entities;
    private OrderListAdapter adapter;
    /**
     * Time of the last accepted child-button tap in milliseconds; rejected taps leave it
     * unchanged.
     */
    private long lastClickTime = 0;

    @BindView(R.id.rv_order_list)
    RecyclerView rvOrderList;
    @BindView(R.id.srl_order_list)
    SmartRefreshLayout srlOrderList;

    @Override
    public int getLayout() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void initView(View view) {
        rvOrderList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OrderListAdapter(context);
        rvOrderList.setAdapter(adapter);
        srlOrderList.setOnRefreshLoadMoreListener(this);
        // A tap anywhere on a row opens the details page with that row's URL; position indexes the
        // adapter's data, which is the full list shown.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                startActivity(new Intent(context, OrderDetailsActivity.class).putExtra("ORDERDETAILSURL", OrderListYesFragment.this.adapter.getData().get(position).getUrl()));
            }
        });
        // Only views registered here reach the child-click listener below, so a new button in the
        // row layout needs its id added as well.
        adapter.addChildClickViewIds(R.id.tv_order_cancel);
        adapter.addChildClickViewIds(R.id.tv_order_edit);
        adapter.addChildClickViewIds(R.id.tv_order_write_pay_info);
        adapter.addChildClickViewIds(R.id.tv_order_read_pay_info);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // With lastClickTime at 5000, a tap at 5600 (gap 600) is dropped, and a tap at
                // 6000 (gap 1000) is accepted because the test is strictly less than.
                if (System.currentTimeMillis() - lastClickTime < CLICK_DELAY_TIME)
                    return;
                lastClickTime = System.currentTimeMillis();
                switch (view.getId()) {
                    case R.id.tv_order_cancel://取消订单
                        // Cancel opens the same details page as a row tap; no cancel request is
                        // sent from this fragment.
                        startActivity(new Intent(context, OrderDetailsActivity.class).putExtra("ORDERDETAILSURL", OrderListYesFragment.this.adapter.getData().get(position).getUrl()));
                        break;
                    case R.id.tv_order_edit://编辑订单
                        // Editing first asks the server about the order, and modifySub then picks
                        // which screen to open.
                        modifySub(OrderListYesFragment.this.adapter.getData().get(position).getWo_id());
                        break;
                    case R.id.tv_order_write_pay_info://填写支付信息
                        startActivity(new Intent(context, FillInActivity.class).putExtra("WO_ID",OrderListYesFragment.this.adapter.getData().get(position).getWo_id()).putExtra("O_ID",OrderListYesFragment.this.adapter.getData().get(position).getO_id()));
                        break;
                    case R.id.tv_order_read_pay_info://查看支付信息
                        // Unlike the fill-in screen, the payment-info screen also receives the
                        // row's status.
                        startActivity(new Intent(context, OrderInfoActivity.class).putExtra("WO_ID",OrderListYesFragment.this.adapter.getData().get(position).getWo_id()).putExtra("O_ID",OrderListYesFragment.this.adapter.getData().get(position).getO_id()).putExtra("ORDER_STATUS",OrderListYesFragment.this.adapter.getData().get(position).getStatus()));
                        break;
                }
            }
        });

    }

    @Override
    public void initData() {
        entities = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this fragment reloads from the first page, so onSuccess replaces the
        // rows instead of appending.
        page = 1;
        getData(page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The increment runs inside the delayed task, so from page 2 the request for page 3 goes
        // out one second after the pull.
        refreshLayout.getLayout().postDelayed(() -> {
            page++;
            getData(page);
        }, CLICK_DELAY_TIME);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(() -> {
            page = 1;
            getData(page);
        }, CLICK_DELAY_TIME);
    }

    /**
     * The parameter shadows the page field; onSuccess later reads the field, not this value. uid
     * comes from the stored user data, and type is fixed at 2 for this list.
     */
    private void getData(int page) {
        MyOkGo.send(context, MyOkGo.getPostRequest("/api/user_order", this)
                        .params("uid", MyApplication.UserPF.readUserId())
                        .params("type", 2)
                        .params("page", page),
                this, new BaseJsonEntity());
    }
    //编辑订单
    private void modifySub(String wo_id) {
        // This request has its own callback instead of this fragment, so its reply is handled
        // below and never reaches the list's onSuccess.
        MyOkGo.send(context, MyOkGo.getPostRequest("/api/order_update", this)
                        .params("uid", MyApplication.UserPF.readUserId())
                        .params("wo_id",wo_id),
                new MyOkGo.NetResultCallback() {
                    @Override
                    public void onSuccess(BaseJsonEntity entity) {
                        String order_type = FastJsonUtils.getStr(entity.getObj(), "order_type");
                        // TextUtils.equals accepts null, so a missing order_type goes to the else
                        // branch. Only the exact string "1" opens OrderActivity with the order id;
                        // any other value opens SeckillActivity with the modify flag and no id.
                        if (TextUtils.equals(order_type, "1")) {
                            startActivity(new Intent(context, OrderActivity.class).putExtra("WO_ID",wo_id));
                        } else {
                            startActivity(new Intent(context, SeckillActivity.class).putExtra("ISMODIFYORDER","is_modify_order"));
                        }
                    }

                    @Override
                    public void onError(String errCode, String msg, String obj) {
                        ToastUtils.showToast(context, msg);
                    }
                }, new BaseJsonEntity());
    }

    @Override
    public void onSuccess(BaseJsonEntity entity) {
        // Only replies to the list endpoint are handled, and the full URL is compared, so it must
        // match the base URL the request was built with.
        if (entity.getRequestUrl().equals(Constants.appUrl() + "/api/user_order")) {
            entities = FastJsonUtils.getObjectsList(entity.getObj(), OrderListEntity.class);
            // unbind sets srlOrderList to null; a reply that arrives after the views are released
            // is parsed and then dropped.
            if (srlOrderList == null) return;
            // Page 1 replaces the adapter's rows, as after onResume or pull-to-refresh, and any
            // later page is appended.
            if (page == 1) {
                adapter.setList(entities);
                srlOrderList.finishRefresh();
            } else {
                // An empty later page ends paging: the footer is marked as having no more data,
                // page keeps that page's number, and the method returns before the empty-view
                // check.
                if (entities.size() == 0) {
                    srlOrderList.finishLoadMore();
                    srlOrderList.finishLoadMoreWithNoMoreData();
                    return;
                } else {
                    adapter.addData(entities);
                    srlOrderList.finishLoadMore();
                }
            }
            // Reached after page 1 or after a non-empty later page; an empty first page leaves no
            // rows, so the item_empty layout is shown.
            if (adapter.getData().size() == 0) {
                adapter.setEmptyView(R.layout.item_empty);
            }
        }
    }

    @Override
    public void onError(String errCode, String msg, String obj) {
        ToastUtils.showToast(context, msg);
        // A failed later page is asked for again by the next load-more.
        if (page > 1) {
            // For example, a failed request for page 3 puts page back to 2, and the next load-more
            // asks for 3 again; page 1 is never lowered.
            page--;
        }
        if (srlOrderList != null) {
            srlOrderList.finishRefresh();
            // false reports the load-more as failed to the footer; together the two calls stop
            // whichever indicator is running.
            srlOrderList.finishLoadMore(false);
        }
    }
}
