/*
 * Connects HomeFragment to its layout: the constructor looks up the title, list and refresh views,
 * stores them in the fragment's fields, and routes title and search-icon clicks through a
 * debouncing listener to onViewClicked. unbind reverses this by clearing the fields and both
 * listeners.
 */
package com.obveria.wmy.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obveria.wmy.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View homeTitleView;

  private View homeSearchView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The title view is both a bound field and a click target, so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.home_title_tv, "field 'homeTitleTv' and method 'onViewClicked'");
    target.homeTitleTv = Utils.castView(view, R.id.home_title_tv, "field 'homeTitleTv'", TextView.class);
    homeTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeRv = Utils.findRequiredViewAsType(source, R.id.home_rv, "field 'homeRv'", RecyclerView.class);
    target.homeSrl = Utils.findRequiredViewAsType(source, R.id.home_srl, "field 'homeSrl'", SmartRefreshLayout.class);
    // The search icon has no field; the reference is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.home_search_iv, "method 'onViewClicked'");
    homeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared first, so a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTitleTv = null;
    target.homeRv = null;
    target.homeSrl = null;

    homeTitleView.setOnClickListener(null);
    homeTitleView = null;
    homeSearchView.setOnClickListener(null);
    homeSearchView = null;
  }
}
