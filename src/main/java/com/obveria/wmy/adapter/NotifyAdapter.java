/*
 * Binds notification entries to item_notify rows: an unread marker, the title, time and
 * description, and a category label derived from the entry's type.
 */
package com.obveria.wmy.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obveria.wmy.R;
import com.obveria.wmy.entity.NotifyEntity;

public class NotifyAdapter extends BaseQuickAdapter<NotifyEntity, BaseViewHolder> {

    public NotifyAdapter() {
        super(R.layout.item_notify);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotifyEntity item) {
        // Only an is_read value of exactly "1" hides the unread marker. Null or any other string
        // shows it, and TextUtils.equals does not throw on null.
        if (TextUtils.equals(item.getIs_read(), "1")) {//是否阅读
            helper.getView(R.id.item_notify_iv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_notify_iv).setVisibility(View.VISIBLE);
        }


        helper.setText(R.id.item_notify_title, item.getTitle());
        helper.setText(R.id.item_notify_time, item.getDatetime());
        helper.setText(R.id.item_notify_order_num, item.getDescription());


        // The type is turned into a string and mapped to an index from 0 to 3; for example type 3
        // becomes "3", then 2, which gives the order-status label. Any other value keeps num at
        // -1, so neither switch matches and the type label is not set in this call.
        int num = -1;
        switch (String.valueOf(item.getType())) {
            case "1":
                num = 0;
                break;
            case "2":
                num = 1;
                break;
            case "3":
                num = 2;
                break;
            case "4":
                num = 3;
                break;
        }
        switch (num) {
            case 0:
                helper.setText(R.id.item_notify_type, "新品消息");
                break;
            case 1:
                helper.setText(R.id.item_notify_type, "通知公告");
                break;
            case 2:
                helper.setText(R.id.item_notify_type, "订单状态");
                break;
            case 3:
                helper.setText(R.id.item_notify_type, "客服消息");
                break;
        }
    }
}
