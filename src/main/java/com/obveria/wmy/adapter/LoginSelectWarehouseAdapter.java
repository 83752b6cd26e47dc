/*
 * Lists warehouses to choose from at login, marking the entry whose isSelect flag is set with a
 * visible image and red text.
 */
package com.obveria.wmy.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obveria.wmy.R;
import com.obveria.wmy.entity.WarehouseEntity;

public class LoginSelectWarehouseAdapter extends BaseQuickAdapter<WarehouseEntity, BaseViewHolder> {
    public LoginSelectWarehouseAdapter() {
        super(R.layout.item_login_select_warehouse);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarehouseEntity item) {
        helper.setText(R.id.item_login_select_warehouse_tv, item.getName());

        // Both branches set the image's visibility and the text colour, so a recycled row never
        // keeps the selected look from a previous entry.
        if (item.isSelect()) {
            helper.getView(R.id.item_login_select_warehouse_iv).setVisibility(View.VISIBLE);
            helper.setTextColorRes(R.id.item_login_select_warehouse_tv, R.color.red);
        } else {
            helper.getView(R.id.item_login_select_warehouse_iv).setVisibility(View.GONE);
            helper.setTextColorRes(R.id.item_login_select_warehouse_tv, R.color.three);
        }

    }
}
