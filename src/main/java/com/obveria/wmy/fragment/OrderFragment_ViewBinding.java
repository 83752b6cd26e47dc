/*
 * Binds seven view fields of OrderFragment to views found by id under the given root, and sends
 * clicks on order_tv through a DebouncingOnClickListener to onViewClicked. unbind nulls those
 * fields and detaches the click listener.
 */
package com.obveria.wmy.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wmy.R;
import com.obveria.wmy.widget.TitleBar;

public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * target stays set until unbind, and a null target marks the bindings as already cleared.
   */
  private OrderFragment target;

  /**
   * The order_tv view is kept so that unbind can remove its click listener.
   */
  private View view7f0a02f2;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when a view with the id is absent from the layout, so each of
    // these ids must exist in fragment_order.
    target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'orderTitle'", TitleBar.class);
    target.orderLeftRv = Utils.findRequiredViewAsType(source, R.id.order_left_rv, "field 'orderLeftRv'", RecyclerView.class);
    target.orderRightRv = Utils.findRequiredViewAsType(source, R.id.order_right_rv, "field 'orderRightRv'", RecyclerView.class);
    target.orderListJiaobiaoTv = Utils.findRequiredViewAsType(source, R.id.order_list_jiaobiao_tv, "field 'orderListJiaobiaoTv'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.orderTopRl = Utils.findRequiredViewAsType(source, R.id.order_top_rl, "field 'orderTopRl'", RelativeLayout.class);
    target.orderEmptyLl = Utils.findRequiredViewAsType(source, R.id.order_empty_ll, "field 'orderEmptyLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.order_tv, "method 'onViewClicked'");
    view7f0a02f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A second call to unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderTitle = null;
    target.orderLeftRv = null;
    target.orderRightRv = null;
    target.orderListJiaobiaoTv = null;
    target.orderPrice = null;
    target.orderTopRl = null;
    target.orderEmptyLl = null;

    view7f0a02f2.setOnClickListener(null);
    view7f0a02f2 = null;
  }
}
