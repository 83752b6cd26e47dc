/*
 * Binds the products of an ordering category to item_order_right rows, with the same layout and
 * field mapping as NewGoodsResAdapter but over PlaceOrderEntity.ProductsBean. Glide loads the
 * image with rounded corners, then the title, price, count and specification are set.
 */
package com.obveria.wmy.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obveria.wmy.R;
import com.obveria.wmy.entity.PlaceOrderEntity;

public class OrderRightAdapter extends BaseQuickAdapter<PlaceOrderEntity.ProductsBean, BaseViewHolder> {


    private Context context;

    public OrderRightAdapter(Context context) {
        super(R.layout.item_order_right);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaceOrderEntity.ProductsBean item) {
        // The radius of 20 given to RoundedCorners is in pixels, so the visible rounding changes
        // with screen density.
        Glide.with(context).load(item.getImg()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into((ImageView) helper.getView(R.id.item_order_right_iv));
        helper.setText(R.id.item_order_right_title, item.getTitle());
        helper.setText(R.id.item_order_right_price, "¥ " + item.getPrice());
        helper.setText(R.id.item_order_right_count, "" + item.getCount());
        helper.setText(R.id.item_order_right_guige, item.getSpecification());
    }
}
