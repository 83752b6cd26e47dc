/*
 * Connects LoginActivity's @BindView fields and its onViewClicked handler to views in the
 * activity's layout, and undoes that connection in unbind. The constructor looks up each id in the
 * source view, casts the view to the field's type and assigns it. Five views also get a
 * DebouncingOnClickListener that forwards clicks to onViewClicked. Those five views are kept in
 * private fields so that unbind can remove their listeners after clearing the activity's fields.
 */
package com.obveria.wmy.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wmy.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  private LoginActivity target;

  /**
   * These five fields keep the clickable views only so that unbind can detach their listeners.
   */
  private View view7f0a0234;

  private View view7f0a022a;

  private View view7f0a0236;

  private View view7f0a022d;

  private View view7f0a0238;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so a layout change fails at bind time instead of leaving a null
    // field.
    target.loginNumEt = Utils.findRequiredViewAsType(source, R.id.login_num_et, "field 'loginNumEt'", EditText.class);
    target.loginPwdEt = Utils.findRequiredViewAsType(source, R.id.login_pwd_et, "field 'loginPwdEt'", EditText.class);
    // login_pwd_eyes is both a bound field and a click source, so its view is looked up once and
    // then cast. Its clicks reach onViewClicked in addition to the checked-change listener set in
    // initView.
    view = Utils.findRequiredView(source, R.id.login_pwd_eyes, "field 'loginPwdEyes' and method 'onViewClicked'");
    target.loginPwdEyes = Utils.castView(view, R.id.login_pwd_eyes, "field 'loginPwdEyes'", CheckBox.class);
    view7f0a0234 = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, on top of
    // the AntiShake check in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loginCangkuTv = Utils.findRequiredViewAsType(source, R.id.login_cangku_tv, "field 'loginCangkuTv'", TextView.class);
    target.loginCb = Utils.findRequiredViewAsType(source, R.id.login_cb, "field 'loginCb'", CheckBox.class);
    target.loginNumError = Utils.findRequiredViewAsType(source, R.id.login_num_error, "field 'loginNumError'", TextView.class);
    target.loginPwdError = Utils.findRequiredViewAsType(source, R.id.login_pwd_error, "field 'loginPwdError'", TextView.class);
    target.loginNumLl = Utils.findRequiredViewAsType(source, R.id.login_num_ll, "field 'loginNumLl'", LinearLayout.class);
    target.loginPwdLl = Utils.findRequiredViewAsType(source, R.id.login_pwd_ll, "field 'loginPwdLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_cangku_rl, "field 'loginCangkuRl' and method 'onViewClicked'");
    target.loginCangkuRl = Utils.castView(view, R.id.login_cangku_rl, "field 'loginCangkuRl'", RelativeLayout.class);
    view7f0a022a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loginHouseError = Utils.findRequiredViewAsType(source, R.id.login_house_error, "field 'loginHouseError'", TextView.class);
    target.loginYinsiError = Utils.findRequiredViewAsType(source, R.id.login_yinsi_error, "field 'loginYinsiError'", TextView.class);
    // login_tv, login_fuwu_tv and login_yinsi_tv have no field and are bound only for their
    // clicks.
    view = Utils.findRequiredView(source, R.id.login_tv, "method 'onViewClicked'");
    view7f0a0236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_fuwu_tv, "method 'onViewClicked'");
    view7f0a022d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_yinsi_tv, "method 'onViewClicked'");
    view7f0a0238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginNumEt = null;
    target.loginPwdEt = null;
    target.loginPwdEyes = null;
    target.loginCangkuTv = null;
    target.loginCb = null;
    target.loginNumError = null;
    target.loginPwdError = null;
    target.loginNumLl = null;
    target.loginPwdLl = null;
    target.loginCangkuRl = null;
    target.loginHouseError = null;
    target.loginYinsiError = null;

    // Clearing the listeners drops the references from these views back to the activity.
    view7f0a0234.setOnClickListener(null);
    view7f0a0234 = null;
    view7f0a022a.setOnClickListener(null);
    view7f0a022a = null;
    view7f0a0236.setOnClickListener(null);
    view7f0a0236 = null;
    view7f0a022d.setOnClickListener(null);
    view7f0a022d = null;
    view7f0a0238.setOnClickListener(null);
    view7f0a0238 = null;
  }
}
