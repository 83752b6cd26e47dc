/*
 * Finds SeckillActivity's views under a root view and assigns them to its fields. Clicks on
 * seckillTv and on the back image go to onViewClicked through debouncing listeners. The back image
 * has no field in the activity, so only this class holds its view. unbind nulls every bound field,
 * detaches both listeners and throws if the bindings were already cleared.
 */
package com.obveria.wmy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.obveria.wmy.R;

public class SeckillActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null afterwards marks the bindings as cleared.
   */
  private SeckillActivity target;

  /**
   * Kept so unbind can remove the submit listener after target.seckillTv has been nulled.
   */
  private View seckillTvView;

  /**
   * The only reference to the back image, needed to detach its listener in unbind.
   */
  private View seckillBackIvView;

  public SeckillActivity_ViewBinding(SeckillActivity target) {
    // Uses the decor view as the search root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public SeckillActivity_ViewBinding(final SeckillActivity target, View source) {
    this.target = target;

    View view;
    target.seckillTitle = Utils.findRequiredViewAsType(source, R.id.seckill_title, "field 'seckillTitle'", TextView.class);
    target.seckillTimeWeikaishi = Utils.findRequiredViewAsType(source, R.id.seckill_time_weikaishi, "field 'seckillTimeWeikaishi'", TextView.class);
    target.seckillTimeJieshu = Utils.findRequiredViewAsType(source, R.id.seckill_time_jieshu, "field 'seckillTimeJieshu'", TextView.class);
    target.seckillTimeWeikaishiDay = Utils.findRequiredViewAsType(source, R.id.seckill_time_weikaishi_day, "field 'seckillTimeWeikaishiDay'", TextView.class);
    // Required lookup: a missing id or a view of the wrong type throws, and the message names the
    // field.
    target.seckillTimeWeikaishiCv = Utils.findRequiredViewAsType(source, R.id.seckill_time_weikaishi_cv, "field 'seckillTimeWeikaishiCv'", CountdownView.class);
    target.seckillTimeDaojishi = Utils.findRequiredViewAsType(source, R.id.seckill_time_daojishi, "field 'seckillTimeDaojishi'", LinearLayout.class);
    target.seckillTimeLl = Utils.findRequiredViewAsType(source, R.id.seckill_time_ll, "field 'seckillTimeLl'", LinearLayout.class);
    target.seckillVipTv = Utils.findRequiredViewAsType(source, R.id.seckill_vip_tv, "field 'seckillVipTv'", TextView.class);
    target.seckillCount = Utils.findRequiredViewAsType(source, R.id.seckill_count, "field 'seckillCount'", TextView.class);
    target.seckillPrice = Utils.findRequiredViewAsType(source, R.id.seckill_price, "field 'seckillPrice'", TextView.class);
    // One view serves both as the seckillTv field and as a click source, so its lookup message
    // names both.
    view = Utils.findRequiredView(source, R.id.seckill_tv, "field 'seckillTv' and method 'onViewClicked'");
    target.seckillTv = Utils.castView(view, R.id.seckill_tv, "field 'seckillTv'", TextView.class);
    seckillTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.seckillLeftTv = Utils.findRequiredViewAsType(source, R.id.seckill_left_tv, "field 'seckillLeftTv'", TextView.class);
    target.seckillRightRv = Utils.findRequiredViewAsType(source, R.id.seckill_right_rv, "field 'seckillRightRv'", RecyclerView.class);
    target.seckillTopRl = Utils.findRequiredViewAsType(source, R.id.seckill_top_rl, "field 'seckillTopRl'", RelativeLayout.class);
    target.seckillEmptyLl = Utils.findRequiredViewAsType(source, R.id.seckill_empty_ll, "field 'seckillEmptyLl'", LinearLayout.class);
    // Looked up only to attach the click listener; it is not stored in the activity.
    view = Utils.findRequiredView(source, R.id.seckill_back_iv, "method 'onViewClicked'");
    seckillBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SeckillActivity target = this.target;
    // Prevents a second unbind from running against a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seckillTitle = null;
    target.seckillTimeWeikaishi = null;
    target.seckillTimeJieshu = null;
    target.seckillTimeWeikaishiDay = null;
    target.seckillTimeWeikaishiCv = null;
    target.seckillTimeDaojishi = null;
    target.seckillTimeLl = null;
    target.seckillVipTv = null;
    target.seckillCount = null;
    target.seckillPrice = null;
    target.seckillTv = null;
    target.seckillLeftTv = null;
    target.seckillRightRv = null;
    target.seckillTopRl = null;
    target.seckillEmptyLl = null;

    // Both listeners hold the activity through target, so they are removed to drop that reference.
    seckillTvView.setOnClickListener(null);
    seckillTvView = null;
    seckillBackIvView.setOnClickListener(null);
    seckillBackIvView = null;
  }
}
