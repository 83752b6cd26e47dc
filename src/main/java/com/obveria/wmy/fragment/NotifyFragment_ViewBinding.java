/*
 * Fills NotifyFragment's two view fields from the inflated layout by id and clears them on unbind.
 */
package com.obveria.wmy.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obveria.wmy.R;

public class NotifyFragment_ViewBinding implements Unbinder {
  private NotifyFragment target;

  /**
   * Each lookup throws if the id is missing or the view has another type.
   */
  public NotifyFragment_ViewBinding(NotifyFragment target, View source) {
    this.target = target;

    target.notifyRv = Utils.findRequiredViewAsType(source, R.id.notify_rv, "field 'notifyRv'", RecyclerView.class);
    target.notifySrl = Utils.findRequiredViewAsType(source, R.id.notify_srl, "field 'notifySrl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NotifyFragment target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's null checks on notifySrl depend on this clearing.
    target.notifyRv = null;
    target.notifySrl = null;
  }
}
