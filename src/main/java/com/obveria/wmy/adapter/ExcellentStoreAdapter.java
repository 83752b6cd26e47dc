/*
 * Binds home-list entries to store cards, each showing a title, a date and an image loaded with
 * Glide and rounded at the corners.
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
import com.obveria.wmy.entity.HomeListEntity;

public class ExcellentStoreAdapter extends BaseQuickAdapter<HomeListEntity, BaseViewHolder> {
    /**
     * Kept from construction because Glide requests are started with this context rather than with
     * the row's view.
     */
    private Context context;

    public ExcellentStoreAdapter(Context context) {
        super(R.layout.item_excellent_store);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListEntity item) {
        helper.setText(R.id.item_excell_store_title, item.getTitle());
        helper.setText(R.id.item_excell_store_time, item.getDate());
        // RoundedCorners(20) clips the loaded bitmap to a 20-pixel corner radius before it is
        // placed in the item_excell_store_iv view.
        Glide.with(context).load(item.getImg()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into((ImageView) helper.getView(R.id.item_excell_store_iv));

    }

}
