/*
 * Shows the modules of the home header, each as a text label with an icon loaded by Glide.
 */
package com.obveria.wmy.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obveria.wmy.R;
import com.obveria.wmy.entity.HomeTopEntity;

public class HomeTypeAdatper extends BaseQuickAdapter<HomeTopEntity.ModulesBean, BaseViewHolder> {
    private Context context;

    public HomeTypeAdatper(Context context) {
        super(R.layout.item_home_type);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTopEntity.ModulesBean item) {
        helper.setText(R.id.item_home_type_tv, item.getTitle());
        // Unlike the list adapters, the module image gets no corner transform and is shown as
        // Glide delivers it.
        Glide.with(context).load(item.getImg()).into((ImageView) helper.getView(R.id.item_home_type_iv));
    }
}
