/*
 * Binds home-list entries to item_home rows, showing title and date and loading the image with
 * Glide into a view clipped to 20-pixel rounded corners.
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

public class HomeAdapter extends BaseQuickAdapter<HomeListEntity, BaseViewHolder> {
    private Context context;

    public HomeAdapter(Context context) {
        super(R.layout.item_home);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListEntity item) {
        helper.setText(R.id.item_home_title, item.getTitle());
        helper.setText(R.id.item_home_time, item.getDate());
        // Glide is started with the constructor's context, so the adapter must be built with a
        // live context before any row is bound.
        Glide.with(context).load(item.getImg()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into((ImageView) helper.getView(R.id.item_home_iv));
    }

}
