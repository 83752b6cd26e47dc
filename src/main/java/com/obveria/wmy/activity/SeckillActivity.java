/*
 * Shows a flash-sale page with a schedule header, a countdown and a goods list whose quantities
 * the user adjusts before submitting a pre-order. initData starts two requests, one for the sale
 * info and one for the goods. Every response returns through onSuccess, which tells them apart by
 * request URL and then updates the header, fills the adapter, or opens ConfirmSeckillActivity. The
 * running total quantity and total price live in fields and change on every plus, minus or typed
 * quantity. An EventBus message can reset these totals and reload both requests; initView
 * registers for it and onDestroy unregisters.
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

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.request.PostRequest;
import com.obveria.wmy.R;
import com.obveria.wmy.activity.webview.GoodsDetailsActivity;
import com.obveria.wmy.adapter.SeckillGoodsAdapter;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.base.BaseActivity;
import com.obveria.wmy.constant.Constants;
import com.obveria.wmy.entity.MessageEvent;
import com.obveria.wmy.entity.SeckillGoodsEntity;
import com.obveria.wmy.entity.SeckillInfoEntity;
import com.obveria.wmy.net.BaseJsonEntity;
import com.obveria.wmy.net.MyOkGo;
import com.obveria.wmy.utils.AntiShake;
import com.obveria.wmy.utils.FastJsonUtils;
import com.obveria.wmy.utils.ToastUtils;
import com.obveria.wmy.widget.PopupInputOrderCount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeckillActivity extends BaseActivity implements MyOkGo.NetResultCallback {
  @BindView(R.id.seckill_title)
  TextView seckillTitle;
  @BindView(R.id.seckill_time_weikaishi)
  TextView seckillTimeWeikaishi;
  @BindView(R.id.seckill_time_jieshu)
  TextView seckillTimeJieshu;
  @BindView(R.id.seckill_time_weikaishi_day)
  TextView seckillTimeWeikaishiDay;
  @BindView(R.id.seckill_time_weikaishi_cv)
  CountdownView seckillTimeWeikaishiCv;
  @BindView(R.id.seckill_time_daojishi)
  LinearLayout seckillTimeDaojishi;
  @BindView(R.id.seckill_time_ll)
  LinearLayout seckillTimeLl;
  @BindView(R.id.seckill_vip_tv)
  TextView seckillVipTv;
  @BindView(R.id.seckill_count)
  TextView seckillCount;
  @BindView(R.id.seckill_price)
  TextView seckillPrice;
  @BindView(R.id.seckill_tv)
  TextView seckillTv;
  @BindView(R.id.seckill_left_tv)
  TextView seckillLeftTv;
  @BindView(R.id.seckill_right_rv)
  RecyclerView seckillRightRv;
  @BindView(R.id.seckill_top_rl)
  RelativeLayout seckillTopRl;
  @BindView(R.id.seckill_empty_ll)
  LinearLayout seckillEmptyLl;
  private SeckillGoodsAdapter adapter;
  /**
   * Sum of all item quantities shown in seckillCount. The quantity handlers keep it in step with
   * price.
   */
  private int count = 0;
  /**
   * Running sum of quantity times unit price. It is shown rounded to two decimals.
   */
  private double price;
  /**
   * Goods from the last goods response. setData reads counts from here while the click handlers
   * change the adapter's items, so both must hold the same item objects for the submitted order to
   * match the screen.
   */
  private List<SeckillGoodsEntity> entities;
  /**
   * loadingPopup covers loading the goods and loadingPopup2 covers submitting. Each is built on
   * first use and reshown afterwards.
   */
  LoadingPopupView loadingPopup, loadingPopup2;
  /**
   * Reacts only to the event with the refresh name. It resets the totals and their display before
   * both requests run again, and it runs on the main thread because it touches views.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void clearCart(MessageEvent event) {
    if (TextUtils.equals(event.getName(), "刷新秒杀")) {
      //请求接口刷新商品
      entities.clear();
      count = 0;
      price = 0.00;
      seckillCount.setText(count + "");
      // Rounds to two decimals without padding: 12.345 gives Math.round(1234.5)=1235, so 12.35 is
      // shown, while 0 is shown as 0.0.
      seckillPrice.setText(" ¥ " + Math.round(price * 100) / 100.0);
      getInfo();
      getSeckillGoods();
    }
  }

  @Override
  protected int getLayout() {
    return R.layout.activity_seckill;
  }

  @OnClick({R.id.seckill_back_iv, R.id.seckill_tv})
  public void onViewClicked(View view) {
    // When AntiShake.check returns true for this view id, the click is dropped.
    if (AntiShake.check(view.getId())) {
      return;
    }
    switch (view.getId()) {
      case R.id.seckill_back_iv: {
        finish();
        break;
      }
      case R.id.seckill_tv: {
        //点击提交
        setData();
        break;
      }
    }
  }

  @Override
  protected void initView() {
    super.initView();
    EventBus.getDefault().register(this);
    seckillTimeWeikaishiCv.setTag("only");
    seckillRightRv.setLayoutManager(new LinearLayoutManager(this));
    adapter = new SeckillGoodsAdapter(this);
    seckillRightRv.setAdapter(adapter);
    // Only taps on these four child ids reach the listener below.
    adapter.addChildClickViewIds(R.id.item_seckill_right_jian);
    adapter.addChildClickViewIds(R.id.item_seckill_right_jia);
    adapter.addChildClickViewIds(R.id.item_seckill_right_iv);
    adapter.addChildClickViewIds(R.id.item_seckill_right_count);
    adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId() == R.id.item_seckill_right_jian) {
          // Minus does nothing at zero, so neither the item count nor the totals go negative.
          if (SeckillActivity.this.adapter.getData().get(position).getCount() > 0) {
            SeckillActivity.this.adapter.getData().get(position).setCount(SeckillActivity.this.adapter.getData().get(position).getCount() - 1);
            // Rewrites the row at position so it redraws with the new count.
            SeckillActivity.this.adapter.setData(position, SeckillActivity.this.adapter.getData().get(position));
            count--;
            seckillCount.setText(count + "");
            // Takes one unit price off the total, for example 30.0 minus "9.9" gives 20.1. The
            // price string is parsed on every tap, so a non-numeric price throws.
            price = price - Double.parseDouble(SeckillActivity.this.adapter.getData().get(position).getPrice());
            seckillPrice.setText(" ¥ " + Math.round(price * 100) / 100.0);
          }
        } else if (view.getId() == R.id.item_seckill_right_jia) {
          // Plus checks no upper limit; only the typed-quantity popup receives upper_limit.
          SeckillActivity.this.adapter.getData().get(position).setCount(SeckillActivity.this.adapter.getData().get(position).getCount() + 1);
          SeckillActivity.this.adapter.setData(position, SeckillActivity.this.adapter.getData().get(position));
          count++;
          seckillCount.setText(count + "");
          price = price + Double.parseDouble(SeckillActivity.this.adapter.getData().get(position).getPrice());
          seckillPrice.setText(" ¥ " + Math.round(price * 100) / 100.0);
        } else if (view.getId() == R.id.item_seckill_right_iv) {
          //点击图片查看详情
          if (System.currentTimeMillis() - lastClickTime >= CLICK_DELAY_TIME) {
            lastClickTime = System.currentTimeMillis();
            Intent intent = new Intent();
            intent.setClass(SeckillActivity.this, GoodsDetailsActivity.class);
            intent.putExtra("GOODSURL", SeckillActivity.this.adapter.getData().get(position).getUrl());
            startActivity(intent);
          }
        } else if (view.getId() == R.id.item_seckill_right_count) {
          //点击输入数量
          int upper_limit = 0;
          // When the item's limit string is empty, 0 is passed to the popup.
          if (!TextUtils.isEmpty(SeckillActivity.this.adapter.getData().get(position).getUpper_limit())) {
            upper_limit = Integer.parseInt(SeckillActivity.this.adapter.getData().get(position).getUpper_limit());
          }
          initGoodsCount(SeckillActivity.this.adapter.getData().get(position).getCount(), upper_limit, position);
        }
      }
    });
  }

  /**
   * 点击输入数量
   */
  private void initGoodsCount(int count, int upper_limit, int position) {
    // The popup can be closed only through its own controls, since drag, outside touch and back
    // are all disabled. It moves up with the keyboard.
    new XPopup.Builder(this)
        .enableDrag(false)
        .dismissOnTouchOutside(false)
        .dismissOnBackPressed(false)
        .moveUpToKeyboard(true)
        .asCustom(new PopupInputOrderCount(this, count, upper_limit, new PopupInputOrderCount.onClickGoodsNum() {
          @Override
          public void onGoodsNum(int goodsnum) {
            SeckillActivity.this.adapter.getData().get(position).setCount(goodsnum);
            SeckillActivity.this.adapter.setData(position, SeckillActivity.this.adapter.getData().get(position));
            // A typed quantity can jump by any amount, so both totals are rebuilt from every item.
            // For example, counts 2 and 3 at "5" and "1.5" give count 5 and price 14.5.
            price = 0;
            // The field needs the qualifier because the parameter count shadows it.
            SeckillActivity.this.count = 0;
            for (int i = 0; i < SeckillActivity.this.adapter.getData().size(); i++) {
              price = price + SeckillActivity.this.adapter.getData().get(i).getCount() * Double.parseDouble(SeckillActivity.this.adapter.getData().get(i).getPrice());
              SeckillActivity.this.count = SeckillActivity.this.count + SeckillActivity.this.adapter.getData().get(i).getCount();
            }
            seckillCount.setText(SeckillActivity.this.count + "");
            seckillPrice.setText(" ¥ " + Math.round(price * 100) / 100.0);
          }
        }))
        .show();
  }

  @Override
  protected void initData() {
    super.initData();
    // Created before any response arrives, so setData has a list to scan even if submit is tapped
    // early.
    entities = new ArrayList<>();
    getInfo();
    getSeckillGoods();
  }

  private long lastClickTime = 0;
  /**
   * Minimum gap in milliseconds between two accepted image taps.
   */
  private static final int CLICK_DELAY_TIME = 1000;
  /**
   * 获取秒杀信息
   */
  private void getInfo() {
    // Asks for the sale info for the current user id. onSuccess handles the reply in its
    // "/api/spike" branch.
    PostRequest<BaseJsonEntity> postRequest = MyOkGo.getPostRequest("/api/spike", this);
    postRequest.params("uid", MyApplication.UserPF.readUserId());
    MyOkGo.send(this, postRequest, this, new BaseJsonEntity());
  }

  /**
   * 获取秒杀商品
   */
  private void getSeckillGoods() {
    // Shows the loading popup before the request; onSuccess for goods or onError dismisses it.
    if (loadingPopup == null) {
      loadingPopup = (LoadingPopupView) new XPopup.Builder(this)
          .dismissOnBackPressed(false)
          .dismissOnTouchOutside(false)
          .asLoading("加载中")
          .show();
    } else {
      loadingPopup.show();
    }
    PostRequest<BaseJsonEntity> postRequest = MyOkGo.getPostRequest("/api/spike_commodity", this);
    // Goods are requested by the stored house id.
    postRequest.params("ha_id", MyApplication.UserPF.readHouseId());
    MyOkGo.send(this, postRequest, this, new BaseJsonEntity());
  }

  /**
   * Collects every item with a count above zero as an id and number map, serializes the list to
   * JSON and posts it as the pre-order. The submitting popup is shown first and is dismissed later
   * by the response handlers.
   */
  private void setData() {
    if (loadingPopup2 == null) {
      loadingPopup2 = (LoadingPopupView) new XPopup.Builder(this)
          .dismissOnBackPressed(false)
          .dismissOnTouchOutside(false)
          .asLoading("提交中")
          .show();
    } else {
      loadingPopup2.show();
    }
    List<Map<String, Object>> orderData = new ArrayList<>();
    for (int i = 0; i < entities.size(); i++) {
      if (entities.get(i).getCount() > 0) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", entities.get(i).getId());
        map.put("number", entities.get(i).getCount());
        orderData.add(map);
      }
    }
    String placeOrder = FastJsonUtils.toJSONString(orderData);
    // With nothing selected it shows a toast and hides the popup, and no request is sent.
    if (orderData.size() == 0) {
      ToastUtils.showToast(this, "请添加商品");
      loadingPopup2.dismiss();
      return;
    }
    PostRequest<BaseJsonEntity> postRequest = MyOkGo.getPostRequest("/api/spike_preorder", this);
    postRequest.params("uid", MyApplication.UserPF.readUserId());
    postRequest.params("orders", placeOrder);
    MyOkGo.send(this, postRequest, this, new BaseJsonEntity());
  }

  @Override
  public void onSuccess(BaseJsonEntity bean) {
    // Routes by comparing the full URL with the base URL plus the path, so these paths must match
    // the ones used when sending.
    if (bean.getRequestUrl().equals(Constants.appUrl() + "/api/spike")) {
      //秒杀信息
      SeckillInfoEntity entity = FastJsonUtils.parseObject(bean.getObj(), SeckillInfoEntity.class);
      seckillTitle.setText("每月" + entity.getSpike().getDay() + "日   限时秒杀");
      seckillVipTv.setText(entity.getSpike().getFl_title() + "客户参与秒杀");
      seckillLeftTv.setText(entity.getSpike().getStart_time() + "-" + entity.getSpike().getEnd_time());
      //getCountdown_timestamp() 开启时间 status 0未开始 1 进行中 2已结束
      if (TextUtils.equals(entity.getSpike().getStatus(), "0")) {
        //未开始
        seckillTimeWeikaishi.setVisibility(View.VISIBLE);
        seckillTimeDaojishi.setVisibility(View.GONE);
        seckillTimeJieshu.setVisibility(View.GONE);
      } else if (TextUtils.equals(entity.getSpike().getStatus(), "1")) {
        //倒计时
        seckillTimeWeikaishi.setVisibility(View.GONE);
        seckillTimeDaojishi.setVisibility(View.VISIBLE);
        seckillTimeJieshu.setVisibility(View.GONE);
        // A positive countdown_timestamp means the countdown runs to the start; otherwise it runs
        // to the end. CountdownView takes milliseconds, so getCountdown() is multiplied by 1000,
        // for example 90 becomes 90000.
        if (entity.getSpike().getCountdown_timestamp() > 0) {
          //距离秒杀开始还有
          seckillTimeWeikaishiDay.setText("距离秒杀开始还有");
          seckillTimeWeikaishiCv.start(entity.getSpike().getCountdown() * 1000L);

        } else {
          //距离秒杀结束还有
          seckillTimeWeikaishiDay.setText("距离秒杀结束还有");
          seckillTimeWeikaishiCv.start(entity.getSpike().getCountdown() * 1000L);

        }
      } else if (TextUtils.equals(entity.getSpike().getStatus(), "2")) {
        //结束
        seckillTimeWeikaishi.setVisibility(View.GONE);
        seckillTimeDaojishi.setVisibility(View.GONE);
        seckillTimeJieshu.setVisibility(View.VISIBLE);
      }
    } else if (bean.getRequestUrl().equals(Constants.appUrl() + "/api/spike_commodity")) {
      //秒杀商品
      if (loadingPopup != null) {
        loadingPopup.dismiss();
      }
      // Replaces entities with the parsed list. When that list is null or empty, the empty layout
      // is shown and the adapter keeps its old rows, hidden.
      entities = FastJsonUtils.getObjectsList(bean.getObj(), SeckillGoodsEntity.class);
      if (entities != null && entities.size() > 0) {
        seckillEmptyLl.setVisibility(View.GONE);
        seckillRightRv.setVisibility(View.VISIBLE);
        adapter.setList(entities);
      } else {
        seckillEmptyLl.setVisibility(View.VISIBLE);
        seckillRightRv.setVisibility(View.GONE);
      }
    } else if (bean.getRequestUrl().equals(Constants.appUrl() + "/api/spike_preorder")) {
      // Only setData sends this request, so loadingPopup2 already exists here.
      loadingPopup2.dismiss();
      Intent intent = new Intent();
      intent.setClass(this, ConfirmSeckillActivity.class);
      // Passes the caller's modify-order flag on when present.
      if (!TextUtils.isEmpty(getIntent().getStringExtra("ISMODIFYORDER"))) {
        intent.putExtra("ISMODIFYORDER", getIntent().getStringExtra("ISMODIFYORDER"));
      }
      // The raw pre-order JSON from the server goes to the confirm screen unparsed.
      intent.putExtra("CONFIRMSECKILLJSON", bean.getObj());
      startActivity(intent);
    }
  }

  @Override
  public void onError(String errorCode, String errorMsg, String errorData) {
    // The error carries no request URL, so every popup that exists is dismissed.
    if (loadingPopup != null) {
      loadingPopup.dismiss();
    }
    if (loadingPopup2 != null) {
      loadingPopup2.dismiss();
    }
    ToastUtils.showToast(this, errorMsg);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Matches the registration in initView; without it the bus would keep a reference to the
    // destroyed activity.
    EventBus.getDefault().unregister(this);
  }
}
