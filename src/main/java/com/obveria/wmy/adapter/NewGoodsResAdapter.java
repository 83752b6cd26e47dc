/*
 * Binds each product of a new-goods result to an item_order_right row, the layout
 * OrderRightAdapter also uses. Glide loads the product image with rounded corners, then the title,
 * price, count and specification are written as text.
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
import com.obveria.wmy.entity.NewGoodsResEntity;

public class NewGoodsResAdapter extends BaseQuickAdapter<NewGoodsResEntity.ProductsBean, BaseViewHolder> {

    private Context context;

    /**
     * The Context is kept so that Glide can tie each image load to it. The row layout is fixed
     * here for every item.
     */
    public NewGoodsResAdapter(Context context) {
        super(R.layout.item_order_right);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewGoodsResEntity.ProductsBean item) {
        Glide.with(context).load(item.getImg()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into((ImageView) helper.getView(R.id.item_order_right_iv));
        helper.setText(R.id.item_order_right_title, item.getTitle());
        // The price is shown after "¥ " with a space. The count is joined to an empty string so
        // that it is set as text.
        helper.setText(R.id.item_order_right_price, "¥ " + item.getPrice());
        helper.setText(R.id.item_order_right_count, "" + item.getCount());
        helper.setText(R.id.item_order_right_guige, item.getSpecification());
    }
}
