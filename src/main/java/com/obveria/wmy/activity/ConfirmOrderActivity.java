/*
 * Shows a pending order that arrives as the JSON string extra CONFIRMORDERJSON, lets the user pick
 * a delivery mode, and posts the order. setData parses that JSON into entity, fills the summary
 * views and hands the orders list to the adapter. The click handler keeps the chosen mode in
 * songhuoType and mirrors it in three check icons. On submit, submitOrder shows a blocking loading
 * popup, sends the order and, on success, opens one of two success screens chosen by the
 * ISMODIFYORDER extra, then finishes.
 */
package com.obveria.wmy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.request.PostRequest;
import com.obveria.wmy.R;
import com.obveria.wmy.activity.success.ModifySubmitSuccessActivity;
import com.obveria.wmy.activity.success.SubmitSuccessActivity;
import com.obveria.wmy.adapter.ConfirmOrderAdapter;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.entity.ConfirmOrderEntity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.AntiShake;
import com.obveria.wmy.utils.FastJsonUtils;
import com.obveria.wmy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单
 */

public class ConfirmOrderActivity extends BaseActivity {


    @BindView(R.id.confirm_order_address)
    TextView confirmOrderAddress;
    @BindView(R.id.confirm_order_phone)
    TextView confirmOrderPhone;
    @BindView(R.id.confirm_order_remark)
    EditText confirmOrderRemark;
    @BindView(R.id.confirm_order_songhuo_iv)
    ImageView confirmOrderSonghuoIv;
    @BindView(R.id.confirm_order_wuliu_iv)
    ImageView confirmOrderWuliuIv;
    @BindView(R.id.confirm_order_ziqu_iv)
    ImageView confirmOrderZiquIv;
    @BindView(R.id.confirm_order_count)
    TextView confirmOrderCount;
    @BindView(R.id.confirm_order_youhui_price)
    TextView confirmOrderYouHuiCount;
    @BindView(R.id.confirm_order_price)
    TextView confirmOrderPrice;
    @BindView(R.id.confirm_order_rv)
    RecyclerView confirmOrderRv;
    @BindView(R.id.confirm_order_songhuo_ll)
    LinearLayout confirmOrderSonghuoLl;


    private ConfirmOrderAdapter adapter;

    /**
     * Starts as an empty list in initData and is then replaced by entity.getOrders() in setData.
     */
    private List<ConfirmOrderEntity.OrdersBean> ordersBeans;

    /**
     * Built on the first submit and reused on later ones; both result callbacks dismiss it.
     */
    LoadingPopupView loadingPopup;
    // 送货方式 0 没选，1 到家   2   物流到仓   3 自取
    private int songhuoType = 0;

    /**
     * Set by setData; the submit click reads its hide_order_mode, so it must be filled before any
     * click is handled.
     */
    private ConfirmOrderEntity entity;


    @Override
    protected int getLayout() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initView() {
        super.initView();
        // Vertical scrolling is turned off in this layout manager, so the order list never scrolls
        // by itself.
        confirmOrderRv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new ConfirmOrderAdapter();
        confirmOrderRv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        ordersBeans = new ArrayList<>();

        setData();
    }

