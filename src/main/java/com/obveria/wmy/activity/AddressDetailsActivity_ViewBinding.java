/*
 * Connects AddressDetailsActivity's three text view fields to views found by id under a given root
 * view, or under the window's decor view when no root is given, and clears them again on unbind.
 */
package com.obveria.wmy.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.wmy.R;

public class AddressDetailsActivity_ViewBinding implements Unbinder {
  private AddressDetailsActivity target;

  public AddressDetailsActivity_ViewBinding(AddressDetailsActivity target) {
    // With no explicit root, the whole window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public AddressDetailsActivity_ViewBinding(AddressDetailsActivity target, View source) {
    this.target = target;

    target.addressRightTv = Utils.findRequiredViewAsType(source, R.id.address_right_tv, "field 'addressRightTv'", TextView.class);
    target.addressPhoneRightTv = Utils.findRequiredViewAsType(source, R.id.address_phone_right_tv, "field 'addressPhoneRightTv'", TextView.class);
    target.addressPeopelRightTv = Utils.findRequiredViewAsType(source, R.id.address_peopel_right_tv, "field 'addressPeopelRightTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressDetailsActivity target = this.target;
    // unbind works only once per binding; a second call finds target already null and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressRightTv = null;
    target.addressPhoneRightTv = null;
    target.addressPeopelRightTv = null;
  }
}
