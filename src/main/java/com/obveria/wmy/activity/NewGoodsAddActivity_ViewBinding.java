/*
 * Binds NewGoodsAddActivity's five text fields to views under a root view. It routes taps on the
 * minus, plus and submit views to the single onViewClicked method, which tells them apart by view
 * id. The one-argument constructor uses the activity's decor view as the root. unbind clears the
 * fields, detaches the three listeners and marks the binding released, so a second call throws.
 */
package com.obveria.wmy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wmy.R;

public class NewGoodsAddActivity_ViewBinding implements Unbinder {
  private NewGoodsAddActivity target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners. They are not
   * written into the activity.
   */
  private View newGoodsAddJianView;

  private View newGoodsAddJiaView;

  private View newGoodsAddTvView;

  @UiThread
  public NewGoodsAddActivity_ViewBinding(NewGoodsAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewGoodsAddActivity_ViewBinding(final NewGoodsAddActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view is not a TextView.
    target.newGoodsAddGoodsName = Utils.findRequiredViewAsType(source, R.id.new_goods_add_goods_name, "field 'newGoodsAddGoodsName'", TextView.class);
    target.newGoodsAddGoodsPrice = Utils.findRequiredViewAsType(source, R.id.new_goods_add_goods_price, "field 'newGoodsAddGoodsPrice'", TextView.class);
    target.newGoodsAddCountNum = Utils.findRequiredViewAsType(source, R.id.new_goods_add_count_num, "field 'newGoodsAddCountNum'", TextView.class);
    target.newGoodsAddCount = Utils.findRequiredViewAsType(source, R.id.new_goods_add_count, "field 'newGoodsAddCount'", TextView.class);
    target.newGoodsAddPrice = Utils.findRequiredViewAsType(source, R.id.new_goods_add_price, "field 'newGoodsAddPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.new_goods_add_jian, "method 'onViewClicked'");
    newGoodsAddJianView = view;
    // Each listener passes the clicked view itself to onViewClicked, so the id switch there picks
    // minus, plus or submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_goods_add_jia, "method 'onViewClicked'");
    newGoodsAddJiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_goods_add_tv, "method 'onViewClicked'");
    newGoodsAddTvView = view;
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
    NewGoodsAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first because it is the only record that this binding is still live.
    this.target = null;

    target.newGoodsAddGoodsName = null;
    target.newGoodsAddGoodsPrice = null;
    target.newGoodsAddCountNum = null;
    target.newGoodsAddCount = null;
    target.newGoodsAddPrice = null;

    // Detaching the listeners drops their references to the activity.
    newGoodsAddJianView.setOnClickListener(null);
    newGoodsAddJianView = null;
    newGoodsAddJiaView.setOnClickListener(null);
    newGoodsAddJiaView = null;
    newGoodsAddTvView.setOnClickListener(null);
    newGoodsAddTvView = null;
  }
}
