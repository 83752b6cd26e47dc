/*
 * Connects OrderListYesFragment's list and refresh-layout fields to views found by id under the
 * given root view, and clears them on unbind. The constructor needs both views present with the
 * stated types. unbind works once, a second call throws IllegalStateException, and afterwards the
 * fragment sees both fields as null.
 */
package com.obveria.wmy.fragment.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obveria.wmy.R;

public class OrderListYesFragment_ViewBinding implements Unbinder {
  private OrderListYesFragment target;

  public OrderListYesFragment_ViewBinding(OrderListYesFragment target, View source) {
    this.target = target;

    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'rvOrderList'", RecyclerView.class);
    target.srlOrderList = Utils.findRequiredViewAsType(source, R.id.srl_order_list, "field 'srlOrderList'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderListYesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrderList = null;
    target.srlOrderList = null;
  }
}
