/*
 * Connects OrderListNoFragment's list and refresh layout to the views with matching ids under the
 * given root, and later clears them. The constructor fails if either view is missing or of the
 * wrong type, naming the field in the error. unbind nulls both fields, which the fragment's null
 * checks depend on, and throws if it is called twice.
 */
package com.obveria.wmy.fragment.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obveria.wmy.R;

public class OrderListNoFragment_ViewBinding implements Unbinder {
  private OrderListNoFragment target;

  @UiThread
  public OrderListNoFragment_ViewBinding(OrderListNoFragment target, View source) {
    this.target = target;

    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'rvOrderList'", RecyclerView.class);
    target.srlOrderList = Utils.findRequiredViewAsType(source, R.id.srl_order_list, "field 'srlOrderList'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListNoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrderList = null;
    target.srlOrderList = null;
  }
}
