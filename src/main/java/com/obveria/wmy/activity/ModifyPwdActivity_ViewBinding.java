/*
 * Connects the password screen's three input fields and its submit button to the activity, and
 * undoes this on unbind. Views are found by id under the given root, or under the window's decor
 * view when no root is passed. The button gets a debouncing click listener that forwards to
 * onViewClicked. The button is also kept in a field so unbind can remove that listener.
 */
package com.obveria.wmy.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wmy.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
    private ModifyPwdActivity target;

    /**
     * Kept only so unbind can detach the click listener from the button.
     */
    private View viewModifyPwdTv;

    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
        this.target = target;

        target.modityPwdFirstEt = Utils.findRequiredViewAsType(source, R.id.modity_pwd_first_et, "field 'modityPwdFirstEt'", EditText.class);
        target.modityPwdSecondEt = Utils.findRequiredViewAsType(source, R.id.modity_pwd_second_et, "field 'modityPwdSecondEt'", EditText.class);
        target.modityPwdThirdEt = Utils.findRequiredViewAsType(source, R.id.modity_pwd_third_et, "field 'modityPwdThirdEt'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.modify_pwd_tv, "method 'onViewClicked'");
        viewModifyPwdTv = view;
        // The debouncing listener filters rapid repeat clicks before they reach onViewClicked,
        // which runs its own AntiShake check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.modityPwdFirstEt = null;
        target.modityPwdSecondEt = null;
        target.modityPwdThirdEt = null;

        // Removing the listener drops the button's reference to the listener, and through it to
        // the activity.
        viewModifyPwdTv.setOnClickListener(null);
        viewModifyPwdTv = null;
    }
}
