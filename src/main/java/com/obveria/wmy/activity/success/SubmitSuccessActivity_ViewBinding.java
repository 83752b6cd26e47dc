/*
 * Looks up submit_success_look_tv and submit_success_back_tv in the given root, failing at once if
 * either is missing. Each gets a debouncing listener that passes the tapped view to the activity,
 * and unbind detaches both listeners and drops the references.
 */
package com.obveria.wmy.activity.success;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wmy.R;

/**
 * Routes taps on both buttons to onViewClicked. ModifySubmitSuccessActivity is bound by this class
 * too, so its layout carries the same ids.
 */
public class SubmitSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which marks the binding as cleared.
   */
  private SubmitSuccessActivity target;

  private View lookView;

  private View backView;

  public SubmitSuccessActivity_ViewBinding(SubmitSuccessActivity target) {
    // Uses the activity's decor view as the root, so the lookup searches its whole window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can capture it.
   */
  public SubmitSuccessActivity_ViewBinding(final SubmitSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.submit_success_look_tv, "method 'onViewClicked'");
    lookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_success_back_tv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so a second unbind throws.
    this.target = null;

    lookView.setOnClickListener(null);
    lookView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
