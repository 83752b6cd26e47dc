/*
 * Shows the franchisee's address, phone and contact name. When initData runs it posts the stored
 * user id to /api/franchisee_info. On success it parses the response object into MyInfoEntity and
 * fills the three bound text views; on error it shows the message in a toast.
 */
package com.obveria.wmy.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.request.PostRequest;
import com.obveria.wmy.R;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.entity.MyInfoEntity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.FastJsonUtils;
import com.obveria.wmy.utils.ToastUtils;

/**
 * 地址详情页
 */

public class AddressDetailsActivity extends BaseActivity {


    @BindView(R.id.address_right_tv)
    TextView addressRightTv;
    @BindView(R.id.address_phone_right_tv)
    TextView addressPhoneRightTv;
    @BindView(R.id.address_peopel_right_tv)
    TextView addressPeopelRightTv;


    @Override
    protected int getLayout() {
        return R.layout.activity_adress_details;
    }

    @Override
    protected void initData() {
        super.initData();

        getInfo();
    }


    private void getInfo() {
        // The request carries only the user id, read from MyApplication.UserPF and sent as uid.
        PostRequest<BaseJsonEntity> postRequest = MyOkGo.getPostRequest("/api/franchisee_info", this)
                .params("uid", MyApplication.UserPF.readUserId());
        MyOkGo.send(this, postRequest, new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity baseJsonEntity) {
                // The response's obj payload is parsed as MyInfoEntity, and its address, phone and
                // username each go straight into the matching text view.
                MyInfoEntity infoEntity = FastJsonUtils.parseObject(baseJsonEntity.getObj(), MyInfoEntity.class);
                addressRightTv.setText(infoEntity.getAddress());
                addressPhoneRightTv.setText(infoEntity.getPhone());
                addressPeopelRightTv.setText(infoEntity.getUsername());
            }

            @Override
            public void onError(String code, String msg, String data) {
                // Only msg is shown to the user; code and data are not used here.
                ToastUtils.showToast(AddressDetailsActivity.this, msg);
            }
        }, new BaseJsonEntity());
    }


}
