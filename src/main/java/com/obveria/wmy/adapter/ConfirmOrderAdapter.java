/*
 * Lists the goods of an order being confirmed, showing each item's title, its price after a yuan
 * sign and its quantity after an x.
 */
package com.obveria.wmy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obveria.wmy.R;
import com.obveria.wmy.entity.ConfirmOrderEntity;

public class ConfirmOrderAdapter extends BaseQuickAdapter<ConfirmOrderEntity.OrdersBean, BaseViewHolder> {
    public ConfirmOrderAdapter() {
        super(R.layout.item_confirm_order_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfirmOrderEntity.OrdersBean item) {
        helper.setText(R.id.item_confirm_order_title, item.getTitle());
        // Values are concatenated exactly as received, so a price of 12.5 and a number of 3 appear
        // as ¥ 12.5 and x3.
        helper.setText(R.id.item_confirm_order_price, "¥ " + item.getPrice());
        helper.setText(R.id.item_confirm_order_count, "x" + item.getNumber());
    }
}
