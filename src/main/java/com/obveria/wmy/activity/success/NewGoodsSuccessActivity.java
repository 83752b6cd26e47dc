/*
 * Confirmation shown after a new-product reservation; its one button, bound through
 * NewGoodsSuccessActivity_ViewBinding, just calls finish.
 */
package com.obveria.wmy.activity.success;

import android.view.View;

import butterknife.OnClick;

import com.obveria.wmy.R;
import com.obveria.wmy.base.BaseActivity;

/**
 * 新品预定提交成功, with a button back.
 */
public class NewGoodsSuccessActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_new_goods_success;
    }

    @OnClick(R.id.new_goods_success_back_tv)
    public void onViewClicked(View view) {
        finish();
    }
}
