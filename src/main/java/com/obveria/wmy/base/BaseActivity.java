/*
 * Base for activities: onCreate sets the layout from getLayout, binds ButterKnife views, then
 * calls initView and initData in that order, so views are bound before either hook runs. It also
 * keeps the saved-state bundle and one reusable loading popup.
 */
package com.obveria.wmy.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public abstract class BaseActivity extends AppCompatActivity {
    private Bundle savedInstanceState;
    private Unbinder unbinder;
    private BasePopupView loadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    protected abstract int getLayout();

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * Returns the bundle passed to onCreate, which is null on a fresh start.
     */
    public Bundle getSavedInstanceState() {
        return savedInstanceState;
    }

    /**
     * Shows a blocking loading dialog with the given text.
     */
    protected void showLoadingView(int msgResId, int x) {
        // Built on the first call and reused afterwards, so its text stays the text from that
        // first call.
        if (loadingView == null) {
            loadingView = new XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asLoading(getString(msgResId));
        }
        loadingView.show();
    }

    protected void dismissLoadingView() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings made in onCreate.
        unbinder.unbind();
    }
}
