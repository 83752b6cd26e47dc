/*
 * Shows material categories as tiles of a title and an image, loaded with Glide from the entity's
 * img field and clipped to 20-pixel rounded corners.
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
import com.obveria.wmy.entity.MaterialsDownloadEntity;

public class MaterialsDownloadAdapter extends BaseQuickAdapter<MaterialsDownloadEntity, BaseViewHolder> {
    private Context context;

    public MaterialsDownloadAdapter(Context context) {
        super(R.layout.item_mater_download);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialsDownloadEntity item) {
        helper.setText(R.id.item_mater_download_tv, item.getTitle());
        // The image request starts from the stored context, so that context must still be alive
        // when rows are bound.
        Glide.with(context).load(item.getImg()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into((ImageView) helper.getView(R.id.item_mater_download_iv));
    }
}
