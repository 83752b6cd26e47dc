/*
 * initData posts uid and ha_id to /api/new_goods_list and flags the first category. It fills the
 * left list with every category and the right list with that category's products, then sums a
 * count badge and a price total over all of them. A category tap moves the single selection flag
 * and swaps the right list. A product tap passes its id, title and price on, at most once per
 * second. The selection state lives in the left adapter's entities.
 */
package com.obveria.wmy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.request.PostRequest;
import com.obveria.wmy.R;
import com.obveria.wmy.adapter.NewGoodsLeftAdapter;
import com.obveria.wmy.adapter.NewGoodsResAdapter;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.entity.NewGoodsResEntity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.FastJsonUtils;
import com.obveria.wmy.utils.ToastUtils;

import java.util.List;

/**
 * 新品预定: categories on the left and their new goods on the right; a tapped product opens
 * NewGoodsAddActivity.
 */
public class NewGoodsReserveAcitivity extends BaseActivity {
    @BindView(R.id.new_goods_left_rv)
    RecyclerView newGoodsLeftRv;
    @BindView(R.id.new_goods_right_rv)
    RecyclerView newGoodsRightRv;
    @BindView(R.id.new_goods_list_jiaobiao_tv)
    TextView newGoodsListJiaobiaoTv;
    @BindView(R.id.new_goods_price)
    TextView newGoodsPrice;
    /**
     * Shown when the response holds no categories.
     */
    @BindView(R.id.new_goods_empty_ll)
    LinearLayout newGoodsEmptyLl;

    private NewGoodsLeftAdapter leftAdapter;
    private NewGoodsResAdapter rightAdapter;
    /**
     * Time in ms of the last accepted product tap; 0 lets the first tap through. With a tap at t
     * accepted, a tap at t+400 is ignored and one at t+1000 opens the next screen.
     */
    private long lastClickTime = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_new_goods_reserve;
    }

    @Override
    protected void initView() {
        super.initView();
        newGoodsLeftRv.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new NewGoodsLeftAdapter();
        newGoodsLeftRv.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clears every flag before setting the tapped one, so exactly one category shows
                // as selected; notifyDataSetChanged redraws all rows because the old selection may
                // be anywhere.
                for (int i = 0; i < leftAdapter.getData().size(); i++) {
                    leftAdapter.getData().get(i).setClickSelcet(false);
                }
                leftAdapter.getData().get(position).setClickSelcet(true);
                leftAdapter.notifyDataSetChanged();
                rightAdapter.setList(leftAdapter.getData().get(position).getProducts());
            }
        });

        newGoodsRightRv.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new NewGoodsResAdapter(this);
        newGoodsRightRv.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Compares against the last accepted tap, not the last tap, so ignored taps don't
                // extend the wait.
                if (System.currentTimeMillis() - lastClickTime >= 1000) {
                    lastClickTime = System.currentTimeMillis();
                    NewGoodsResEntity.ProductsBean bean = rightAdapter.getData().get(position);
                    startActivity(new Intent(NewGoodsReserveAcitivity.this, NewGoodsAddActivity.class)
                            .putExtra("GOODSADDID", bean.getId())
                            .putExtra("GOODSADDNAME", bean.getTitle())
                            .putExtra("GOODSADDPRICE", bean.getPrice()));
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        PostRequest<BaseJsonEntity> postRequest = MyOkGo.getPostRequest("/api/new_goods_list", this);
        postRequest.params("uid", MyApplication.UserPF.readUserId())
                .params("ha_id", MyApplication.UserPF.readHouseId());
        MyOkGo.send(this, postRequest, new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseJsonEntity baseJsonEntity) {
                List<NewGoodsResEntity> entities = FastJsonUtils.getObjectsList(baseJsonEntity.getObj(), NewGoodsResEntity.class);
                // With no categories, the right list keeps whatever it held before.
                if (entities.size() > 0) {
                    newGoodsEmptyLl.setVisibility(View.GONE);
                    // The first category starts selected.
                    entities.get(0).setClickSelcet(true);
                    rightAdapter.setList(entities.get(0).getProducts());
                } else {
                    newGoodsEmptyLl.setVisibility(View.VISIBLE);
                }
                // Set after the flag so the first row is drawn as selected.
                leftAdapter.setList(entities);
                // Badge and total over all categories, as on the cart screen.
                int count = 0;
                double price = 0;
                for (int i = 0; i < entities.size(); i++) {
                    // The badge adds each category's own count, while the price adds each
                    // product's count times its price string; a non-numeric price makes
                    // parseDouble throw here.
                    count += entities.get(i).getCount();
                    for (int j = 0; j < entities.get(i).getProducts().size(); j++) {
                        // For example, a count of 3 at "12.50" adds 37.5.
                        price += entities.get(i).getProducts().get(j).getCount() * Double.parseDouble(entities.get(i).getProducts().get(j).getPrice());
                    }
                }
                if (count == 0) {
                    newGoodsListJiaobiaoTv.setVisibility(View.GONE);
                } else {
                    newGoodsListJiaobiaoTv.setVisibility(View.VISIBLE);
                    // A count of 150 shows as 99.
                    newGoodsListJiaobiaoTv.setText(count > 99 ? "99" : count + "");
                }
                // Rounds to cents without padding: 37.456 becomes 3746 and then 37.46, 37.5 stays
                // "37.5", and an empty list shows " ¥ 0.0".
                newGoodsPrice.setText(" ¥ " + Math.round(price * 100) / 100.0);
            }

            @Override
            public void onError(String code, String msg, String obj) {
                ToastUtils.showToast(NewGoodsReserveAcitivity.this, msg);
            }
        }, new BaseJsonEntity());
    }

    @OnClick({R.id.new_goods_tv})
    public void onViewClicked(View view) {
        // new_goods_tv only closes the screen.
        finish();
    }
}
