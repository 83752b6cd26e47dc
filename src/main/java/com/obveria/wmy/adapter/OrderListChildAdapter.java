/*
 * Binds one product line inside an order card of OrderListAdapter, which also handles the row
 * clicks. It shows the title, the price after a yen sign and the quantity after "x"; for example,
 * number 3 shows "x3".
 */
package com.obveria.wmy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obveria.wmy.R;
import com.obveria.wmy.entity.OrderListEntity;

public class OrderListChildAdapter extends BaseQuickAdapter<OrderListEntity.ProductsBean, BaseViewHolder> {


    public OrderListChildAdapter() {
        super(R.layout.item_order_list_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListEntity.ProductsBean item) {
        helper.setText(R.id.item_order_list_child_title,item.getTitle());
        helper.setText(R.id.item_order_list_child_price,"¥" +  item.getPrice());
        helper.setText(R.id.item_order_list_child_num,"x" + item.getNumber() );
    }
}
