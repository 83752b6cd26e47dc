/*
 * Connects ConfirmOrderActivity's eleven view fields to views found by id under a root view, which
 * defaults to the window's decor view. It routes taps on the three delivery-mode rows and the
 * submit button to onViewClicked. Each of these four clickable views is kept in its own field so
 * unbind can detach its listener later.
 */
package com.obveria.wmy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wmy.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  private ConfirmOrderActivity target;

  /**
   * These four fields hold, in the order they are assigned below, the home delivery row, the
   * logistics row, the pickup row and the submit button, so that unbind can reach them.
   */
  private View view7f0a00b6;

  private View view7f0a00bb;

  private View view7f0a00be;

  private View view7f0a00b9;

  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when an id is missing or its view has a different class, so the
    // layout must contain each of these ids with the declared widget type.
    target.confirmOrderAddress = Utils.findRequiredViewAsType(source, R.id.confirm_order_address, "field 'confirmOrderAddress'", TextView.class);
    target.confirmOrderPhone = Utils.findRequiredViewAsType(source, R.id.confirm_order_phone, "field 'confirmOrderPhone'", TextView.class);
    target.confirmOrderRemark = Utils.findRequiredViewAsType(source, R.id.confirm_order_remark, "field 'confirmOrderRemark'", EditText.class);
    target.confirmOrderSonghuoIv = Utils.findRequiredViewAsType(source, R.id.confirm_order_songhuo_iv, "field 'confirmOrderSonghuoIv'", ImageView.class);
    target.confirmOrderWuliuIv = Utils.findRequiredViewAsType(source, R.id.confirm_order_wuliu_iv, "field 'confirmOrderWuliuIv'", ImageView.class);
    target.confirmOrderZiquIv = Utils.findRequiredViewAsType(source, R.id.confirm_order_ziqu_iv, "field 'confirmOrderZiquIv'", ImageView.class);
    target.confirmOrderCount = Utils.findRequiredViewAsType(source, R.id.confirm_order_count, "field 'confirmOrderCount'", TextView.class);
    target.confirmOrderYouHuiCount = Utils.findRequiredViewAsType(source, R.id.confirm_order_youhui_price, "field 'confirmOrderYouHuiCount'", TextView.class);
    target.confirmOrderPrice = Utils.findRequiredViewAsType(source, R.id.confirm_order_price, "field 'confirmOrderPrice'", TextView.class);
    target.confirmOrderRv = Utils.findRequiredViewAsType(source, R.id.confirm_order_rv, "field 'confirmOrderRv'", RecyclerView.class);
    target.confirmOrderSonghuoLl = Utils.findRequiredViewAsType(source, R.id.confirm_order_songhuo_ll, "field 'confirmOrderSonghuoLl'", LinearLayout.class);
    // Each listener is a DebouncingOnClickListener that forwards to onViewClicked, which also
    // applies its own AntiShake check by view id.
    view = Utils.findRequiredView(source, R.id.confirm_order_songhuo_rl, "method 'onViewClicked'");
    view7f0a00b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_order_wuliu_rl, "method 'onViewClicked'");
    view7f0a00bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_order_ziqu_rl, "method 'onViewClicked'");
    view7f0a00be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_order_tv, "method 'onViewClicked'");
    view7f0a00b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmOrderAddress = null;
    target.confirmOrderPhone = null;
    target.confirmOrderRemark = null;
    target.confirmOrderSonghuoIv = null;
    target.confirmOrderWuliuIv = null;
    target.confirmOrderZiquIv = null;
    target.confirmOrderCount = null;
    target.confirmOrderYouHuiCount = null;
    target.confirmOrderPrice = null;
    target.confirmOrderRv = null;
    target.confirmOrderSonghuoLl = null;

    // Listeners are removed from the held views so they stop referring to the activity, and then
    // the view fields are dropped.
    view7f0a00b6.setOnClickListener(null);
    view7f0a00b6 = null;
    view7f0a00bb.setOnClickListener(null);
    view7f0a00bb = null;
    view7f0a00be.setOnClickListener(null);
    view7f0a00be = null;
    view7f0a00b9.setOnClickListener(null);
    view7f0a00b9 = null;
  }
}
