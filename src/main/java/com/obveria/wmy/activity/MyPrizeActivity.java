/*
 * Shows two prize lists for the current user and lets the user switch between them with two header
 * tabs. Both lists come from a POST to /api/lottery_user, and the two requests differ only in
 * is_valid: "1" for the left list and "0" for the right. initData starts both fetches. After that,
 * each list reloads only from its own pull-to-refresh, which waits one second before fetching.
 * Each reply replaces its adapter's data, stops that list's refresh spinner and sets an empty view
 * when nothing came back. Tapping a left-list item posts its id to /api/lottery_coupon behind a
 * blocking loading popup, then either toasts the server's reason or opens OrderActivity.
 */
package com.obveria.wmy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.obveria.wmy.R;
import com.obveria.wmy.adapter.MyPrizeLeftAdapter;
import com.obveria.wmy.adapter.MyPrizeRightAdapter;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.entity.PrizeEntity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.AntiShake;
import com.obveria.wmy.utils.FastJsonUtils;
import com.obveria.wmy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyPrizeActivity extends BaseActivity {

    @BindView(R.id.prize_left_tv)
    TextView prizeLeftTv;
    @BindView(R.id.prize_left_view)
    View prizeLeftView;
    @BindView(R.id.prize_right_tv)
    TextView prizeRightTv;
    @BindView(R.id.prize_right_view)
    View prizeRightView;
    @BindView(R.id.prize_wei_rv)
    RecyclerView prizeWeiRv;
    @BindView(R.id.prize_wei_srl)
    SmartRefreshLayout prizeWeiSrl;
    @BindView(R.id.prize_yi_rv)
    RecyclerView prizeYiRv;
    @BindView(R.id.prize_yi_srl)
    SmartRefreshLayout prizeYiSrl;

    private MyPrizeLeftAdapter leftAdapter;
    private MyPrizeRightAdapter rightAdapter;
    /**
     * Hold the last parsed reply for each list. Each successful fetch replaces the whole list
     * object rather than adding to it, and the same object is handed to the adapter.
     */
    private List<PrizeEntity> leftEntity;
    private List<PrizeEntity> rightEntity;

    /**
     * Minimum gap in milliseconds between two accepted left-list item taps. lastClickTime records
     * the last accepted tap and starts at 0, so the first tap always passes.
     */
    private static final int CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_prize;
    }

    @Override
    protected void initView() {
        super.initView();
        prizeWeiRv.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new MyPrizeLeftAdapter();
        prizeWeiRv.setAdapter(leftAdapter);
        // Load-more is switched off and onLoadMore is left empty, because the request carries no
        // paging parameter and each reply replaces the whole list.
        prizeWeiSrl.setEnableLoadMore(false);
        prizeWeiSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The fetch runs one second after the pull. The refresh animation ends only when
                // getLeftData's success or error callback calls finishRefresh.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getLeftData();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
        leftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps less than a second after the last accepted one are dropped without updating
                // lastClickTime. For example, with an accepted tap at 5000 ms, a tap at 5600 gives
                // 600 < 1000 and is ignored, while a tap at 6100 gives 1100 and is accepted.
                if (System.currentTimeMillis() - lastClickTime < CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                // position indexes the adapter's current data, so the id comes from the list most
                // recently set by getLeftData and is sent on as uc_id. Only the left list has an
                // item click listener.
                userPrize(leftAdapter.getData().get(position).getId());
            }
        });

        prizeYiRv.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new MyPrizeRightAdapter();
        prizeYiRv.setAdapter(rightAdapter);
        prizeYiSrl.setEnableLoadMore(false);
        prizeYiSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Same one-second delay as the left list, then getRightData refills the right
                // adapter and ends this layout's refresh.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getRightData();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Both lists start non-null and empty before the first reply. Each fetch touches only its
        // own adapter and refresh layout.
        leftEntity = new ArrayList<>();
        rightEntity = new ArrayList<>();
        getLeftData();
        getRightData();
    }

    @OnClick({R.id.prize_left_rl, R.id.prize_right_rl})
    public void onViewClicked(View view) {
        // A click that AntiShake.check flags for this view id is dropped before any tab state
        // changes.
        if (AntiShake.check(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.prize_left_rl:
                // The two cases mirror each other: the chosen tab's title turns red and shows its
                // underline view, and only its refresh layout stays visible. The hidden list keeps
                // its loaded data.
                prizeLeftTv.setTextColor(getResources().getColor(R.color.red));
                prizeRightTv.setTextColor(getResources().getColor(R.color.three));
                prizeLeftView.setVisibility(View.VISIBLE);
                prizeRightView.setVisibility(View.GONE);
                prizeWeiSrl.setVisibility(View.VISIBLE);
                prizeYiSrl.setVisibility(View.GONE);
                break;
            case R.id.prize_right_rl:
                prizeLeftTv.setTextColor(getResources().getColor(R.color.three));
                prizeRightTv.setTextColor(getResources().getColor(R.color.red));
                prizeLeftView.setVisibility(View.GONE);
                prizeRightView.setVisibility(View.VISIBLE);
                prizeWeiSrl.setVisibility(View.GONE);
                prizeYiSrl.setVisibility(View.VISIBLE);
                break;
        }
    }

    /*未效验*/
    private void getLeftData() {
        // uid is read from the stored user data on every call, and is_valid "1" selects the rows
        // for the left list.
        PostRequest<BaseJsonEntity> req = MyOkGo
                .getPostRequest("/api/lottery_user", this)
                .params("uid", MyApplication.UserPF.readUserId())
                .params("is_valid", "1");
        MyOkGo.send(this, req, new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity result) {
                // The reply's obj is parsed into PrizeEntity items and replaces the adapter's
                // contents. finishRefresh runs in both callbacks, so a pull never leaves the
                // spinner running.
                leftEntity = FastJsonUtils.getObjectsList(result.getObj(), PrizeEntity.class);
                leftAdapter.setList(leftEntity);
                prizeWeiSrl.finishRefresh();
                if (leftAdapter.getData().size() == 0) {
                    leftAdapter.setEmptyView(R.layout.item_empty);
                }
            }

            @Override
            public void onError(String code, String msg, String obj) {
                // On error the previously shown list stays in place; only the message is toasted.
                ToastUtils.showToast(MyPrizeActivity.this, msg);
                prizeWeiSrl.finishRefresh();
            }
        }, new BaseJsonEntity());
    }

    /*已效验*/
    private void getRightData() {
        // Same request as getLeftData except that is_valid is "0". Its reply fills the right
        // adapter.
        PostRequest<BaseJsonEntity> req = MyOkGo
                .getPostRequest("/api/lottery_user", this)
                .params("uid", MyApplication.UserPF.readUserId())
                .params("is_valid", "0");
        MyOkGo.send(this, req, new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity result) {
                rightEntity = FastJsonUtils.getObjectsList(result.getObj(), PrizeEntity.class);
                rightAdapter.setList(rightEntity);
                prizeYiSrl.finishRefresh();
                // When this list comes back empty, the second check below sets item_empty over
                // item_prize_empty, so item_empty is the view that stays set.
                if (rightAdapter.getData().size() == 0) {
                    rightAdapter.setEmptyView(R.layout.item_prize_empty);
                    prizeYiSrl.finishRefresh();
                }
                if (rightAdapter.getData().size() == 0) {
                    rightAdapter.setEmptyView(R.layout.item_empty);
                }
            }

            @Override
            public void onError(String code, String msg, String obj) {
                ToastUtils.showToast(MyPrizeActivity.this, msg);
                prizeYiSrl.finishRefresh();
            }
        }, new BaseJsonEntity());
    }

    /*效验*/
    LoadingPopupView loadingPopup;

    /**
     * The loading popup is built on first use, with back-press and outside-touch dismissal
     * disabled, and is reused on later calls. Each callback dismisses it, so the screen stays
     * blocked until the request ends.
     */
    private void userPrize(String id) {
        if (loadingPopup == null) {
            loadingPopup = new XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asLoading("效验中");
            loadingPopup.show();
        } else {
            loadingPopup.show();
        }
        PostRequest<BaseJsonEntity> req = MyOkGo
                .getPostRequest("/api/lottery_coupon", this)
                .params("uid", MyApplication.UserPF.readUserId())
                .params("uc_id", id);
        MyOkGo.send(this, req, new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity result) {
                loadingPopup.dismiss();
                // Only the exact string "0" for is_valid counts as failure. Any other value,
                // including a missing one (TextUtils.equals returns false for null), opens
                // OrderActivity with the ISPRIZEORDER extra.
                String is_valid = FastJsonUtils.getStr(result.getObj(), "is_valid");
                String reason = FastJsonUtils.getStr(result.getObj(), "reason");
                /*验证失败*/
                if (TextUtils.equals(is_valid, "0")) {
                    ToastUtils.showToast(MyPrizeActivity.this, reason);
                } else {
                    /*验证成功*/
                    startActivity(new Intent(MyPrizeActivity.this, OrderActivity.class)
                            .putExtra("ISPRIZEORDER", "is_prize_order"));
                }
            }

            @Override
            public void onError(String code, String msg, String obj) {
                // The popup is dismissed before the toast so the user can tap another item after a
                // failed request.
                loadingPopup.dismiss();
                ToastUtils.showToast(MyPrizeActivity.this, msg);
            }
        }, new BaseJsonEntity());
    }
}
