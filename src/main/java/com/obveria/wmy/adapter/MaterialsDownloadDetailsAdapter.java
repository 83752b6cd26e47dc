/*
 * Shows the files of one material as image tiles only, loading each entry's file_url with Glide
 * into a view clipped to 20-pixel rounded corners.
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
import com.obveria.wmy.entity.DownListEntity;

public class MaterialsDownloadDetailsAdapter extends BaseQuickAdapter<DownListEntity, BaseViewHolder> {
    private Context context;

    public MaterialsDownloadDetailsAdapter(Context context) {
        super(R.layout.item_materials_download_details);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DownListEntity item) {
        // No title or other text is bound; the tile holds only the image loaded from file_url.
        Glide.with(context).load(item.getFile_url()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into((ImageView) helper.getView(R.id.item_mater_download_details_iv));
    }
}
