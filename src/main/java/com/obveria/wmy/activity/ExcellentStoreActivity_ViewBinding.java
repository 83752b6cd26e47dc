/*
 * Looks up ExcellentStoreActivity's list, refresh layout and title bar by id and assigns them to
 * its fields, then clears those fields on unbind. The one-argument constructor searches the
 * activity window's decor view.
 */
package com.obveria.wmy.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obveria.wmy.R;
import com.obveria.wmy.widget.TitleBar;

public class ExcellentStoreActivity_ViewBinding implements Unbinder {
  private ExcellentStoreActivity target;

  @UiThread
  public ExcellentStoreActivity_ViewBinding(ExcellentStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExcellentStoreActivity_ViewBinding(ExcellentStoreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType requires each id to be present and of the given type, naming the
    // field in its error.
    target.excellStoreRv = Utils.findRequiredViewAsType(source, R.id.excell_store_rv, "field 'excellStoreRv'", RecyclerView.class);
    target.excellStoreSrl = Utils.findRequiredViewAsType(source, R.id.excell_store_srl, "field 'excellStoreSrl'", SmartRefreshLayout.class);
    target.excellStoreTitle = Utils.findRequiredViewAsType(source, R.id.excell_store_title, "field 'excellStoreTitle'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExcellentStoreActivity target = this.target;
    // Unbinding a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so they no longer point at the views after unbind.
    target.excellStoreRv = null;
    target.excellStoreSrl = null;
    target.excellStoreTitle = null;
  }
}
