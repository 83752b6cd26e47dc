/*
 * Connects the activity's title bar and recycler fields to their views. No click handlers are
 * bound here, so unbind only clears those two fields.
 */
package com.obveria.wmy.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.wmy.R;
import com.obveria.wmy.widget.TitleBar;

public class MaterialsVideoDownloadDetailsActivity_ViewBinding implements Unbinder {
  private MaterialsVideoDownloadDetailsActivity target;

  @UiThread
  public MaterialsVideoDownloadDetailsActivity_ViewBinding(MaterialsVideoDownloadDetailsActivity target) {
    // Without an explicit source view, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialsVideoDownloadDetailsActivity_ViewBinding(MaterialsVideoDownloadDetailsActivity target,
      View source) {
    this.target = target;

    target.downloadVideoTitle = Utils.findRequiredViewAsType(source, R.id.download_video_title, "field 'downloadVideoTitle'", TitleBar.class);
    target.downloadVideoRv = Utils.findRequiredViewAsType(source, R.id.download_video_rv, "field 'downloadVideoRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialsVideoDownloadDetailsActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadVideoTitle = null;
    target.downloadVideoRv = null;
  }
}
