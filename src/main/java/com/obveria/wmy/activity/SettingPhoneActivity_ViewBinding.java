/*
 * ButterKnife binder for SettingPhoneActivity. It assigns the phone EditText and sends clicks on
 * the setting_phone_tv view to onViewClicked through a debouncing listener. The clicked view is
 * kept in a field so that unbind can detach its listener; a second unbind throws.
 */
package com.obveria.wmy.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wmy.R;

public class SettingPhoneActivity_ViewBinding implements Unbinder {
    private SettingPhoneActivity target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View phoneTvView;

    public SettingPhoneActivity_ViewBinding(SettingPhoneActivity target) {
        // Binds against the activity's decor view, so the whole window is searched.
        this(target, target.getWindow().getDecorView());
    }

    public SettingPhoneActivity_ViewBinding(SettingPhoneActivity target, View source) {
        this.target = target;

        target.settingPhoneEt = Utils.findRequiredViewAsType(source, R.id.setting_phone_et, "field 'settingPhoneEt'", EditText.class);
        View view;
        // Throws at bind time if the layout lacks setting_phone_tv, naming onViewClicked as the
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.setting_phone_tv, "method 'onViewClicked'");
        phoneTvView = view;
        // Debouncing drops quick repeat taps, so a double tap sends only one update request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any further unbind call fail on the check above.
        this.target = null;

        target.settingPhoneEt = null;

        // Detached so the listener no longer reaches the activity after unbinding.
        phoneTvView.setOnClickListener(null);
        phoneTvView = null;
    }
}
