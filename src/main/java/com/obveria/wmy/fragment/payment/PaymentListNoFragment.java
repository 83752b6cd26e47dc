/*
 * Shows the same paged payment list as PaymentListAllFragment, but asks the payment endpoint for
 * the type returned by type(), and its detail screen always receives status 0. The page field is
 * shared: onResume and pull-to-refresh reset it to 1, load-more raises it after a one-second
 * delay, and onError lowers it again after a failed later page. onSuccess reads that field to
 * replace the rows on page 1 or append later pages, and marks the end of paging when a later page
 * is empty.
 */
package com.obveria.wmy.fragment.payment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.obveria.wmy.R;
import com.obveria.wmy.activity.webview.OrderInfoActivity;
import com.obveria.wmy.adapter.PaymentListAdapter;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.base.BaseFragment;
import com.obveria.wmy.constant.Constants;
import com.obveria.wmy.entity.PaymentListEntity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

public class PaymentListNoFragment extends BaseFragment implements MyOkGo.NetResultCallback, OnRefreshLoadMoreListener {
    /**
     * Milliseconds used both as the minimum gap between accepted taps and as the delay before
     * refresh and load-more requests.
     */
    private static final int CLICK_DELAY_TIME = 1000;
    private int page = 1;
    /**
     * Holds only the latest parsed page; the adapter keeps the full list on screen.
     */
    private List<PaymentListEntity> entities;
    private PaymentListAdapter adapter;
    /**
     * Time of the last accepted detail tap in milliseconds; ignored taps do not change it.
     */
    private long lastClickTime = 0;

    @BindView(R.id.rv_payment_list)
    RecyclerView rvPaymentList;
    @BindView(R.id.srl_payment_list)
    SmartRefreshLayout srlPaymentList;

    /** The review state listed: 1 unreviewed. */
    int type() {
        // getData sends this value as the type parameter, where PaymentListAllFragment sends 0.
        return 1;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_payment_list;
    }

    @Override
    public void initView(View view) {
        rvPaymentList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PaymentListAdapter();
        rvPaymentList.setAdapter(adapter);
        srlPaymentList.setOnRefreshLoadMoreListener(this);
        // Only this registered id reaches the child-click listener.
        adapter.addChildClickViewIds(R.id.item_payment_check_info_tv);
        //查看详情
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A second tap 500 ms after an accepted one is ignored; a tap 1000 ms or more
                // after it is accepted.
                if (System.currentTimeMillis() - lastClickTime < CLICK_DELAY_TIME)
                    return;
                lastClickTime = System.currentTimeMillis();
                // The status extra is the constant 0 rather than the row's own status; the ids and
                // URL come from the row at position in the adapter's data.
                if (view.getId() == R.id.item_payment_check_info_tv)
                    startActivity(new Intent(context, OrderInfoActivity.class).putExtra("WO_ID", PaymentListNoFragment.this.adapter.getData().get(position).getWo_id())
                            .putExtra("O_ID", PaymentListNoFragment.this.adapter.getData().get(position).getO_id())
                            .putExtra("ORDER_STATUS", 0)
                            .putExtra("PAYMENT_URL",PaymentListNoFragment.this.adapter.getData().get(position).getUrl()));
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
        // Each return to this fragment reloads from page 1 and replaces the rows.
        page = 1;
        getData(page);
    }

    private void getData(int page) {
        // The page sent is this method's parameter; the field of the same name is what onSuccess
        // later reads.
        MyOkGo.send(context, MyOkGo.getPostRequest("/api/user_payment", this)
                .params("uid", MyApplication.UserPF.readUserId())
                .params("ha_id", MyApplication.UserPF.readHouseId())
                .params("type", type())
                .params("page", page), this, new BaseJsonEntity());
    }

    @Override
    public void onSuccess(BaseJsonEntity entity) {
        // Only replies whose full URL equals this payment endpoint under Constants.appUrl() are
        // handled.
        if (entity.getRequestUrl().equals(Constants.appUrl() + "/api/user_payment")) {
            entities = FastJsonUtils.getObjectsList(entity.getObj(), PaymentListEntity.class);
            // unbind sets this view to null; a reply that arrives afterwards is parsed and then
            // dropped.
            if (srlPaymentList == null) return;
            if (page == 1) {
                adapter.setList(entities);
                srlPaymentList.finishRefresh();
            } else {
                // An empty later page sets the footer to no more data and returns early, so page
                // keeps the number of that empty page and the empty-view check is skipped.
                if (entities.size() == 0) {
                    srlPaymentList.finishLoadMore();
                    srlPaymentList.finishLoadMoreWithNoMoreData();
                    return;
                } else {
                    adapter.addData(entities);
                    srlPaymentList.finishLoadMore();
                }
            }
            // An empty first page leaves no rows, so item_empty is shown.
            if (adapter.getData().size() == 0) {
                adapter.setEmptyView(R.layout.item_empty);
            }
        }
    }

    /**
     * A failure shows no message; it stops the refresh and load-more indicators.
     */
    @Override
    public void onError(String errCode, String msg, String obj) {
        // A failed later page is asked for again by the next load-more.
        if (page > 1) {
            // For example, a failed page 2 sets page back to 1, and the next load-more asks for
            // page 2 again.
            page--;
        }
        if (srlPaymentList != null) {
            srlPaymentList.finishRefresh();
            // false marks the load-more as failed; together the two calls end whichever indicator
            // is running.
            srlPaymentList.finishLoadMore(false);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(() -> {
            // The increment happens inside the delayed task, one second after the pull.
            page++;
            getData(page);
        }, CLICK_DELAY_TIME);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(() -> {
            // The reset also waits one second, and page 1 then makes onSuccess replace the rows.
            page = 1;
            getData(page);
        }, CLICK_DELAY_TIME);
    }
}
