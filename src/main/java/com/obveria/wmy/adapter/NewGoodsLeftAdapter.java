/*
 * Builds the left-hand category column of a goods list, highlighting the selected category and
 * showing a badge with its count.
 */
package com.obveria.wmy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obveria.wmy.R;
import com.obveria.wmy.entity.NewGoodsResEntity;

public class NewGoodsLeftAdapter extends BaseQuickAdapter<NewGoodsResEntity, BaseViewHolder> {
    public NewGoodsLeftAdapter() {
        super(R.layout.item_order_left);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewGoodsResEntity item) {

        // Both branches set the title colour and the indicator's visibility, so recycled rows drop
        // a previous selection.
        if (item.isClickSelcet()) {
            helper.setTextColorRes(R.id.item_order_left_title, R.color.red);
            helper.setVisible(R.id.item_order_left_view, true);
        } else {
            helper.setTextColorRes(R.id.item_order_left_title, R.color.three);
            helper.setVisible(R.id.item_order_left_view, false);
        }

        // A count of zero or below hides the badge entirely rather than showing 0.
        if (item.getCount() > 0) {
            helper.setVisible(R.id.item_order_left_jiaobiao, true);
            // Counts above 99 are capped at the text 99, so 150 shows 99 while 42 shows 42.
            if (item.getCount() > 99) {
                helper.setText(R.id.item_order_left_jiaobiao, "99");
            }else {
                helper.setText(R.id.item_order_left_jiaobiao, item.getCount() + "");
            }
        } else {
            helper.setVisible(R.id.item_order_left_jiaobiao, false);
        }

        helper.setText(R.id.item_order_left_title, item.getTitle());


    }
}
