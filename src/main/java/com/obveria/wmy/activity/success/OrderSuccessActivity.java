/*
 * Lets the user open the payment page after submitting payment info, or leave. Both buttons end
 * this screen, and the look button first forwards WO_ID and O_ID from this screen's own intent to
 * OrderInfoActivity.
 */
package com.obveria.wmy.activity.success;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.obveria.wmy.R;
import com.obveria.wmy.activity.webview.OrderInfoActivity;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.utils.AntiShake;

/**
 * 付款信息提交成功: opens the payment page for WO_ID and O_ID, or goes back.
 */
public class OrderSuccessActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_order_success;
    }

    @OnClick({R.id.order_success_look_tv, R.id.order_success_back_tv})
    public void onViewClicked(View view) {
        // Taps for which AntiShake.check returns true are dropped.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.order_success_look_tv://查看付款信息
                startActivity(new Intent(this, OrderInfoActivity.class)
                        .putExtra("WO_ID", getIntent().getStringExtra("WO_ID"))
                        .putExtra("O_ID", getIntent().getStringExtra("O_ID")));
                // Closing after the start means that going back from the payment page skips this
                // screen.
                finish();
                break;
            case R.id.order_success_back_tv:
                finish();
                break;
        }
    }
}
