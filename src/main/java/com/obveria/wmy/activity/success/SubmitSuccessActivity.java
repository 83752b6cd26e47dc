/*
 * Confirms a submitted order: initView posts two MessageEvents on the default EventBus. One button
 * opens OrderDetailsActivity with this screen's ORDERDETAILSURL, and the other just closes.
 * ModifySubmitSuccessActivity inherits all of this with another layout, so it posts the same
 * events.
 */
package com.obveria.wmy.activity.success;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.obveria.wmy.R;
import com.obveria.wmy.activity.webview.OrderDetailsActivity;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.entity.MessageEvent;
import com.obveria.wmy.utils.AntiShake;

/**
 * 订单提交成功: opens the order's page from ORDERDETAILSURL, or goes back.
 */
public class SubmitSuccessActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_submit_success;
    }

    @Override
    protected void initView() {
        super.initView();
        // the order emptied the cart on the backend: the Order tab and the flash sale reload
        EventBus.getDefault().post(new MessageEvent("刷新购物车", "刷新购物车"));
        EventBus.getDefault().post(new MessageEvent("刷新秒杀", "刷新秒杀"));
    }

    @OnClick({R.id.submit_success_look_tv, R.id.submit_success_back_tv})
    public void onViewClicked(View view) {
        // Taps for which AntiShake.check returns true are ignored.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.submit_success_look_tv://查看订单
                startActivity(new Intent(this, OrderDetailsActivity.class)
                        .putExtra("ORDERDETAILSURL", getIntent().getStringExtra("ORDERDETAILSURL")));
                // Closed after starting the details page, so going back skips this screen.
                finish();
                break;
            case R.id.submit_success_back_tv:
                finish();
                break;
        }
    }
}
