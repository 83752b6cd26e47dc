/*
 * Hooks both OrderSuccessActivity buttons, through debouncing listeners, to its one onViewClicked,
 * which tells them apart by id. Construction fails at once if either id is missing, and unbind
 * detaches both listeners and drops the views.
 */
package com.obveria.wmy.activity.success;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wmy.R;

public class OrderSuccessActivity_ViewBinding implements Unbinder {
  private OrderSuccessActivity target;

  /**
   * Both views are held only so that unbind can remove their listeners.
   */
  private View lookView;

  private View backView;

  public OrderSuccessActivity_ViewBinding(OrderSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so both anonymous listeners can capture it.
   */
  public OrderSuccessActivity_ViewBinding(final OrderSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.order_success_look_tv, "method 'onViewClicked'");
    lookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_success_back_tv, "method 'onViewClicked'");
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
    OrderSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the views are cleared, so a second unbind throws.
    this.target = null;

    lookView.setOnClickListener(null);
    lookView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
