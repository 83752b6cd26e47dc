/*
 * Renders the category column on the left of the ordering screen. The selected entry gets red
 * title text and a visible marker view, and a badge shows the entry's count.
 */
package com.obveria.wmy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obveria.wmy.R;
import com.obveria.wmy.entity.PlaceOrderEntity;

public class OrderLeftAdapter extends BaseQuickAdapter<PlaceOrderEntity, BaseViewHolder> {

    public OrderLeftAdapter() {
        super(R.layout.item_order_left);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaceOrderEntity item) {
        // Both branches set the colour and the marker, so a recycled row never keeps the look of
        // an entry that was selected before.
        if (item.isClickSelcet()) {
            helper.setTextColorRes(R.id.item_order_left_title, R.color.red);
            helper.setVisible(R.id.item_order_left_view, true);
        } else {
            helper.setTextColorRes(R.id.item_order_left_title, R.color.three);
            helper.setVisible(R.id.item_order_left_view, false);
        }

        // The badge is hidden when the count is zero or below, and capped at 99. For example, a
        // count of 150 shows "99" and a count of 7 shows "7".
        if (item.getCount() > 0) {
            helper.setVisible(R.id.item_order_left_jiaobiao, true);
            if (item.getCount() > 99) {
                helper.setText(R.id.item_order_left_jiaobiao, "99");
            } else {
                helper.setText(R.id.item_order_left_jiaobiao, "" + item.getCount());
            }
        } else {
            helper.setVisible(R.id.item_order_left_jiaobiao, false);
        }
        helper.setText(R.id.item_order_left_title, item.getTitle());
    }
}
