/*
 * Connects MyPrizeActivity to its layout. The constructor looks up views under a root view, stores
 * eight of them into the activity's fields, and attaches listeners to the two tab containers that
 * forward to onViewClicked. unbind reverses all of this. The one-argument constructor uses the
 * window's decor view as the root, so it needs the content view to be set already.
 */
package com.obveria.wmy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obveria.wmy.R;

public class MyPrizeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the binding as already released.
   */
  private MyPrizeActivity target;

  /**
   * The tab containers are kept only so unbind can detach the listeners set on them.
   */
  private View prizeLeftRlView;

  private View prizeRightRlView;

  @UiThread
  public MyPrizeActivity_ViewBinding(MyPrizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPrizeActivity_ViewBinding(final MyPrizeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout or the view has the wrong type.
    target.prizeLeftTv = Utils.findRequiredViewAsType(source, R.id.prize_left_tv, "field 'prizeLeftTv'", TextView.class);
    target.prizeLeftView = Utils.findRequiredView(source, R.id.prize_left_view, "field 'prizeLeftView'");
    target.prizeRightTv = Utils.findRequiredViewAsType(source, R.id.prize_right_tv, "field 'prizeRightTv'", TextView.class);
    target.prizeRightView = Utils.findRequiredView(source, R.id.prize_right_view, "field 'prizeRightView'");
    target.prizeWeiRv = Utils.findRequiredViewAsType(source, R.id.prize_wei_rv, "field 'prizeWeiRv'", RecyclerView.class);
    target.prizeWeiSrl = Utils.findRequiredViewAsType(source, R.id.prize_wei_srl, "field 'prizeWeiSrl'", SmartRefreshLayout.class);
    target.prizeYiRv = Utils.findRequiredViewAsType(source, R.id.prize_yi_rv, "field 'prizeYiRv'", RecyclerView.class);
    target.prizeYiSrl = Utils.findRequiredViewAsType(source, R.id.prize_yi_srl, "field 'prizeYiSrl'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.prize_left_rl, "method 'onViewClicked'");
    prizeLeftRlView = view;
    // Clicks pass through Butter Knife's debouncing listener before reaching onViewClicked, which
    // applies its own AntiShake check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prize_right_rl, "method 'onViewClicked'");
    prizeRightRlView = view;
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
    MyPrizeActivity target = this.target;
    // target is read and then nulled first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and removing the listeners drops the references between the views and the
    // activity.
    target.prizeLeftTv = null;
    target.prizeLeftView = null;
    target.prizeRightTv = null;
    target.prizeRightView = null;
    target.prizeWeiRv = null;
    target.prizeWeiSrl = null;
    target.prizeYiRv = null;
    target.prizeYiSrl = null;

    prizeLeftRlView.setOnClickListener(null);
    prizeLeftRlView = null;
    prizeRightRlView.setOnClickListener(null);
    prizeRightRlView = null;
  }
}