    @OnClick({R.id.confirm_order_tv, R.id.confirm_order_songhuo_rl, R.id.confirm_order_wuliu_rl, R.id.confirm_order_ziqu_rl})
    public void onViewClicked(View view) {
        // When AntiShake.check reports true for this view id, the tap is ignored entirely.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.confirm_order_tv://提交订单
                String remark = confirmOrderRemark.getText().toString().trim();
                // With hide_order_mode "1" the mode block is hidden in setData, so the order goes
                // out without requiring a mode; otherwise a mode of 0 stops the submit with a
                // toast.
                if (TextUtils.equals(entity.getHide_order_mode(),"1")){
                    submitOrder(remark, songhuoType);
                }else {
                    if (songhuoType == 0) {
                        ToastUtils.showToast(this, "请选择送货方式");
                    } else {
                        submitOrder(remark, songhuoType);
                    }
                }

                break;
            case R.id.confirm_order_songhuo_rl://送货到家
                // Each mode row sets songhuoType and swaps the icons so only the chosen row shows
                // confirm_order_sel.
                songhuoType = 1;
                confirmOrderSonghuoIv.setImageResource(R.mipmap.confirm_order_sel);
                confirmOrderWuliuIv.setImageResource(R.mipmap.confirm_order_no);
                confirmOrderZiquIv.setImageResource(R.mipmap.confirm_order_no);
                break;
            case R.id.confirm_order_wuliu_rl://物流到仓
                songhuoType = 2;
                confirmOrderSonghuoIv.setImageResource(R.mipmap.confirm_order_no);
                confirmOrderWuliuIv.setImageResource(R.mipmap.confirm_order_sel);
                confirmOrderZiquIv.setImageResource(R.mipmap.confirm_order_no);
                break;
            case R.id.confirm_order_ziqu_rl://仓库自取
                songhuoType = 3;
                confirmOrderSonghuoIv.setImageResource(R.mipmap.confirm_order_no);
                confirmOrderWuliuIv.setImageResource(R.mipmap.confirm_order_no);
                confirmOrderZiquIv.setImageResource(R.mipmap.confirm_order_sel);
                break;
        }
    }


    private void setData() {
        // The raw JSON extra is read again in submitOrder to pull out its orders field, so the
        // server gets the orders string as passed in, not one rebuilt from entity.
        entity = FastJsonUtils.parseObject(getIntent().getStringExtra("CONFIRMORDERJSON"), ConfirmOrderEntity.class);

        confirmOrderAddress.setText(entity.getAddress());
        confirmOrderPhone.setText(entity.getPhone());
        confirmOrderCount.setText(entity.getTotal_number());
        // Amounts are shown as received with a ￥ prefix; for example, final_money "128.00"
        // displays as ￥128.00.
        confirmOrderPrice.setText("￥" + entity.getFinal_money());
        confirmOrderYouHuiCount.setText("￥" + entity.getCoupon_money());
        // Hiding the delivery-mode block here pairs with the submit branch that drops the mode
        // requirement for the same "1" value.
        if (TextUtils.equals(entity.getHide_order_mode(),"1")){
            confirmOrderSonghuoLl.setVisibility(View.GONE);
        }else {
            confirmOrderSonghuoLl.setVisibility(View.VISIBLE);
        }
        ordersBeans = entity.getOrders();
        adapter.setList(ordersBeans);
    }


    /**
     * remark is the trimmed remark. songhuoType goes out as goods_mode: 0 none, 1 delivery to home, 2
     * logistics to warehouse, 3 pickup at the warehouse.
     */
    private void submitOrder(String remark, int songhuoType) {

        // The popup ignores back presses and outside taps, so the user cannot dismiss it while the
        // request runs.
        if (loadingPopup == null) {
            loadingPopup = (LoadingPopupView) new XPopup.Builder(this).dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false).asLoading("提交中").show();
        } else {
            loadingPopup.show();
        }


        // ha_id comes from the stored house id, and a missing or empty WO_ID extra is sent as an
        // empty string.
        PostRequest<BaseJsonEntity> postRequest = MyOkGo.getPostRequest(orderPath(), this)

                .params("uid", MyApplication.UserPF.readUserId())
                .params("ha_id", MyApplication.UserPF.readHouseId())
                .params("orders", FastJsonUtils.getStr(getIntent().getStringExtra("CONFIRMORDERJSON"), "orders"))
                .params("remark", remark)
                .params("wo_id", TextUtils.isEmpty(getIntent().getStringExtra("WO_ID")) ? "" : getIntent().getStringExtra("WO_ID"))
                .params("goods_mode", songhuoType);
        MyOkGo.send(this, postRequest, new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity baseJsonEntity) {
                Intent intent = new Intent();
                // An empty or missing ISMODIFYORDER extra means a new order and leads to
                // SubmitSuccessActivity; any non-empty value leads to ModifySubmitSuccessActivity.
                // In both cases the response obj's url field is forwarded as ORDERDETAILSURL.
                if (TextUtils.isEmpty(getIntent().getStringExtra("ISMODIFYORDER"))) {
                    intent.setClass(ConfirmOrderActivity.this, SubmitSuccessActivity.class);
                } else {
                    intent.setClass(ConfirmOrderActivity.this, ModifySubmitSuccessActivity.class);
                }
                intent.putExtra("ORDERDETAILSURL", FastJsonUtils.getStr(baseJsonEntity.getObj(), "url"));
                startActivity(intent);
                // The popup is dismissed and this screen is finished only after the next screen is
                // started, so going back does not return to the submitted order.
                loadingPopup.dismiss();
                finish();
            }

            @Override
            public void onError(String code, String msg, String data) {
                // On failure the screen stays open with its mode choice and remark kept, so the
                // user can submit again.
                loadingPopup.dismiss();
                ToastUtils.showToast(ConfirmOrderActivity.this, msg);
            }
        }, new BaseJsonEntity());
    }

    /** Where the order is placed. */
    String orderPath() {
        return "/api/warehouse_order";
    }
}
