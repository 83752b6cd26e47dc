/*
 * Lists warehouses to choose from, showing each warehouse's name and the area it can deliver to.
 * The select flag decides whether the selected or the unselected label is shown.
 */
package com.obveria.wmy.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obveria.wmy.R;
import com.obveria.wmy.entity.WarehouseEntity;

public class SelectHouseAdapter extends BaseQuickAdapter<WarehouseEntity, BaseViewHolder> {

    public SelectHouseAdapter() {
        super(R.layout.item_select_house);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarehouseEntity item) {

        helper.setText(R.id.item_select_house_city,item.getName() );
        helper.setText(R.id.item_select_house_quyu,"可配送区域：" + item.getArea() );


        // Exactly one of the two labels is visible in each row. Both are set on every bind, so a
        // recycled row does not keep an earlier state, and isSelect is only read here.
        if (item.isSelect()) {
            helper.getView(R.id.item_select_sel_tv).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_select_no_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_select_sel_tv).setVisibility(View.GONE);
            helper.getView(R.id.item_select_no_tv).setVisibility(View.VISIBLE);
        }
    }
}
