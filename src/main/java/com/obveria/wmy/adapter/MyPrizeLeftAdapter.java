/*
 * Renders coupons still available to use, each with a threshold line, an expiry line, a title and
 * a description.
 */
package com.obveria.wmy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obveria.wmy.R;
import com.obveria.wmy.entity.PrizeEntity;

public class MyPrizeLeftAdapter extends BaseQuickAdapter<PrizeEntity, BaseViewHolder> {
    public MyPrizeLeftAdapter() {
        super(R.layout.item_prize_left);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeEntity item) {

        // An empty or null threshold, like one below 1, shows 无门槛.
        if (!TextUtils.isEmpty(item.getThreshold())) {
            // parseDouble throws NumberFormatException on non-numeric text; a threshold of 0.5
            // shows 无门槛, while 100 with remit 10 shows 满¥100减¥10, using the strings as received.
            if (Double.parseDouble(item.getThreshold()) < 1) {
                helper.setText(R.id.item_prize_man_price, "无门槛");
            } else {
                helper.setText(R.id.item_prize_man_price, "满¥" + item.getThreshold() + "减¥" + item.getRemit());
            }
        } else {
            helper.setText(R.id.item_prize_man_price, "无门槛");
        }

        // The expiry text is appended unformatted, after the 有效时间至： label.
        helper.setText(R.id.item_prize_time, "有效时间至：" + item.getExpire_time());
        helper.setText(R.id.item_prize_vip_keyong, item.getFl_title());
        helper.setText(R.id.item_prize_zhiding_shiyong_tv, item.getDesc());
    }
}
