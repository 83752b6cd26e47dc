/*
 * Binds the views of NewGoodsReserveAcitivity to its fields by resource id and routes debounced
 * clicks on new_goods_tv to the activity's onViewClicked. The constructor does all lookups and
 * unbind reverses them; a second unbind throws.
 */
package com.obveria.wmy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wmy.R;

public class NewGoodsReserveAcitivity_ViewBinding implements Unbinder {
    private NewGoodsReserveAcitivity target;
    private View view7f0a02c0;

    /**
     * Searches from the window decor view, so the activity's content view must already be set when
     * this runs.
     */
    public NewGoodsReserveAcitivity_ViewBinding(NewGoodsReserveAcitivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewGoodsReserveAcitivity_ViewBinding(final NewGoodsReserveAcitivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field in its message, if the id is missing or
        // the view has another type.
        target.newGoodsLeftRv = Utils.findRequiredViewAsType(source, R.id.new_goods_left_rv, "field 'newGoodsLeftRv'", RecyclerView.class);
        target.newGoodsRightRv = Utils.findRequiredViewAsType(source, R.id.new_goods_right_rv, "field 'newGoodsRightRv'", RecyclerView.class);
        target.newGoodsListJiaobiaoTv = Utils.findRequiredViewAsType(source, R.id.new_goods_list_jiaobiao_tv, "field 'newGoodsListJiaobiaoTv'", TextView.class);
        target.newGoodsPrice = Utils.findRequiredViewAsType(source, R.id.new_goods_price, "field 'newGoodsPrice'", TextView.class);
        target.newGoodsEmptyLl = Utils.findRequiredViewAsType(source, R.id.new_goods_empty_ll, "field 'newGoodsEmptyLl'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.new_goods_tv, "method 'onViewClicked'");
        // Kept so unbind can detach the click listener.
        this.view7f0a02c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target field is nulled before clearing, so only the first unbind succeeds and any
        // later call reaches the exception.
        NewGoodsReserveAcitivity target = this.target;
        if (target != null) {
            this.target = null;
            target.newGoodsLeftRv = null;
            target.newGoodsRightRv = null;
            target.newGoodsListJiaobiaoTv = null;
            target.newGoodsPrice = null;
            target.newGoodsEmptyLl = null;
            this.view7f0a02c0.setOnClickListener(null);
            this.view7f0a02c0 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
