/*
 * Shows a warehouse cart split by category: the left list holds categories, the right list holds
 * the selected category's products, and the footer shows a total-items badge and a total price.
 * initData calls getData, which posts /api/warehouse_cart, and onSuccess fills both lists and the
 * totals. Each minus, plus or typed quantity changes a product count locally, posts the new count
 * to /api/add_cart, and updates the category count, badge and price. The submit button posts every
 * product with a positive count to /api/warehouse_preorder and, on success, opens
 * ConfirmOrderActivity. All requests report to this activity, so onSuccess tells responses apart
 * by request URL.
 */
package com.obveria.wmy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.obveria.wmy.activity.webview.GoodsDetailsActivity;
import com.obveria.wmy.adapter.OrderLeftAdapter;
import com.obveria.wmy.adapter.OrderRightAdapter;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.constant.Constants;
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

public class OrderActivity extends BaseActivity implements MyOkGo.NetResultCallback {
    private static final int CLICK_DELAY_TIME = 1000;
    /**
     * Categories from the cart response; leftAdapter shows them and setData walks them to build
     * the order.
     */
    private List<PlaceOrderEntity> entities;
    private OrderLeftAdapter leftAdapter;
    /**
     * Index of the selected category; minus and plus adjust that category's count, so it must
     * match the category whose products are on the right.
     */
    private int leftPosition;
    /**
     * Reused loading popup for the cart request; loadingPopup2 serves the submit request, and both
     * are created on first use.
     */
    LoadingPopupView loadingPopup;
    LoadingPopupView loadingPopup2;
    @BindView(R.id.new_order_empty_ll)
    LinearLayout newOrderEmptyLl;
    @BindView(R.id.new_order_left_rv)
    RecyclerView newOrderLeftRv;
    @BindView(R.id.new_order_list_jiaobiao_tv)
    TextView newOrderListJiaobiaoTv;
    @BindView(R.id.new_order_price)
    TextView newOrderPrice;
    @BindView(R.id.new_order_right_rv)
    RecyclerView newOrderRightRv;
    @BindView(R.id.new_order_title)
    TitleBar newOrderTitle;
    @BindView(R.id.new_order_top_rl)
    RelativeLayout newOrderTopRl;
    @BindView(R.id.new_order_tv)
    TextView newOrderTv;
    /**
     * Running total price, moved by one unit price per minus or plus and recomputed in full after
     * a typed quantity.
     */
    private double price;
    /**
     * Products of the selected category, handed to rightAdapter whenever the selection changes.
     */
    private List<PlaceOrderEntity.ProductsBean> productsBeans;
    private OrderRightAdapter rightAdapter;
    /**
     * Total item count across all categories; it drives the badge.
     */
    private int count = 0;
    /**
     * Time the details page was last opened from a product image; 0 lets the first tap through.
     */
    private long lastClickTime = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        super.initView();
        // A non-empty ISPRIZEORDER extra selects the submit-order label; otherwise the button
        // reads as a resubmission, which matches the ISMODIFYORDER flag sent on in onSuccess.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("ISPRIZEORDER"))) {
            this.newOrderTv.setText("提交订单");
        } else {
            this.newOrderTv.setText("重新提交");
        }
        this.newOrderLeftRv.setLayoutManager(new LinearLayoutManager(this));
        this.leftAdapter = new OrderLeftAdapter();
        this.newOrderLeftRv.setAdapter(this.leftAdapter);
        this.leftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Clears every selection flag so that only the tapped category ends up
                // highlighted.
                for (int i = 0; i < OrderActivity.this.leftAdapter.getData().size(); i++) {
                    OrderActivity.this.leftAdapter.getData().get(i).setClickSelcet(false);
                }
                OrderActivity.this.leftAdapter.getData().get(position).setClickSelcet(true);
                OrderActivity.this.leftPosition = position;
                OrderActivity.this.leftAdapter.notifyDataSetChanged();
                // Switches the right list to the tapped category's products and records its index
                // for later count updates.
                OrderActivity.this.productsBeans = OrderActivity.this.leftAdapter.getData().get(position).getProducts();
                OrderActivity.this.rightAdapter.setList(OrderActivity.this.productsBeans);
            }
        });
        this.newOrderRightRv.setLayoutManager(new LinearLayoutManager(this));
        this.rightAdapter = new OrderRightAdapter(this);
        this.newOrderRightRv.setAdapter(this.rightAdapter);
        // Registering these ids is what makes the child-click listener below receive taps on
        // minus, plus, image and count.
        this.rightAdapter.addChildClickViewIds(R.id.item_order_right_jian);
        this.rightAdapter.addChildClickViewIds(R.id.item_order_right_jia);
        this.rightAdapter.addChildClickViewIds(R.id.item_order_right_iv);
        this.rightAdapter.addChildClickViewIds(R.id.item_order_right_count);
        this.rightAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                if (view.getId() == R.id.item_order_right_jian) {
                    // Minus acts only above 0, so counts never go negative; at 0 the tap changes
                    // nothing and sends no request.
                    if (OrderActivity.this.rightAdapter.getData().get(position).getCount() > 0) {
                        OrderActivity.this.rightAdapter.getData().get(position).setCount(OrderActivity.this.rightAdapter.getData().get(position).getCount() - 1);
                        // Setting the same item back at its position redraws that row with the new
                        // count.
                        OrderActivity.this.rightAdapter.setData(position, OrderActivity.this.rightAdapter.getData().get(position));
                        // Sends the new absolute count, not a change; for example, 3 becomes 2 and
                        // count=2 is posted.
                        OrderActivity.this.addGoods(OrderActivity.this.rightAdapter.getData().get(position).getId(), OrderActivity.this.rightAdapter.getData().get(position).getHa_cate(), OrderActivity.this.rightAdapter.getData().get(position).getCount(), OrderActivity.this.rightAdapter.getData().get(position).getPrice());
                        // Keeps the selected category's count in step with the product it
                        // contains.
                        OrderActivity.this.leftAdapter.getData().get(OrderActivity.this.leftPosition).setCount(OrderActivity.this.leftAdapter.getData().get(OrderActivity.this.leftPosition).getCount() - 1);
                        OrderActivity.this.leftAdapter.setData(OrderActivity.this.leftPosition, OrderActivity.this.leftAdapter.getData().get(OrderActivity.this.leftPosition));
                        OrderActivity.this.count--;
                        // The badge hides at zero and shows "99" for any total
                        // above 99; for example, 120 items display as "99".
                        if (OrderActivity.this.count <= 0) {
                            OrderActivity.this.newOrderListJiaobiaoTv.setVisibility(View.GONE);
                        } else if (OrderActivity.this.count > 99) {
                            OrderActivity.this.newOrderListJiaobiaoTv.setText("99");
                        } else {
                            OrderActivity.this.newOrderListJiaobiaoTv.setText(OrderActivity.this.count + "");
                        }
                        // Subtracts one unit price, then shows two decimals via Math.round(price *
                        // 100) / 100.0; for example, 25.5 − 10.2 gives 15.299999… and displays
                        // 15.3.
                        OrderActivity.this.price -= Double.parseDouble(OrderActivity.this.rightAdapter.getData().get(position).getPrice());
                        OrderActivity.this.newOrderPrice.setText(" ¥ " + Math.round(OrderActivity.this.price * 100) / 100.0);
                    }
                } else if (view.getId() == R.id.item_order_right_jia) {
                    // Plus stops at the stock, as the typed-in quantity popup does; a stock of 0
                    // sets no limit.
                    int stock = OrderActivity.this.rightAdapter.getData().get(position).getStock();
                    // Checked before anything changes, so a tap at the limit sends no request and
                    // leaves the totals alone.
                    if (stock > 0 && OrderActivity.this.rightAdapter.getData().get(position).getCount() >= stock) {
                        ToastUtils.showToast(OrderActivity.this, "最大数量为" + stock);
                        return;
                    }
                    OrderActivity.this.rightAdapter.getData().get(position).setCount(OrderActivity.this.rightAdapter.getData().get(position).getCount() + 1);
                    OrderActivity.this.rightAdapter.setData(position, OrderActivity.this.rightAdapter.getData().get(position));
                    OrderActivity.this.addGoods(OrderActivity.this.rightAdapter.getData().get(position).getId(), OrderActivity.this.rightAdapter.getData().get(position).getHa_cate(), OrderActivity.this.rightAdapter.getData().get(position).getCount(), OrderActivity.this.rightAdapter.getData().get(position).getPrice());
                    OrderActivity.this.leftAdapter.getData().get(OrderActivity.this.leftPosition).setCount(OrderActivity.this.leftAdapter.getData().get(OrderActivity.this.leftPosition).getCount() + 1);
                    OrderActivity.this.leftAdapter.setData(OrderActivity.this.leftPosition, OrderActivity.this.leftAdapter.getData().get(OrderActivity.this.leftPosition));
                    OrderActivity.this.count++;
                    // After a plus the total is at least 1, so the badge is
                    // always shown.
                    OrderActivity.this.newOrderListJiaobiaoTv.setVisibility(View.VISIBLE);
                    if (OrderActivity.this.count > 99) {
                        OrderActivity.this.newOrderListJiaobiaoTv.setText("99");
                    } else {
                        OrderActivity.this.newOrderListJiaobiaoTv.setText(OrderActivity.this.count + "");
                    }
                    OrderActivity.this.price += Double.parseDouble(OrderActivity.this.rightAdapter.getData().get(position).getPrice());
                    OrderActivity.this.newOrderPrice.setText(" ¥ " + Math.round(OrderActivity.this.price * 100) / 100.0);
                } else if (view.getId() == R.id.item_order_right_iv) {
                    // ignore repeated taps within one second
                    if (System.currentTimeMillis() - OrderActivity.this.lastClickTime >= CLICK_DELAY_TIME) {
                        // The time is recorded only when a page actually opens, so the one-second
                        // window runs from the last opened page.
                        OrderActivity.this.lastClickTime = System.currentTimeMillis();
                        Intent intent = new Intent();
                        intent.setClass(OrderActivity.this, GoodsDetailsActivity.class);
                        // The details page receives the product's URL in the GOODSURL extra.
                        intent.putExtra("GOODSURL", OrderActivity.this.rightAdapter.getData().get(position).getUrl());
                        OrderActivity.this.startActivity(intent);
                    }
                } else if (view.getId() == R.id.item_order_right_count) {
                    // Opens the quantity popup with the product's current count and its stock.
                    OrderActivity.this.initGoodsCount(OrderActivity.this.rightAdapter.getData().get(position).getCount(), OrderActivity.this.rightAdapter.getData().get(position).getStock(), position);
                }
            }
        });
    }

    /**
     * Shows a quantity input popup that cannot be dragged or closed by an outside touch or the
     * back key, and moves up with the keyboard. When it reports a number, the product count is
     * set, posted to add_cart, and the category count, badge and price are rebuilt by summing
     * rather than by steps, because the new number can differ from the old one by any amount.
     */
    private void initGoodsCount(final int goodsCount, final int stock, final int position) {
        new XPopup.Builder(this).enableDrag(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).moveUpToKeyboard(true).asCustom(new PopupInputOrderCount(this, goodsCount, stock, new PopupInputOrderCount.onClickGoodsNum() {
            @Override
            public void onGoodsNum(int num) {
                OrderActivity.this.rightAdapter.getData().get(position).setCount(num);
                OrderActivity.this.rightAdapter.setData(position, OrderActivity.this.rightAdapter.getData().get(position));
                // Reads the id, category, count and unit price for the request through
                // productsBeans at the same position as the row that was just updated.
                OrderActivity.this.addGoods(OrderActivity.this.productsBeans.get(position).getId(), OrderActivity.this.productsBeans.get(position).getHa_cate(), OrderActivity.this.productsBeans.get(position).getCount(), OrderActivity.this.productsBeans.get(position).getPrice());
                int count = 0;
                // The category count becomes the sum of the right list; for example, counts 2, 0
                // and 5 give 7.
                for (int i = 0; i < OrderActivity.this.rightAdapter.getData().size(); i++) {
                    count += OrderActivity.this.rightAdapter.getData().get(i).getCount();
                }
                OrderActivity.this.leftAdapter.getData().get(OrderActivity.this.leftPosition).setCount(count);
                OrderActivity.this.leftAdapter.setData(OrderActivity.this.leftPosition, OrderActivity.this.leftAdapter.getData().get(OrderActivity.this.leftPosition));
                // recompute totals over all categories
                OrderActivity.this.price = 0.0;
                OrderActivity.this.count = 0;
                for (int i = 0; i < OrderActivity.this.leftAdapter.getData().size(); i++) {
                    for (int j = 0; j < OrderActivity.this.leftAdapter.getData().get(i).getProducts().size(); j++) {
                        // Each product adds count × unit price; for example, 3 × "4.50" plus 1 ×
                        // "2" gives 15.5, while count adds 4.
                        OrderActivity.this.price += OrderActivity.this.leftAdapter.getData().get(i).getProducts().get(j).getCount() * Double.parseDouble(OrderActivity.this.leftAdapter.getData().get(i).getProducts().get(j).getPrice());
                        OrderActivity.this.count += OrderActivity.this.leftAdapter.getData().get(i).getProducts().get(j).getCount();
                    }
                }
                if (OrderActivity.this.count > 99) {
                    OrderActivity.this.newOrderListJiaobiaoTv.setText("99");
                } else {
                    OrderActivity.this.newOrderListJiaobiaoTv.setText(OrderActivity.this.count + "");
                }
                // Unlike the minus and plus paths, both badge visibility states are set here.
                if (OrderActivity.this.count > 0) {
                    OrderActivity.this.newOrderListJiaobiaoTv.setVisibility(View.VISIBLE);
                } else {
                    OrderActivity.this.newOrderListJiaobiaoTv.setVisibility(View.GONE);
                }
                OrderActivity.this.newOrderPrice.setText(" ¥ " + Math.round(OrderActivity.this.price * 100) / 100.0);
            }
        })).show();
    }

    @Override
    public void initData() {
        // Starts with empty lists so setData, and the empty branch of onSuccess, have lists to use
        // before any cart data arrives.
        this.entities = new ArrayList<>();
        this.productsBeans = new ArrayList<>();
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so a house name read from UserPF after it changes elsewhere
        // shows on return.
        this.newOrderTitle.setTitleContent("全部商品(" + MyApplication.UserPF.readHouseName() + ")");
    }

    @OnClick({R.id.new_order_tv})
    public void onViewClicked(View view) {
        // The click is dropped whenever AntiShake.check returns true for this view id.
        if (AntiShake.check(view.getId())) {
            return;
        }
        if (view.getId() == R.id.new_order_tv) {
            setData();
        }
    }

    private void getData() {
        // The popup is built on the first load and shown again on later calls.
        if (this.loadingPopup == null) {
            this.loadingPopup = (LoadingPopupView) new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asLoading("加载中").show();
        } else {
            this.loadingPopup.show();
        }
        // Asks for the cart of the user and house stored in UserPF.
        PostRequest<BaseJsonEntity> request = MyOkGo.getPostRequest("/api/warehouse_cart", this).params("uid", MyApplication.UserPF.readUserId()).params("ha_id", MyApplication.UserPF.readHouseId());
        MyOkGo.send(this, request, this, new BaseJsonEntity());
    }

    /**
     * Posts one product's new absolute count and unit price to add_cart. Its success response
     * matches neither URL in onSuccess, so nothing more happens; a failure reaches onError, which
     * shows a toast.
     */
    private void addGoods(String p_id, String ha_cate, int count, String price) {
        PostRequest<BaseJsonEntity> request = MyOkGo.getPostRequest("/api/add_cart", this).params("uid", MyApplication.UserPF.readUserId()).params("ha_id", MyApplication.UserPF.readHouseId()).params("p_id", p_id).params("ha_cate", ha_cate).params("count", count).params("price", price);
        MyOkGo.send(this, request, this, new BaseJsonEntity());
    }

    @Override
    public void onSuccess(BaseJsonEntity baseJsonEntity) {
        // Matches the full URL, Constants.appUrl() plus the path, so both sides must build it the
        // same way.
        if (baseJsonEntity.getRequestUrl().equals(Constants.appUrl() + "/api/warehouse_cart")) {
            if (this.loadingPopup != null) {
                this.loadingPopup.dismiss();
            }
            List<PlaceOrderEntity> objectsList = FastJsonUtils.getObjectsList(baseJsonEntity.getObj(), PlaceOrderEntity.class);
            // A null parse result becomes an empty list, so later loops and setData still work.
            this.entities = objectsList != null ? objectsList : new ArrayList<PlaceOrderEntity>();
            if (objectsList != null && objectsList.size() > 0) {
                this.newOrderTopRl.setVisibility(View.VISIBLE);
                this.newOrderEmptyLl.setVisibility(View.GONE);
                // The first category is selected and its products shown, mirroring a tap on it in
                // the left list.
                this.entities.get(0).setClickSelcet(true);
                this.leftPosition = 0;
                this.productsBeans = this.entities.get(0).getProducts();
                this.rightAdapter.setList(this.productsBeans);
            } else {
                this.newOrderEmptyLl.setVisibility(View.VISIBLE);
                this.newOrderTopRl.setVisibility(View.GONE);
                // With no categories, the right list gets the current productsBeans, which is the
                // empty list from initData on a first load, plus an empty-state layout.
                this.rightAdapter.setList(this.productsBeans);
                this.rightAdapter.setEmptyView(R.layout.item_empty);
            }
            this.leftAdapter.setList(this.entities);
            // Category counts from the server are added onto count. Price gains count × unit price
            // for each product, but only in categories whose count is above 0.
            for (int i = 0; i < this.entities.size(); i++) {
                this.count += this.entities.get(i).getCount();
                if (this.entities.get(i).getCount() > 0) {
                    for (int j = 0; j < this.entities.get(i).getProducts().size(); j++) {
                        this.price += this.entities.get(i).getProducts().get(j).getCount() * Double.parseDouble(this.entities.get(i).getProducts().get(j).getPrice());
                    }
                }
            }
            this.newOrderPrice.setText(" ¥ " + Math.round(this.price * 100) / 100.0);
            if (this.count == 0) {
                this.newOrderListJiaobiaoTv.setVisibility(View.GONE);
            } else {
                this.newOrderListJiaobiaoTv.setVisibility(View.VISIBLE);
                if (this.count > 99) {
                    this.newOrderListJiaobiaoTv.setText("99");
                } else {
                    this.newOrderListJiaobiaoTv.setText(this.count + "");
                }
            }
        } else if (baseJsonEntity.getRequestUrl().equals(Constants.appUrl() + "/api/warehouse_preorder")) {
            if (this.loadingPopup2 != null) {
                this.loadingPopup2.dismiss();
            }
            Intent intent = new Intent();
            intent.setClass(this, ConfirmOrderActivity.class);
            if (!TextUtils.isEmpty(getIntent().getStringExtra("WO_ID"))) {
                intent.putExtra("WO_ID", getIntent().getStringExtra("WO_ID"));
            }
            intent.putExtra("CONFIRMORDERJSON", baseJsonEntity.getObj());
            if (TextUtils.isEmpty(getIntent().getStringExtra("ISPRIZEORDER"))) {
                intent.putExtra("ISMODIFYORDER", "is_modify_order");
            }
            startActivity(intent);
        }
    }

    @Override
    public void onError(String code, String msg, String data) {
        // Dismisses whichever loading popups have been created, since an error can follow any of
        // the requests.
        if (this.loadingPopup != null) {
            this.loadingPopup.dismiss();
        }
        if (this.loadingPopup2 != null) {
            this.loadingPopup2.dismiss();
        }
        ToastUtils.showToast(this, msg);
    }

    private void setData() {
        // The submit popup is shown before the order is built and is dismissed again if the order
        // turns out to be empty.
        if (this.loadingPopup2 == null) {
            this.loadingPopup2 = (LoadingPopupView) new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asLoading("提交中").show();
        } else {
            this.loadingPopup2.show();
        }
        List<Map<String, Object>> placeOrders = new ArrayList<>();
        for (int i = 0; i < this.entities.size(); i++) {
            for (int j = 0; j < this.entities.get(i).getProducts().size(); j++) {
                // Only products with a positive count are ordered; for example, counts 2 and 0
                // give [{"id": …, "number": 2}].
                if (this.entities.get(i).getProducts().get(j).getCount() > 0) {
                    Map<String, Object> param = new HashMap<>();
                    param.put("id", this.entities.get(i).getProducts().get(j).getId());
                    param.put("number", this.entities.get(i).getProducts().get(j).getCount());
                    placeOrders.add(param);
                }
            }
        }
        String placeOrder = FastJsonUtils.toJSONString(placeOrders);
        // The JSON is built before this check but is sent only when at least one product was
        // collected.
        if (placeOrders.size() == 0) {
            ToastUtils.showToast(this, "请添加商品");
            this.loadingPopup2.dismiss();
            return;
        }
        PostRequest<BaseJsonEntity> request = MyOkGo.getPostRequest("/api/warehouse_preorder", this).params("uid", MyApplication.UserPF.readUserId()).params("ha_id", MyApplication.UserPF.readHouseId()).params("orders", placeOrder);
        MyOkGo.send(this, request, this, new BaseJsonEntity());
    }
}
