/*
 * Looks up FillInActivity's five view fields by id and sends clicks on the receive-account label
 * and the submit view to its onViewClicked. Both listeners are DebouncingOnClickListener
 * instances, and onViewClicked applies its own AntiShake check too. unbind nulls the fields and
 * detaches both listeners, using the two stored click views.
 */
package com.obveria.wmy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wmy.R;

public class FillInActivity_ViewBinding implements Unbinder {
  private FillInActivity target;

  /**
   * Kept so unbind can remove its click listener.
   */
  private View receiveTvView;

  /**
   * Only a click source with no field on the activity, so this reference is the sole handle for
   * unbinding it.
   */
  private View fillInTvView;

  @UiThread
  public FillInActivity_ViewBinding(FillInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillInActivity_ViewBinding(final FillInActivity target, View source) {
    this.target = target;

    View view;
    // The receive label is both a field and a click source, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.fill_in_receive_tv, "field 'fillInReceiveTv' and method 'onViewClicked'");
    target.fillInReceiveTv = Utils.castView(view, R.id.fill_in_receive_tv, "field 'fillInReceiveTv'", TextView.class);
    receiveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fillInPrice = Utils.findRequiredViewAsType(source, R.id.fill_in_price, "field 'fillInPrice'", EditText.class);
    target.fillInPayTv = Utils.findRequiredViewAsType(source, R.id.fill_in_pay_tv, "field 'fillInPayTv'", EditText.class);
    target.fillInRv = Utils.findRequiredViewAsType(source, R.id.fill_in_rv, "field 'fillInRv'", RecyclerView.class);
    target.fillInRemarkEt = Utils.findRequiredViewAsType(source, R.id.fill_in_remark_et, "field 'fillInRemarkEt'", EditText.class);
    // The submit view is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.fill_in_tv, "method 'onViewClicked'");
    fillInTvView = view;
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
    FillInActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fillInReceiveTv = null;
    target.fillInPrice = null;
    target.fillInPayTv = null;
    target.fillInRv = null;
    target.fillInRemarkEt = null;

    // Removing the listeners ensures the views no longer call back into the activity through
    // target.
    receiveTvView.setOnClickListener(null);
    receiveTvView = null;
    fillInTvView.setOnClickListener(null);
    fillInTvView = null;
  }
}
