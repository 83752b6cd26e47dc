/*
 * Hooks NewGoodsSuccessActivity's back button to onViewClicked through a DebouncingOnClickListener
 * and removes that listener on unbind; construction fails at once if new_goods_success_back_tv is
 * missing.
 */
package com.obveria.wmy.activity.success;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wmy.R;

public class NewGoodsSuccessActivity_ViewBinding implements Unbinder {
  private NewGoodsSuccessActivity target;

  /**
   * Kept only so that unbind can detach the listener.
   */
  private View backView;

  public NewGoodsSuccessActivity_ViewBinding(NewGoodsSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listener can capture it.
   */
  public NewGoodsSuccessActivity_ViewBinding(final NewGoodsSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.new_goods_success_back_tv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewGoodsSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind throws.
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
