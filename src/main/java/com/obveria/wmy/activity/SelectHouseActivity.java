/*
 * Lists the warehouses returned by /api/house_list and lets the user switch to another one.
 * getData stores the parsed list in the entities field and flags the house whose id matches the
 * saved house id, so it shows as selected. Tapping a row's item_select_no_tv child moves the flag
 * to that row. It then saves the row's name and id to UserPF, asks the server to clear the cart
 * for that house id and closes the screen. The click handler reads entities, so it depends on
 * getData's success callback having already filled that field.
 */
package com.obveria.wmy.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lzy.okgo.request.PostRequest;
import com.obveria.wmy.R;
import com.obveria.wmy.adapter.SelectHouseAdapter;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.entity.MessageEvent;
import com.obveria.wmy.entity.WarehouseEntity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.FastJsonUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectHouseActivity extends BaseActivity {
    /**
     * Bound by SelectHouseActivity_ViewBinding, so it stays null until the binder has run.
     */
    @BindView(R.id.select_house_rv)
    RecyclerView selectHouseRv;

    private SelectHouseAdapter adapter;
    /**
     * Set only by getData's success callback; the click listener reads it, so it is null until the
     * house list has loaded.
     */
    private List<WarehouseEntity> entities;

    @Override
    protected void initView() {
        super.initView();

        selectHouseRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectHouseAdapter();
        selectHouseRv.setAdapter(adapter);

        // Child clicks are delivered only for ids registered here, so the listener below fires
        // only for item_select_no_tv.
        adapter.addChildClickViewIds(R.id.item_select_no_tv);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_select_no_tv) {
                    // Clears the select flag on entities by index, looping up to the adapter's row
                    // count, before the tapped row alone is flagged.
                    for (int i=0;i<SelectHouseActivity.this.adapter.getData().size();i++){
                        entities.get(i).setSelect(false);
                    }
                    SelectHouseActivity.this.adapter.getData().get(position).setSelect(true);
                    // Redraws every row, so the old tick is removed and the new one shown in a
                    // single pass.
                    SelectHouseActivity.this.adapter.notifyDataSetChanged();

                    // The name and id are saved before the clear-cart request is sent, so the new
                    // house stays stored even if that request fails.
                    MyApplication.UserPF.saveHouseName(SelectHouseActivity.this.adapter.getData().get(position).getName());
                    MyApplication.UserPF.saveHouseId(SelectHouseActivity.this.adapter.getData().get(position).getId());
                    //清空购物车
                    clearOrderCart(SelectHouseActivity.this.adapter.getData().get(position).getId());
                    // Closes without waiting for the clear-cart reply, which then has the cart
                    // reloaded.
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    private void getData() {
        PostRequest<BaseJsonEntity> postRequest = MyOkGo.getPostRequest("/api/house_list", this);
        MyOkGo.send(this, postRequest, new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity baseJsonEntity) {
                entities = FastJsonUtils.getObjectsList(baseJsonEntity.getObj(), WarehouseEntity.class);
                // Flags every row whose id equals the stored house id. For example, with a saved
                // id "3", only the entry with id "3" starts out selected.
                for (int i=0;i<entities.size();i++){
                    if (MyApplication.UserPF.readHouseId().equals(entities.get(i).getId())){
                        entities.get(i).setSelect(true);
                    }
                }
                adapter.setList(entities);
            }

            @Override
            public void onError(String code, String msg, String data) {

            }
        }, new BaseJsonEntity());
    }

    /**
     * Posts the user id and the chosen house id as ha_id; once the cart is cleared, the Order tab
     * reloads it.
     */
    private void clearOrderCart(String id) {
        // The cleared cart is keyed by the user id and by the house id passed in, not by the house
        // that was saved before.
        PostRequest<BaseJsonEntity> postRequest = MyOkGo.getPostRequest("/api/clear_cart", this);
        postRequest
                .params("uid", MyApplication.UserPF.readUserId())
                .params("ha_id", id);
        MyOkGo.send(this, postRequest, new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity baseJsonEntity) {
                //刷新购物车
                EventBus.getDefault().post(new MessageEvent("刷新购物车", "刷新购物车"));
            }

            @Override
            public void onError(String code, String msg, String data) {

            }
        }, new BaseJsonEntity());
    }

    @Override
    protected int getLayout() {
        // Layout that must contain the select_house_rv RecyclerView, which the binder looks up.
        return R.layout.activity_select_house;
    }
}
