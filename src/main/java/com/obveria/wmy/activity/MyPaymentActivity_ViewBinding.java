/*
 * Binds the payment screen's tab bar and page view into the activity from a root view, the decor
 * view by default, and nulls both fields on unbind. A missing id makes the lookup fail with an
 * error naming the field.
 */
package com.obveria.wmy.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.obveria.wmy.R;

public class MyPaymentActivity_ViewBinding implements Unbinder {
    private MyPaymentActivity target;

    public MyPaymentActivity_ViewBinding(MyPaymentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyPaymentActivity_ViewBinding(MyPaymentActivity target, View source) {
        this.target = target;

        target.tlPayment = Utils.findRequiredViewAsType(source, R.id.tl_payment, "field 'tlPayment'", TabLayout.class);
        target.vpPayment = Utils.findRequiredViewAsType(source, R.id.vp_payment, "field 'vpPayment'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        MyPaymentActivity target = this.target;
        // The first unbind clears target, so a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlPayment = null;
        target.vpPayment = null;
    }
}
