/*
 * Feeds a banner with image URLs, one per page, loading each into the holder's image view with
 * Glide and stretching it with FIT_XY to fill the page whatever its aspect ratio.
 */
package com.obveria.wmy.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public class BannerAdapter extends BannerImageAdapter<String> {
    public BannerAdapter(List<String> data) {
        super(data);
    }

    @Override
    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(holder.imageView.getContext()).load(data).into(holder.imageView);
    }


}
