/*
 * Renders coupons that can no longer be used, with the same threshold, expiry, title and
 * description fields as the left list plus a status label.
 */
package com.obveria.wmy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obveria.wmy.R;
import com.obveria.wmy.entity.PrizeEntity;

public class MyPrizeRightAdapter extends BaseQuickAdapter<PrizeEntity, BaseViewHolder> {
    public MyPrizeRightAdapter() {
        super(R.layout.item_prize_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeEntity item) {
        // Empty or below 1 reads 无门槛, so thresholds 0 and 0.99 both do, while 50 with remit 5
        // reads 满¥50减¥5; non-numeric text makes parseDouble throw.
        if (!TextUtils.isEmpty(item.getThreshold())) {
            if (Double.parseDouble(item.getThreshold()) < 1) {
                helper.setText(R.id.item_prize_yi_man_price, "无门槛");
            } else {
                helper.setText(R.id.item_prize_yi_man_price, "满¥" + item.getThreshold() + "减¥" + item.getRemit());
            }

        } else {
            helper.setText(R.id.item_prize_yi_man_price, "无门槛");
        }

        helper.setText(R.id.item_prize_yi_time, "有效时间至：" + item.getExpire_time());
        helper.setText(R.id.item_prize_yi_vip_keyong, item.getFl_title());
        helper.setText(R.id.item_prize_zhiding_yi_shiyong_tv, item.getDesc());

        // Only an is_expired of exactly "1" shows 已过期; null, "0" or any other value shows 已使用,
        // because TextUtils.equals accepts null.
        if (TextUtils.equals("1", item.getIs_expired())) {
            helper.setText(R.id.item_prize_yi_shiyong_tv, "已过期");
        } else {
            helper.setText(R.id.item_prize_yi_shiyong_tv, "已使用");
        }

    }
}
