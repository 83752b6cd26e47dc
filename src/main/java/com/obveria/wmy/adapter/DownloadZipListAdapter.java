/*
 * Lists DownListEntity entries by title alone in the item_down_zip row, the same binding as the
 * video list but with its own layout.
 */
package com.obveria.wmy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obveria.wmy.R;
import com.obveria.wmy.entity.DownListEntity;

public class DownloadZipListAdapter extends BaseQuickAdapter<DownListEntity, BaseViewHolder> {
    public DownloadZipListAdapter() {
        super(R.layout.item_down_zip);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownListEntity item) {
        helper.setText(R.id.item_down_zip_title, item.getTitle());
    }
}
