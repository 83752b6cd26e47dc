/*
 * Loads and lists the current user's contacts. initView gives the RecyclerView a vertical
 * LinearLayoutManager and an empty ContactUsAdapter. initData then posts uid and either parses the
 * response's obj into ContactUsEntity rows for the adapter or toasts the server's message.
 * onSuccess uses the adapter, so initView must have run before the response arrives.
 */
package com.obveria.wmy.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.request.PostRequest;
import com.obveria.wmy.R;
import com.obveria.wmy.adapter.ContactUsAdapter;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.entity.ContactUsEntity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.FastJsonUtils;
import com.obveria.wmy.utils.ToastUtils;

/**
 * 联系我们: the contact list from /api/contact_list.
 */
public class ContactUsActivity extends BaseActivity {
    /**
     * Assigned directly by ContactUsActivity_ViewBinding, hence not private.
     */
    @BindView(R.id.contact_us_rv)
    RecyclerView contactUsRv;

    private ContactUsAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void initView() {
        super.initView();
        contactUsRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactUsAdapter();
        contactUsRv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        PostRequest<BaseJsonEntity> postRequest = MyOkGo.getPostRequest("/api/contact_list", this);
        postRequest.params("uid", MyApplication.UserPF.readUserId());
        MyOkGo.send(this, postRequest, new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity baseJsonEntity) {
                // setList replaces the rows, so a reload shows only the latest response.
                adapter.setList(FastJsonUtils.getObjectsList(baseJsonEntity.getObj(), ContactUsEntity.class));
            }

            @Override
            public void onError(String code, String msg, String obj) {
                ToastUtils.showToast(ContactUsActivity.this, msg);
            }
        }, new BaseJsonEntity());
    }
}
