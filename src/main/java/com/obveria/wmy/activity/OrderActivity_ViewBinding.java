/*
 * Finds the order screen's views under a root view and stores them in OrderActivity's fields. It
 * also routes clicks on newOrderTv to the activity's onViewClicked through a debouncing listener.
 * unbind reverses all of this and works only once, because the first call clears target and a
 * second call then throws.
 */
package com.obveria.wmy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wmy.R;
import com.obveria.wmy.widget.TitleBar;

public class OrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. A null value is how unbind detects that the
   * bindings are already cleared.
   */
  private OrderActivity target;

  /**
   * Kept apart from target.newOrderTv so unbind can still detach the listener after that field has
   * been nulled.
   */
  private View newOrderTvView;

  public OrderActivity_ViewBinding(OrderActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    target.newOrderTitle = Utils.findRequiredViewAsType(source, R.id.new_order_title, "field 'newOrderTitle'", TitleBar.class);
    target.newOrderLeftRv = Utils.findRequiredViewAsType(source, R.id.new_order_left_rv, "field 'newOrderLeftRv'", RecyclerView.class);
    target.newOrderRightRv = Utils.findRequiredViewAsType(source, R.id.new_order_right_rv, "field 'newOrderRightRv'", RecyclerView.class);
    target.newOrderListJiaobiaoTv = Utils.findRequiredViewAsType(source, R.id.new_order_list_jiaobiao_tv, "field 'newOrderListJiaobiaoTv'", TextView.class);
    target.newOrderPrice = Utils.findRequiredViewAsType(source, R.id.new_order_price, "field 'newOrderPrice'", TextView.class);
    // A required lookup: if the id is missing from the layout it throws, and the message names
    // both the field and the click method.
    view = Utils.findRequiredView(source, R.id.new_order_tv, "field 'newOrderTv' and method 'onViewClicked'");
    target.newOrderTv = Utils.castView(view, R.id.new_order_tv, "field 'newOrderTv'", TextView.class);
    newOrderTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newOrderTopRl = Utils.findRequiredViewAsType(source, R.id.new_order_top_rl, "field 'newOrderTopRl'", RelativeLayout.class);
    target.newOrderEmptyLl = Utils.findRequiredViewAsType(source, R.id.new_order_empty_ll, "field 'newOrderEmptyLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    // Guards against a double unbind instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newOrderTitle = null;
    target.newOrderLeftRv = null;
    target.newOrderRightRv = null;
    target.newOrderListJiaobiaoTv = null;
    target.newOrderPrice = null;
    target.newOrderTv = null;
    target.newOrderTopRl = null;
    target.newOrderEmptyLl = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    newOrderTvView.setOnClickListener(null);
    newOrderTvView = null;
  }
}
