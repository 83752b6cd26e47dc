/*
 * Binds seckill goods to item_seckill_goods rows. Each row gets a rounded image through Glide, the
 * title and a quantity-limit label, then the sale price, original price, count and specification.
 */
package com.obveria.wmy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obveria.wmy.R;
import com.obveria.wmy.entity.SeckillGoodsEntity;

public class SeckillGoodsAdapter extends BaseQuickAdapter<SeckillGoodsEntity, BaseViewHolder> {


    private Context context;

    public SeckillGoodsAdapter(Context context) {
        super(R.layout.item_seckill_goods);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SeckillGoodsEntity item) {
        Glide.with(context).load(item.getImg()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into((ImageView) helper.getView(R.id.item_seckill_right_iv));
        helper.setText(R.id.item_seckill_right_title, item.getTitle());

        // An upper_limit of "0" shows the no-limit label "不限量". Any other value, such as "5",
        // shows "限量5件".
        if (TextUtils.equals(item.getUpper_limit(), "0")) {
            helper.setText(R.id.item_seckill_xianliang, "不限量");
        } else {
            helper.setText(R.id.item_seckill_xianliang, "限量" + item.getUpper_limit() + "件");
        }

        helper.setText(R.id.item_seckill_right_price, "¥" + item.getPrice());
        // The original price is shown next to the sale price. Both only get a yen sign in front.
        helper.setText(R.id.item_seckill_yuan_price, "¥" + item.getOri_price());
        helper.setText(R.id.item_seckill_right_count, "" + item.getCount());
        helper.setText(R.id.item_seckill_guige, item.getSpecification());
    }
}
