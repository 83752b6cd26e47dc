/*
 * Renders each order in the order list: a nested, non-scrolling list of its products, the order
 * number, status, totals and time. Four action buttons follow, and their visibility depends on the
 * order's isShowBtn code. Tapping any product row opens OrderDetailsActivity with the order's URL
 * under the "ORDERDETAILSURL" extra. The buttons get their shape backgrounds from ViewUtils on
 * every bind.
 */
package com.obveria.wmy.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obveria.wmy.R;
import com.obveria.wmy.activity.webview.OrderDetailsActivity;
import com.obveria.wmy.entity.OrderListEntity;
import com.obveria.wmy.utils.ViewUtils;

public class OrderListAdapter extends BaseQuickAdapter<OrderListEntity, BaseViewHolder> {


    /**
     * Used both to build the nested layout manager and to start the details activity.
     */
    private Context context;

    public OrderListAdapter(Context context) {
        super(R.layout.item_order_list);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListEntity item) {

        // A new layout manager and a new child adapter are created on every bind. This way the
        // nested list always shows this order's products, even when the row view is recycled.
        RecyclerView recyclerView = helper.getView(R.id.tv_order_rv);
        // Vertical scrolling is switched off, so the nested list does not scroll on its own inside
        // the outer list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        OrderListChildAdapter orderListChildAdapter = new OrderListChildAdapter();
        recyclerView.setAdapter(orderListChildAdapter);
        orderListChildAdapter.setList(item.getProducts());
        // The listener captures this order's item, and the tapped position is not used. Whichever
        // product is tapped, the details screen opens for the whole order.
        orderListChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                context.startActivity(new Intent(context, OrderDetailsActivity.class)
                .putExtra("ORDERDETAILSURL",item.getUrl()));
            }
        });


        helper.setText(R.id.tv_order_number,"订单编号：" + item.getM_id());
        helper.setText(R.id.tv_order_status,item.getStatus_title());
        // The totals line shows the full amount and the coupon discount side by side; for example,
        // total 100 and coupon 10 give "合计： ¥100  优惠： ¥10". The paid amount goes into its own
        // view.
        helper.setText(R.id.tv_order_total_money_left,"合计： ¥" +  item.getTotal_money() +"  优惠： ¥" +item.getCoupon_money());
        helper.setText(R.id.tv_order_total_pay_money,"¥" + item.getMoney());
        helper.setText(R.id.tv_order_time,item.getDatetime());

        // Each button gets two colour resource ids passed to ViewUtils. Cancel and edit differ
        // only in the first colour, and the two pay-info buttons use the same red for both.
        ViewUtils.setViewShapeBackground(helper.getView(R.id.tv_order_cancel), R.color.color_e0e0e0, R.color.white);
        ViewUtils.setViewShapeBackground(helper.getView(R.id.tv_order_edit), R.color.color_d01126, R.color.white);
        ViewUtils.setViewShapeBackground(helper.getView(R.id.tv_order_write_pay_info), R.color.color_d01126, R.color.color_d01126);
        ViewUtils.setViewShapeBackground(helper.getView(R.id.tv_order_read_pay_info), R.color.color_d01126, R.color.color_d01126);


        // All four buttons are first made visible so that a recycled row is reset. Any code
        // outside "1" to "5", including null, leaves all four shown.
        helper.getView(R.id.tv_order_cancel).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_order_edit).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_order_write_pay_info).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_order_read_pay_info).setVisibility(View.VISIBLE);
        // Code 1 shows cancel, edit and write-pay-info, and hides read-pay-info.
        if (TextUtils.equals(item.getIsShowBtn(),"1")) {//未上传凭证
            helper.getView(R.id.tv_order_cancel).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_order_edit).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_order_write_pay_info).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_order_read_pay_info).setVisibility(View.GONE);
        }else if(TextUtils.equals(item.getIsShowBtn(),"2")){//已上传凭证（未审核）
            helper.getView(R.id.tv_order_cancel).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_order_edit).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_order_write_pay_info).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_read_pay_info).setVisibility(View.VISIBLE);
        }else if(TextUtils.equals(item.getIsShowBtn(),"3")){//凭证审核不通过
            helper.getView(R.id.tv_order_cancel).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_edit).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_write_pay_info).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_order_read_pay_info).setVisibility(View.GONE);
        }else if(TextUtils.equals(item.getIsShowBtn(),"4")){//审核通过，回款凭证（待出库）
            helper.getView(R.id.tv_order_cancel).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_edit).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_write_pay_info).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_read_pay_info).setVisibility(View.VISIBLE);
        }else if(TextUtils.equals(item.getIsShowBtn(),"5")){
            helper.getView(R.id.tv_order_cancel).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_edit).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_write_pay_info).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_read_pay_info).setVisibility(View.GONE);
        }


    }
}
