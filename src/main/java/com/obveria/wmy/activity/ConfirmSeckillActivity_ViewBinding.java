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

/**
 * Binds activity_confirm_order, the layout shared with ConfirmOrderActivity.
 */
public class ConfirmSeckillActivity_ViewBinding implements Unbinder {
  private ConfirmSeckillActivity target;

  private View songhuoView;

  private View wuliuView;

  private View ziquView;

  private View submitView;

  public ConfirmSeckillActivity_ViewBinding(ConfirmSeckillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmSeckillActivity_ViewBinding(final ConfirmSeckillActivity target, View source) {
    this.target = target;

    View view;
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
    view = Utils.findRequiredView(source, R.id.confirm_order_songhuo_rl, "method 'onViewClicked'");
    songhuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_order_wuliu_rl, "method 'onViewClicked'");
    wuliuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_order_ziqu_rl, "method 'onViewClicked'");
    ziquView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_order_tv, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmSeckillActivity target = this.target;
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

    songhuoView.setOnClickListener(null);
    songhuoView = null;
    wuliuView.setOnClickListener(null);
    wuliuView = null;
    ziquView.setOnClickListener(null);
    ziquView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
