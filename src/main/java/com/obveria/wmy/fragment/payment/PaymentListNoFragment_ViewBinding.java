/*
 * Binds the payment list's RecyclerView and SmartRefreshLayout into the fragment's fields when
 * constructed and clears them on unbind; a PaymentListYesFragment, being a subclass, is bound by
 * this same code.
 */
package com.obveria.wmy.fragment.payment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obveria.wmy.R;

public class PaymentListNoFragment_ViewBinding implements Unbinder {
  private PaymentListNoFragment target;

  public PaymentListNoFragment_ViewBinding(PaymentListNoFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, so the layout must hold both.
    target.rvPaymentList = Utils.findRequiredViewAsType(source, R.id.rv_payment_list, "field 'rvPaymentList'", RecyclerView.class);
    target.srlPaymentList = Utils.findRequiredViewAsType(source, R.id.srl_payment_list, "field 'srlPaymentList'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PaymentListNoFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPaymentList = null;
    target.srlPaymentList = null;
  }
}
