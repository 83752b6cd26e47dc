/*
 * ButterKnife binder for SettingActivity. It assigns the avatar and phone views, and it sends
 * clicks on the header, phone and delivery rows to onViewClicked through debouncing listeners. It
 * keeps each clickable row in a field so that unbind can remove its listener. unbind throws if
 * called twice.
 */
package com.obveria.wmy.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wmy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * These row references exist only so unbind can detach their click listeners later.
     */
    private View headerView;
    private View phoneView;
    private View songhuoView;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // The decor view is the search root, so the rows can be anywhere in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        target.settingCiv = Utils.findRequiredViewAsType(source, R.id.setting_civ, "field 'settingCiv'", CircleImageView.class);
        target.settingPhoneTv = Utils.findRequiredViewAsType(source, R.id.setting_phone_tv, "field 'settingPhoneTv'", TextView.class);
        View view;
        // The description names the method that needs this view, and it appears in the exception
        // thrown if the id is missing.
        view = Utils.findRequiredView(source, R.id.setting_header_rl, "method 'onViewClicked'");
        headerView = view;
        // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked, which
        // then does its own AntiShake check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_phone_rl, "method 'onViewClicked'");
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_songhuo_rl, "method 'onViewClicked'");
        songhuoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // The target is set to null below, so a second unbind reaches this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settingCiv = null;
        target.settingPhoneTv = null;

        // Removing the listeners stops the anonymous listeners from keeping the target activity
        // reachable after unbind.
        headerView.setOnClickListener(null);
        headerView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        songhuoView.setOnClickListener(null);
        songhuoView = null;
    }
}
