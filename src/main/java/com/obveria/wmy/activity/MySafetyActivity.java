/*
 * Opens ModifyPwdActivity when the safety_rl row is tapped, provided AntiShake.check does not drop
 * the click.
 */
package com.obveria.wmy.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.obveria.wmy.R;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.utils.AntiShake;

public class MySafetyActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_my_safety;
    }

    @OnClick(R.id.safety_rl)
    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }

        // The switch has one case; taps on other ids do nothing.
        switch (view.getId()) {
            case R.id.safety_rl:
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
        }
    }
}
