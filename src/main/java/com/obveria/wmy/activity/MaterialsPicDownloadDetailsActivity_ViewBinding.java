/*
 * Connects the activity's title bar and recycler fields to their views, and routes clicks on
 * mater_dl_tv to onViewClicked. unbind undoes both, and the views come from the window's decor
 * view unless a source is given.
 */
package com.obveria.wmy.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wmy.R;
import com.obveria.wmy.widget.TitleBar;

public class MaterialsPicDownloadDetailsActivity_ViewBinding implements Unbinder {
  private MaterialsPicDownloadDetailsActivity target;

  private View materDlTvView;

  @UiThread
  public MaterialsPicDownloadDetailsActivity_ViewBinding(MaterialsPicDownloadDetailsActivity target) {
    // Without an explicit source view, lookups start from the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialsPicDownloadDetailsActivity_ViewBinding(final MaterialsPicDownloadDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.materDlTitle = Utils.findRequiredViewAsType(source, R.id.mater_dl_title, "field 'materDlTitle'", TitleBar.class);
    target.materDlRv = Utils.findRequiredViewAsType(source, R.id.mater_dl_rv, "field 'materDlRv'", RecyclerView.class);
    // The view is kept in materDlTvView so unbind can remove the listener later.
    view = Utils.findRequiredView(source, R.id.mater_dl_tv, "method 'onViewClicked'");
    materDlTvView = view;
    // Each click on mater_dl_tv is passed on to the activity's onViewClicked.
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
    MaterialsPicDownloadDetailsActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.materDlTitle = null;
    target.materDlRv = null;

    // Removing the listener stops later clicks from reaching the activity after unbinding.
    materDlTvView.setOnClickListener(null);
    materDlTvView = null;
  }
}
