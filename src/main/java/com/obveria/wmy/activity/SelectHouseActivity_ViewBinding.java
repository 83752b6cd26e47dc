/*
 * ButterKnife binder that looks up select_house_rv in the activity's view tree and assigns it to
 * selectHouseRv. unbind clears the field, and a second call throws.
 */
package com.obveria.wmy.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.wmy.R;

public class SelectHouseActivity_ViewBinding implements Unbinder {
    private SelectHouseActivity target;

    public SelectHouseActivity_ViewBinding(SelectHouseActivity target) {
        // With no root view given, the activity's decor view is searched, so any view in its
        // window can be found.
        this(target, target.getWindow().getDecorView());
    }

    public SelectHouseActivity_ViewBinding(SelectHouseActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a RecyclerView, so a layout mismatch
        // fails at bind time.
        target.selectHouseRv = Utils.findRequiredViewAsType(source, R.id.select_house_rv, "field 'selectHouseRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectHouseActivity target = this.target;
        // target is set to null on the first unbind, so this check makes a second call fail
        // loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectHouseRv = null;
    }
}
