/*
 * Attaches a debounced click listener to safety_rl that calls MySafetyActivity.onViewClicked, and
 * removes it in unbind. The one-argument constructor searches the activity window's decor view.
 */
package com.obveria.wmy.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wmy.R;

public class MySafetyActivity_ViewBinding implements Unbinder {
  private MySafetyActivity target;

  /**
   * Held only so unbind can detach the listener set on it.
   */
  private View safetyRlView;

  @UiThread
  public MySafetyActivity_ViewBinding(MySafetyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySafetyActivity_ViewBinding(final MySafetyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no safety_rl view.
    view = Utils.findRequiredView(source, R.id.safety_rl, "method 'onViewClicked'");
    safetyRlView = view;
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
    MySafetyActivity target = this.target;
    // target doubles as the bound flag: once unbind clears it, a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    safetyRlView.setOnClickListener(null);
    safetyRlView = null;
  }
}
