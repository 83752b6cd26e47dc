/*
 * Lists DownListEntity entries in the item_down_video row, binding only each entry's title; no
 * other field of the entity is shown.
 */
package com.obveria.wmy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obveria.wmy.R;
import com.obveria.wmy.entity.DownListEntity;

public class DownloadVideoListAdapter extends BaseQuickAdapter<DownListEntity, BaseViewHolder> {
    public DownloadVideoListAdapter() {
        super(R.layout.item_down_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownListEntity item) {
        helper.setText(R.id.item_down_video_title, item.getTitle());

    }
}
