/*
 * Shows a cart screen with categories on the left and the selected category's products on the
 * right, plus a quantity badge and a running total price. The cart loads from /api/warehouse_cart
 * into the left adapter. Picking a category points productsBeans and the right adapter at that
 * category's product list. Each quantity change (minus, plus or the typed-in popup) updates the
 * product, its category count and the fragment's count and price, then posts the product's new
 * quantity through addGoods. The submit button gathers every product with a positive count, posts
 * them to /api/warehouse_preorder and, on success, opens ConfirmOrderActivity with the response.
 */
package com.obveria.wmy.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.request.PostRequest;
import com.obveria.wmy.R;
import com.obveria.wmy.activity.ConfirmOrderActivity;
import com.obveria.wmy.activity.webview.GoodsDetailsActivity;
import com.obveria.wmy.adapter.OrderLeftAdapter;
import com.obveria.wmy.adapter.OrderRightAdapter;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.base.BaseFragment;
import com.obveria.wmy.constant.Constants;
import com.obveria.wmy.entity.MessageEvent;
import com.obveria.wmy.entity.PlaceOrderEntity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.AntiShake;
import com.obveria.wmy.utils.FastJsonUtils;
import com.obveria.wmy.utils.ToastUtils;
import com.obveria.wmy.widget.PopupInputOrderCount;
import com.obveria.wmy.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//订单界面
public class OrderFragment extends BaseFragment implements MyOkGo.NetResultCallback {

