package com.obveria.wmy.activity.success;

import com.obveria.wmy.R;

/**
 * 订单修改成功: the same buttons as SubmitSuccessActivity, with its own wording.
 */
public class ModifySubmitSuccessActivity extends SubmitSuccessActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_modify_submit_success;
    }
}
