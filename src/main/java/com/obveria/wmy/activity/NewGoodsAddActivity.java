/*
 * Lets the user pick a quantity of one goods item and submit it as an order. initView reads the
 * item id, name and unit price from the launching intent and shows count 1 with its total. The
 * minus and plus buttons step count by one and subtract or add the unit price to a running total.
 * Submit posts uid, the stored house id, the item id and count to /api/newpuct_order behind a
 * loading popup. On success it opens NewGoodsSuccessActivity and finishes; on error it toasts the
 * message and stays open.
 */
package com.obveria.wmy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.request.PostRequest;
import com.obveria.wmy.R;
import com.obveria.wmy.activity.success.NewGoodsSuccessActivity;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.AntiShake;
import com.obveria.wmy.utils.ToastUtils;

public class NewGoodsAddActivity extends BaseActivity {

    @BindView(R.id.new_goods_add_goods_name)
    TextView newGoodsAddGoodsName;

    @BindView(R.id.new_goods_add_goods_price)
    TextView newGoodsAddGoodsPrice;
    @BindView(R.id.new_goods_add_count_num)
    TextView newGoodsAddCountNum;

    @BindView(R.id.new_goods_add_count)
    TextView newGoodsAddCount;

    @BindView(R.id.new_goods_add_price)
    TextView newGoodsAddPrice;
    LoadingPopupView loadingPopup;

    /**
     * Quantity, starting at 1. The minus button never takes it below 1.
     */
    private int count = 1;

    private double unitPrice;
    /**
     * Running total, kept by adding or subtracting unitPrice on each step rather than by
     * recomputing count times unitPrice. Rounding is applied only to the displayed text.
     */
    private double price;
    private String goodsId;

    @Override
    protected void initView() {
        super.initView();
        goodsId = getIntent().getStringExtra("GOODSADDID");
        // If GOODSADDPRICE is absent or empty, unitPrice keeps its default 0.0 and every total
        // shows 0.0. A non-numeric value makes parseDouble throw NumberFormatException.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("GOODSADDPRICE"))) {
            unitPrice = Double.parseDouble(getIntent().getStringExtra("GOODSADDPRICE"));
        }
        price = unitPrice * count;
        newGoodsAddGoodsName.setText(getIntent().getStringExtra("GOODSADDNAME"));
        newGoodsAddGoodsPrice.setText("¥ " + unitPrice);
        newGoodsAddCount.setText("" + count);
        // Rounds to two decimals for display only. For example, a price of 0.30000000000000004
        // gives Math.round(30.000000000000004) = 30, shown as 0.3.
        newGoodsAddPrice.setText("" + Math.round(price * 100) / 100.0);
        newGoodsAddCountNum.setText("" + count);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_new_goods_add;
    }


    @OnClick({R.id.new_goods_add_jian, R.id.new_goods_add_jia, R.id.new_goods_add_tv})
    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.new_goods_add_jian:
                // At count 1 the minus tap is ignored, so count stays at one or more and price
                // never drops below one unit.
                if (count > 1) {
                    count--;
                    newGoodsAddCount.setText("" + count);
                    newGoodsAddCountNum.setText("" + count);
                    price = price - unitPrice;
                    newGoodsAddPrice.setText(" ¥ " + Math.round(price * 100) / 100.0);
                }
                break;
            case R.id.new_goods_add_jia:
                count++;
                newGoodsAddCount.setText("" + count);
                newGoodsAddCountNum.setText("" + count);
                price = price + unitPrice;
                newGoodsAddPrice.setText(" ¥ " + Math.round(price * 100) / 100.0);
                break;
            case R.id.new_goods_add_tv:
                submitNewGoodsOrder();
                break;
        }
    }

    private void submitNewGoodsOrder() {
        if (loadingPopup == null) {
            loadingPopup = new XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asLoading("提交中");
            loadingPopup.show();
        } else {
            loadingPopup.show();
        }

        // The quantity is sent as total. The server receives only the count, not the computed
        // price.
        PostRequest<BaseJsonEntity> postRequest = MyOkGo.getPostRequest
                ("/api/newpuct_order", this)
                .params("uid", MyApplication.UserPF.readUserId())
                .params("ha_id", MyApplication.UserPF.readHouseId())
                .params("np_id", goodsId)
                .params("total", count);

        MyOkGo.send(this, postRequest, new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity result) {
                // The success screen starts and this activity then finishes, so going back from it
                // does not return here.
                Intent intent = new Intent();
                intent.setClass(NewGoodsAddActivity.this, NewGoodsSuccessActivity.class);
                startActivity(intent);
                loadingPopup.dismiss();
                finish();
            }

            @Override
            public void onError(String code, String msg, String obj) {
                // On error the popup closes and the chosen quantity stays on screen for another
                // try.
                loadingPopup.dismiss();
                ToastUtils.showToast(NewGoodsAddActivity.this, msg);
            }
        }, new BaseJsonEntity());
    }
}