    /**
     * View fields are filled by OrderFragment_ViewBinding and set back to null when it unbinds.
     */
    @BindView(R.id.order_title)
    TitleBar orderTitle;
    @BindView(R.id.order_left_rv)
    RecyclerView orderLeftRv;
    @BindView(R.id.order_right_rv)
    RecyclerView orderRightRv;
    @BindView(R.id.order_list_jiaobiao_tv)
    TextView orderListJiaobiaoTv;
    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.order_top_rl)
    RelativeLayout orderTopRl;
    @BindView(R.id.order_empty_ll)
    LinearLayout orderEmptyLl;

    /**
     * The left adapter holds the PlaceOrderEntity categories, and the right adapter holds the
     * products of the category at leftPosition.
     */
    private OrderLeftAdapter leftAdapter;
    private OrderRightAdapter rightAdapter;

    /**
     * entities is the category list from the last cart load; setData walks it to build the order.
     * productsBeans is the product list of the selected category.
     */
    private List<PlaceOrderEntity> entities;
    private List<PlaceOrderEntity.ProductsBean> productsBeans;

    //选中商品数量
    private int count = 0;
    //选中分类索引
    private int leftPosition;
    //选中商品总价
    private double price;

    /**
     * loadingPopup covers the cart load and loadingPopup2 covers the submit; each is built on
     * first use and then shown again, and onError dismisses both.
     */
    LoadingPopupView loadingPopup;
    LoadingPopupView loadingPopup2;

    /**
     * Image taps are throttled: a tap less than CLICK_DELAY_TIME (1000 ms) after the last accepted
     * one is ignored.
     */
    private long lastClickTime = 0;

    private static final int CLICK_DELAY_TIME = 1000;

    /**
     * Runs on the main thread. The lists are cleared and count and price are zeroed before
     * reloading because onSuccess adds the loaded totals onto these fields instead of replacing
     * them; without the reset a refresh would double the badge and price.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearCart(MessageEvent messageEvent) {
        if (TextUtils.equals(messageEvent.getName(), "刷新购物车")) {
            entities.clear();
            productsBeans.clear();
            count = 0;
            price = 0;
            getData();
        }
    }

    @Override
    public void initView(View rootView) {
        // Registered here and unregistered in onDestroy, so events arrive only while the fragment
        // exists.
        EventBus.getDefault().register(this);
        orderLeftRv.setLayoutManager(new LinearLayoutManager(context));
        leftAdapter = new OrderLeftAdapter();
        orderLeftRv.setAdapter(leftAdapter);
        // A category tap clears every selection flag, marks the tapped row, and stores
        // leftPosition, which the quantity handlers use to adjust that category's count. It then
        // shows that category's products on the right.
        leftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                for (int i = 0; i < leftAdapter.getData().size(); i++) {
                    leftAdapter.getData().get(i).setClickSelcet(false);
                }
                leftAdapter.getData().get(position).setClickSelcet(true);
                leftPosition = position;
                leftAdapter.notifyDataSetChanged();
                productsBeans = leftAdapter.getData().get(position).getProducts();
                rightAdapter.setList(productsBeans);
            }
        });
        orderRightRv.setLayoutManager(new LinearLayoutManager(context));
        rightAdapter = new OrderRightAdapter(context);
        orderRightRv.setAdapter(rightAdapter);
        rightAdapter.addChildClickViewIds(R.id.item_order_right_jian);
        rightAdapter.addChildClickViewIds(R.id.item_order_right_jia);
        rightAdapter.addChildClickViewIds(R.id.item_order_right_count);
        rightAdapter.addChildClickViewIds(R.id.item_order_right_iv);
        rightAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Minus acts only while the product count is above zero, so counts never go
                // negative. addGoods receives the new total quantity, not the change.
                if (view.getId() == R.id.item_order_right_jian) {//减
                    if (rightAdapter.getData().get(position).getCount() > 0) {
                        int newCount = rightAdapter.getData().get(position).getCount() - 1;
                        rightAdapter.getData().get(position).setCount(newCount);
                        rightAdapter.setData(position, rightAdapter.getData().get(position));

                        addGoods(rightAdapter.getData().get(position).getId(), rightAdapter.getData().get(position).getHa_cate(), rightAdapter.getData().get(position).getCount(), rightAdapter.getData().get(position).getPrice());

                        // The category count and the fragment count each drop by one, which keeps
                        // the category figure and the bottom badge in step with the per-product
                        // counts.
                        leftAdapter.getData().get(leftPosition).setCount(leftAdapter.getData().get(leftPosition).getCount() - 1);
                        leftAdapter.setData(leftPosition, leftAdapter.getData().get(leftPosition));
                        count -= 1;

                        // The badge is hidden at zero, and any count above 99 is shown as "99".
                        if (count <= 0) {
                            orderListJiaobiaoTv.setVisibility(View.GONE);
                        } else {
                            orderListJiaobiaoTv.setText(count + "");
                        }

                        if (count > 99) {
                            orderListJiaobiaoTv.setText("99");
                        } else {
                            orderListJiaobiaoTv.setText(count + "");
                        }

                        // One unit price is taken off the total. The display rounds to two
                        // decimals; for example, 3.456 becomes 345.6, rounds to 346, and is shown
                        // as 3.46.
                        price -= Double.parseDouble(rightAdapter.getData().get(position).getPrice());
                        orderPrice.setText(" ¥ " + Math.round(price * 100) / 100.0);
                    }
                } else if (view.getId() == R.id.item_order_right_jia) {//加
                    // Plus stops at the stock, as the typed-in quantity popup does; a stock of 0
                    // sets no limit.
                    int stock = rightAdapter.getData().get(position).getStock();
                    if (stock > 0 && rightAdapter.getData().get(position).getCount() >= stock) {
                        ToastUtils.showToast(context, "最大数量为" + stock);
                        return;
                    }
                    // Plus raises the product, its category and the fragment count by one each,
                    // and posts the new total quantity through addGoods.
                    int newCount = rightAdapter.getData().get(position).getCount() + 1;
                    rightAdapter.getData().get(position).setCount(newCount);
                    rightAdapter.setData(position, rightAdapter.getData().get(position));

                    addGoods(rightAdapter.getData().get(position).getId(), rightAdapter.getData().get(position).getHa_cate(), rightAdapter.getData().get(position).getCount(), rightAdapter.getData().get(position).getPrice());

                    leftAdapter.getData().get(leftPosition).setCount(leftAdapter.getData().get(leftPosition).getCount() + 1);
                    leftAdapter.setData(leftPosition, leftAdapter.getData().get(leftPosition));
                    count += 1;
                    // The badge is made visible here because the count is now at least one.
                    orderListJiaobiaoTv.setVisibility(View.VISIBLE);
                    if (count > 99) {
                        orderListJiaobiaoTv.setText("99");
                    } else {
                        orderListJiaobiaoTv.setText(count + "");
                    }

                    // One unit price is added to the total, then shown with the same two-decimal
                    // rounding as minus.
                    price += Double.parseDouble(rightAdapter.getData().get(position).getPrice());
                    orderPrice.setText(" ¥ " + Math.round(price * 100) / 100.0);
                } else if (view.getId() == R.id.item_order_right_iv) {//图片，详情
                    // This check opens the detail page only when the throttle allows it.
                    if (System.currentTimeMillis() - lastClickTime >= CLICK_DELAY_TIME) {
                        lastClickTime = System.currentTimeMillis();
                        Intent intents = new Intent();
                        intents.setClass(context, GoodsDetailsActivity.class);
                        intents.putExtra("GOODSURL", rightAdapter.getData().get(position).getUrl());
                        startActivity(intents);
                    }
                } else if (view.getId() == R.id.item_order_right_count) {
                    // Tapping the count opens the quantity popup with the current count and stock,
                    // and the stock limits what can be entered.
                    initGoodsCount(rightAdapter.getData().get(position).getCount(), rightAdapter.getData().get(position).getStock(), position);
                }
            }
        });
    }

    /**
     * The popup cannot be dragged away, closed by an outside touch or closed with back. On a
     * confirmed number, the new count is set and posted. Because the count can jump by any amount,
     * the category count and the totals are rebuilt from scratch rather than adjusted. For
     * example, counts of 2 at 1.50 and 3 at 4.00 give price 3.0 + 12.0 = 15.0 and count 5.
     */
    private void initGoodsCount(int goodsCount, int stock, int position) {
        new XPopup.Builder(context).enableDrag(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).moveUpToKeyboard(true)
                .asCustom(new PopupInputOrderCount(context, goodsCount, stock, new PopupInputOrderCount.onClickGoodsNum() {
                    @Override
                    public void onGoodsNum(int num) {
                        rightAdapter.getData().get(position).setCount(num);
                        rightAdapter.setData(position, rightAdapter.getData().get(position));
                        addGoods(productsBeans.get(position).getId(), productsBeans.get(position).getHa_cate(), productsBeans.get(position).getCount(), productsBeans.get(position).getPrice());

                        // The category count is the sum of every product count in the right list.
                        int categoryCount = 0;
                        for (int i = 0; i < rightAdapter.getData().size(); i++) {
                            categoryCount += rightAdapter.getData().get(i).getCount();
                        }
                        leftAdapter.getData().get(leftPosition).setCount(categoryCount);
                        leftAdapter.setData(leftPosition, leftAdapter.getData().get(leftPosition));

                        // price and count are rebuilt from every product in every category on the
                        // left.
                        price = 0;
                        count = 0;
                        for (int i = 0; i < leftAdapter.getData().size(); i++) {
                            for (int j = 0; j < leftAdapter.getData().get(i).getProducts().size(); j++) {
                                price += leftAdapter.getData().get(i).getProducts().get(j).getCount() * Double.parseDouble(leftAdapter.getData().get(i).getProducts().get(j).getPrice());
                                count += leftAdapter.getData().get(i).getProducts().get(j).getCount();
                            }
                        }
                        if (count > 99) {
                            orderListJiaobiaoTv.setText("99");
                        } else {
                            orderListJiaobiaoTv.setText(count + "");
                        }
                        // Unlike plus, this path can land on zero, so visibility is set in both
                        // directions.
                        if (count > 0) {
                            orderListJiaobiaoTv.setVisibility(View.VISIBLE);
                        } else {
                            orderListJiaobiaoTv.setVisibility(View.GONE);
                        }
                        orderPrice.setText(" ¥ " + Math.round(price * 100) / 100.0);
                    }
                })).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is refreshed on every resume, so a change of house name shows when the screen
        // returns.
        orderTitle.setTitleContent("全部商品(" + MyApplication.UserPF.readHouseName() + ")");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        entities = new ArrayList<>();
        productsBeans = new ArrayList<>();
        getData();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_order;
    }

    @OnClick(R.id.order_tv)
    public void onViewClicked(View view) {
        // When AntiShake.check reports true for this id, the click is dropped.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.order_tv:
                setData();
                break;
            default:
                break;
        }
    }

    private void getData() {
        // The loading popup is built once and then reused on later refreshes.
        if (null == loadingPopup) {
            loadingPopup = (LoadingPopupView) new XPopup.Builder(context)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asLoading("加载中")
                    .show();
        } else {
            loadingPopup.show();
        }
        // onSuccess tells responses apart by comparing getRequestUrl with Constants.appUrl() plus
        // this path, so the paths here and in onSuccess must match exactly.
        PostRequest<BaseJsonEntity> postRequest = MyOkGo.getPostRequest("/api/warehouse_cart", this);
        postRequest.params("uid", MyApplication.UserPF.readUserId());
        postRequest.params("ha_id", MyApplication.UserPF.readHouseId());
        MyOkGo.send(context, postRequest, this, new BaseJsonEntity());
    }

    /**
     * Sends the product's new total quantity and its unit price. onSuccess has no branch for
     * /api/add_cart, so a success changes nothing on screen, while a failure shows a toast through
     * onError.
     */
    private void addGoods(String p_id, String ha_cate, int count, String price) {
        PostRequest<BaseJsonEntity> postRequest = MyOkGo.getPostRequest("/api/add_cart", this);
        postRequest.params("uid", MyApplication.UserPF.readUserId());
        postRequest.params("ha_id", MyApplication.UserPF.readHouseId());
        postRequest.params("p_id", p_id);
        postRequest.params("ha_cate", ha_cate);
        postRequest.params("count", count);
        postRequest.params("price", price);
        MyOkGo.send(context, postRequest, this, new BaseJsonEntity());
    }

    @Override
    public void onSuccess(@org.jetbrains.annotations.NotNull BaseJsonEntity bean) {
        // One callback serves all three requests, and the request URL decides which branch runs.
        if (bean.getRequestUrl().equals(Constants.appUrl() + "/api/warehouse_cart")) {
            if (null != loadingPopup)
                loadingPopup.dismiss();

            // The loaded list replaces entities. The first category is selected by default, and
            // its products fill the right list.
            entities = FastJsonUtils.getObjectsList(bean.getObj(), PlaceOrderEntity.class);
            if (null != entities && entities.size() > 0) {
                orderTopRl.setVisibility(View.VISIBLE);
                orderEmptyLl.setVisibility(View.GONE);
                entities.get(0).setClickSelcet(true);
                leftPosition = 0;
                productsBeans = entities.get(0).getProducts();
                rightAdapter.setList(productsBeans);
            } else {
                orderTopRl.setVisibility(View.GONE);
                orderEmptyLl.setVisibility(View.VISIBLE);
            }
            // setList runs even for an empty result, so the left list is cleared as well.
            leftAdapter.setList(entities);

            // The category counts are added to count, but price is taken only from categories
            // whose count is positive. For example, a category with count 3 and products 1×2.00
            // and 2×1.25 adds 3 to count and 4.50 to price.
            for (int i = 0; i < entities.size(); i++) {
                count += entities.get(i).getCount();
                if (entities.get(i).getCount() > 0) {
                    for (int j = 0; j < entities.get(i).getProducts().size(); j++) {
                        price += entities.get(i).getProducts().get(j).getCount() * Double.parseDouble(entities.get(i).getProducts().get(j).getPrice());
                    }
                }
            }
            orderPrice.setText(" ¥ " + Math.round(price * 100) / 100.0);

            if (count == 0) {
                orderListJiaobiaoTv.setVisibility(View.GONE);
            } else {
                orderListJiaobiaoTv.setVisibility(View.VISIBLE);
                if (count > 99) {
                    orderListJiaobiaoTv.setText("99");
                } else {
                    orderListJiaobiaoTv.setText(count + "");
                }
            }
        } else if (bean.getRequestUrl().equals(Constants.appUrl() + "/api/warehouse_preorder")) {
            // The preorder response body is passed on unchanged as "CONFIRMORDERJSON".
            if (null != loadingPopup2)
                loadingPopup2.dismiss();
            Intent intents = new Intent();
            intents.setClass(context, ConfirmOrderActivity.class);
            intents.putExtra("CONFIRMORDERJSON", bean.getObj());
            startActivity(intents);
        }
    }

    @Override
    public void onError(@org.jetbrains.annotations.NotNull String code, @org.jetbrains.annotations.NotNull String msg, @org.jetbrains.annotations.NotNull String data) {
        // Either popup may be showing, depending on which request failed, so both are dismissed
        // when they exist.
        if (null != loadingPopup)
            loadingPopup.dismiss();
        if (null != loadingPopup2)
            loadingPopup2.dismiss();
        ToastUtils.showToast(context, msg);
    }

    /**
     * The submit popup is shown before the order is built, so the empty-order return below must
     * dismiss it.
     */
    private void setData() {
        if (null == loadingPopup2) {
            loadingPopup2 = (LoadingPopupView) new XPopup.Builder(context)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asLoading("提交中")
                    .show();
        } else {
            loadingPopup2.show();
        }
        // Each product with a positive count becomes a map with "id" and "number". For example,
        // counts of 2 and 0 give one entry with number 2.
        List<Map<String, Object>> orderData = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            for (int j = 0; j < entities.get(i).getProducts().size(); j++) {
                if (entities.get(i).getProducts().get(j).getCount() > 0) {
                    Map<String, Object> productData = new HashMap<>();
                    productData.put("id", entities.get(i).getProducts().get(j).getId());
                    productData.put("number", entities.get(i).getProducts().get(j).getCount());
                    orderData.add(productData);
                }
            }
        }
        String placeorder = FastJsonUtils.toJSONString(orderData);
        // With nothing selected, a toast is shown and no request is sent.
        if (orderData.size() == 0) {
            ToastUtils.showToast(context, "请添加商品");
            loadingPopup2.dismiss();
            return;
        }

        PostRequest<BaseJsonEntity> postRequest = MyOkGo.getPostRequest("/api/warehouse_preorder", this);
        postRequest.params("uid", MyApplication.UserPF.readUserId());
        postRequest.params("ha_id", MyApplication.UserPF.readHouseId());
        postRequest.params("orders", placeorder);
        MyOkGo.send(context, postRequest, this, new BaseJsonEntity());
    }
}
