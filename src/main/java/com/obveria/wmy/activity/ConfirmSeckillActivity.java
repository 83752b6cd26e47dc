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
import com.obveria.wmy.entity.MessageEvent;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.AntiShake;
import com.obveria.wmy.utils.FastJsonUtils;
import com.obveria.wmy.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认秒杀订单: ConfirmOrderActivity for the flash-sale preview in CONFIRMSECKILLJSON, placed
 * through /api/spike_order.
 */
public class ConfirmSeckillActivity extends BaseActivity {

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
    LoadingPopupView loadingPopup;
    // 送货方式 0 没选，1 到家   2   物流到仓   3 自取
    private int songhuoType = 0;
    private ConfirmOrderEntity entity;

    @Override
    protected int getLayout() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initView() {
        super.initView();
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
        entity = FastJsonUtils.parseObject(getIntent().getStringExtra("CONFIRMSECKILLJSON"), ConfirmOrderEntity.class);

        confirmOrderAddress.setText(entity.getAddress());
        confirmOrderPhone.setText(entity.getPhone());
        confirmOrderCount.setText(entity.getTotal_number());
        confirmOrderPrice.setText("￥" + entity.getFinal_money());
        confirmOrderYouHuiCount.setText("￥" + entity.getCoupon_money());
        if (TextUtils.equals(entity.getHide_order_mode(), "1")) {
            confirmOrderSonghuoLl.setVisibility(View.GONE);
        } else {
            confirmOrderSonghuoLl.setVisibility(View.VISIBLE);
        }
        adapter.setList(entity.getOrders());
    }

    @OnClick({R.id.confirm_order_tv, R.id.confirm_order_songhuo_rl, R.id.confirm_order_wuliu_rl, R.id.confirm_order_ziqu_rl})
    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.confirm_order_tv://提交订单
                if (songhuoType == 0 && !TextUtils.equals(entity.getHide_order_mode(), "1")) {
                    ToastUtils.showToast(this, "请选择送货方式");
                } else {
                    submitOrder(confirmOrderRemark.getText().toString().trim());
                }
                break;
            case R.id.confirm_order_songhuo_rl://送货到家
                selectType(1);
                break;
            case R.id.confirm_order_wuliu_rl://物流到仓
                selectType(2);
                break;
            case R.id.confirm_order_ziqu_rl://仓库自取
                selectType(3);
                break;
        }
    }

    private void selectType(int type) {
        songhuoType = type;
        confirmOrderSonghuoIv.setImageResource(type == 1 ? R.mipmap.confirm_order_sel : R.mipmap.confirm_order_no);
        confirmOrderWuliuIv.setImageResource(type == 2 ? R.mipmap.confirm_order_sel : R.mipmap.confirm_order_no);
        confirmOrderZiquIv.setImageResource(type == 3 ? R.mipmap.confirm_order_sel : R.mipmap.confirm_order_no);
    }

    private void submitOrder(String remark) {
        if (loadingPopup == null) {
            loadingPopup = (LoadingPopupView) new XPopup.Builder(this).dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false).asLoading("提交中").show();
        } else {
            loadingPopup.show();
        }

        PostRequest postRequest = MyOkGo.getPostRequest("/api/spike_order", this)
                .params("uid", MyApplication.UserPF.readUserId())
                .params("orders", FastJsonUtils.getStr(getIntent().getStringExtra("CONFIRMSECKILLJSON"), "orders"))
                .params("remark", remark)
                .params("goods_mode", songhuoType);
        MyOkGo.send(this, postRequest, new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity baseJsonEntity) {
                EventBus.getDefault().post(new MessageEvent("刷新秒杀", "刷新秒杀"));
                Intent intent = new Intent();
                if (TextUtils.isEmpty(getIntent().getStringExtra("ISMODIFYORDER"))) {
                    intent.setClass(ConfirmSeckillActivity.this, SubmitSuccessActivity.class);
                } else {
                    intent.setClass(ConfirmSeckillActivity.this, ModifySubmitSuccessActivity.class);
                }
                intent.putExtra("ORDERDETAILSURL", FastJsonUtils.getStr(baseJsonEntity.getObj(), "url"));
                startActivity(intent);
                loadingPopup.dismiss();
                finish();
            }

            @Override
            public void onError(String s, String s1, String s2) {
                loadingPopup.dismiss();
                ToastUtils.showToast(ConfirmSeckillActivity.this, s1);
            }
        }, new BaseJsonEntity());
    }
}
