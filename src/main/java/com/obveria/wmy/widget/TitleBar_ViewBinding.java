/*
 * Finds the four title bar child views by id inside a root view and stores them in the TitleBar's
 * package-visible fields, and unbind clears them again. The one-argument constructor uses the
 * TitleBar itself as the root.
 */
package com.obveria.wmy.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.wmy.R;

public class TitleBar_ViewBinding implements Unbinder {

    private TitleBar target;

    public TitleBar_ViewBinding(TitleBar target) {
        this(target, target);
    }

    public TitleBar_ViewBinding(TitleBar target, View view) {
        this.target = target;

        // Each lookup throws an exception naming the field if its id is missing or the view has
        // the wrong type.
        target.iv_left = Utils.findRequiredViewAsType(view, R.id.iv_title_left, "field 'iv_left'", ImageView.class);
        target.iv_right = Utils.findRequiredViewAsType(view, R.id.iv_title_right, "field 'iv_right'", ImageView.class);
        target.tv_contet = Utils.findRequiredViewAsType(view, R.id.tv_title_content, "field 'tv_contet'", TextView.class);
        target.tv_title_right = Utils.findRequiredViewAsType(view, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    }

    @Override
    public void unbind() {
        TitleBar target = this.target;
        // A second unbind call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_left = null;
        target.iv_right = null;
        target.tv_contet = null;
        target.tv_title_right = null;
    }
}
