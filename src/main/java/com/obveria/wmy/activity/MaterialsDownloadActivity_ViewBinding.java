/*
 * Binds the material grid activity's list and refresh layout fields to views found in a view tree.
 * The unbind method clears both fields, and a second unbind fails.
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

public class MaterialsDownloadActivity_ViewBinding implements Unbinder {
  private MaterialsDownloadActivity target;

  @UiThread
  public MaterialsDownloadActivity_ViewBinding(MaterialsDownloadActivity target) {
    // Uses the activity window's decor view as the tree to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialsDownloadActivity_ViewBinding(MaterialsDownloadActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.materDownloadRv = Utils.findRequiredViewAsType(source, R.id.mater_download_rv, "field 'materDownloadRv'", RecyclerView.class);
    target.materDownloadSrl = Utils.findRequiredViewAsType(source, R.id.mater_download_srl, "field 'materDownloadSrl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialsDownloadActivity target = this.target;
    // The first unbind set target to null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.materDownloadRv = null;
    target.materDownloadSrl = null;
  }
}
