/*
 * Robolectric tests of ordering against the test backend. They cover the order-tab cart, its
 * quantity popup and stock limits, the preview and placement of orders, prize coupons, the flash
 * sale and new-goods reservations. Each test drives the screens through the shared helpers. After
 * every tap the app's OkHttp requests are drained (settle), so the totals on screen and the
 * backend cart read through cart() can be compared at fixed points. Rows are located by their
 * visible text through in(), which climbs from that text to the row holding a given view id.
 * saleToday and reseed change the backend data before login, and saleToday can also be called
 * between submit taps.
 */
package com.obveria.wmy;

import static com.obveria.wmy.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.obveria.wmy.activity.*;
import com.obveria.wmy.activity.success.NewGoodsSuccessActivity;
import com.obveria.wmy.activity.success.SubmitSuccessActivity;
import com.obveria.wmy.activity.webview.GoodsDetailsActivity;
import java.io.IOException;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import okhttp3.Dispatcher;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class OrderingTest extends AppTestBase {

    /**
     * Drink counts 2 + 1 show as "3" on the drinks category. The four products add up to 2 + 1 +
     * 60 + 40 = 103, yet the bottom badge is expected to read "99". The expected price string is
     * built from the unit prices: two at 24.00, one cola line at 52.80, 60 at 45.00 and 40 at
     * 29.90.
     */
    @Test
    public void cartOnOrderTabMatchesBackendAndSurvivesReload() {
        Activity main = orderTab();
        tapIn("矿泉水", R.id.item_order_right_jia, 2);
        tapIn("可乐", R.id.item_order_right_jia, 1);
        assertEquals("3", textIn("饮料", R.id.item_order_left_jiaobiao));
        tap("零食");
        type("薯片", "60");
        tap("日用品");
        type("抽纸", "40");
        String price = " ¥ " + (2 * 24.00 + 52.80 + 60 * 45.00 + 40 * 29.90);
        assertShown(main, "99", price);
        assertEquals("60", textIn("零食", R.id.item_order_left_jiaobiao));
        assertEquals(Map.of("矿泉水", 2, "可乐", 1, "薯片", 60, "抽纸", 40), cart());

        // Relaunches the app. The same badge, total and per-category counts must come back from
        // the backend cart.
        main = launch();
        tap("订货");
        waitUntil(() -> find("矿泉水") != null);
        assertShown(main, "99", price);
        assertEquals("3", textIn("饮料", R.id.item_order_left_jiaobiao));
        assertEquals("40", textIn("日用品", R.id.item_order_left_jiaobiao));
        assertEquals("2", textIn("矿泉水", R.id.item_order_right_count));

        tap("日用品");
        // The sixth plus tap is refused with a toast, and the backend holds the stock maximum of
        // 5.
        tapIn("洗洁精", R.id.item_order_right_jia, 6);
        assertEquals("最大数量为5", ShadowToast.getTextOfLatestToast());
        assertEquals(5, (int) cart().get("洗洁精"));
    }

    /**
     * Traced totals: water +3 −1 gives 2 × 24.00 = 48.0, and minus on orange juice at 0 changes
     * nothing. Adding biscuits and 2 × 45.00 of chips gives 176.5 (5 items). One orange juice
     * brings it to 242.5 (6 items). Five dish soap at 18.00 gives 332.5 (11 items). Clearing the
     * soap goes back to 242.5, and two tissues at 29.90 give 302.3 (8 items).
     */
    @Test
    public void cartTotalsFollowEveryChangeAndTheQuantityPopupChecksStock() {
        Activity main = orderTab();
        tapIn("矿泉水", R.id.item_order_right_jia, 3);
        tapIn("矿泉水", R.id.item_order_right_jian, 1);
        tapIn("橙汁", R.id.item_order_right_jian, 1);
        assertShown(main, "2", " ¥ 48.0");
        tap("零食");
        tapIn("饼干", R.id.item_order_right_jia, 1);
        type("薯片", "2");
        assertShown(main, "5", " ¥ 176.5");
        tap("饮料");
        assertEquals("2", textIn("矿泉水", R.id.item_order_right_count));
        tapIn("橙汁", R.id.item_order_right_jia, 1);
        assertShown(main, "6", " ¥ 242.5");
        assertEquals("3", textIn("饮料", R.id.item_order_left_jiaobiao));

        tap("日用品");
        // Tapping the count opens the quantity popup. The popup checks stock when confirming
        // ("已超过最大数量") and on its own plus button ("最大数量为5").
        tapView(in("洗洁精", R.id.item_order_right_count));
        EditText qty = (EditText) in("修改购买数量", R.id.popup_order_count_et);
        qty.setText("6");
        tap("确定");
        assertEquals("已超过最大数量", ShadowToast.getTextOfLatestToast());
        qty.setText("5");
        tapView(in("修改购买数量", R.id.popup_order_jia));
        assertEquals("最大数量为5", ShadowToast.getTextOfLatestToast());
        assertEquals("5", qty.getText().toString());
        tap("确定");
        settle();
        assertShown(main, "11", " ¥ 332.5");
        // Typing an empty quantity sets the row to 0. cart() drops zero counts, so the soap is
        // gone from the backend map.
        type("洗洁精", "");
        assertShown(main, "6", " ¥ 242.5");
        assertEquals("0", textIn("洗洁精", R.id.item_order_right_count));
        assertEquals(Map.of("矿泉水", 2, "橙汁", 1, "薯片", 2, "饼干", 1), cart());
        tapIn("抽纸", R.id.item_order_right_jia, 2);
        assertShown(main, "8", " ¥ 302.3");
    }

    /**
     * The product image opens the same details page from three places: the order tab, the
     * flash-sale list, and the order screen a prize coupon opens.
     */
    @Test
    public void productImageOpensItsDetails() {
        orderTab();
        assertEquals(server.url() + "/static/goods.html?id=101", details("矿泉水", R.id.item_order_right_iv));
        tap("首页");
        module("限时秒杀");
        waitUntil(() -> find("特价可乐") != null);
        assertEquals(server.url() + "/static/goods.html?id=902", details("特价可乐", R.id.item_seckill_right_iv));
        module("我的奖品");
        waitUntil(() -> find("无门槛10元券") != null);
        tap("无门槛10元券");
        assertTrue(follow(3000) instanceof OrderActivity);
        waitUntil(() -> find("可乐") != null);
        assertEquals(server.url() + "/static/goods.html?id=102", details("可乐", R.id.item_order_right_iv));
    }

    /**
     * With an empty cart, submit only toasts. A missing delivery choice is the next check.
     * Choosing "物流到仓" is stored as goods_mode "2", and the cart is empty after a successful order.
     */
    @Test
    public void previewAndPlaceAnOrder() {
        orderTab();
        tap("提交订单");
        assertEquals("请添加商品", ShadowToast.getTextOfLatestToast());
        tapIn("矿泉水", R.id.item_order_right_jia, 2);
        // Pauses so the second submit tap is not dropped as a repeat.
        later();
        tap("提交订单");
        Activity confirm = follow(3000);
        assertTrue(confirm instanceof ConfirmOrderActivity);
        assertEquals("浙江省杭州市西湖区文三路100号", text(confirm, R.id.confirm_order_address));
        assertEquals("13800000001", text(confirm, R.id.confirm_order_phone));
        assertEquals("x2", textIn("矿泉水", R.id.item_confirm_order_count));
        assertEquals("2", text(confirm, R.id.confirm_order_count));
        assertEquals("￥0.00", text(confirm, R.id.confirm_order_youhui_price));
        assertEquals("￥48.00", text(confirm, R.id.confirm_order_price));
        tap("提交订单");
        assertEquals("请选择送货方式", ShadowToast.getTextOfLatestToast());
        later();
        tap("物流到仓");
        tap("提交订单");
        Activity done = follow(3000);
        assertTrue(done instanceof SubmitSuccessActivity);
        // The first entry of the order list the backend returns for this user is the order just
        // placed. Its url is the one handed to the success screen.
        JSONObject first = (JSONObject) obj("user_order", "uid", "1", "type", "1", "page", "1").get(0);
        assertEquals(first.getString("url"), done.getIntent().getStringExtra("ORDERDETAILSURL"));
        assertEquals("2", first.getString("goods_mode"));
        assertEquals("矿泉水", first.getJSONArray("products").getJSONObject(0).getString("title"));
        assertEquals(Map.of(), cart());
    }

    /**
     * One water at 24.00 less the 10.00 coupon is 14.00. Tapping the coupon again then only toasts
     * that it is used, and the coupon moves to the "已使用" tab.
     */
    @Test
    public void orderWithAPrizeCoupon() {
        login();
        Activity prizes = module("我的奖品");
        waitUntil(() -> find("无门槛10元券") != null);
        tap("无门槛10元券");
        Activity order = follow(3000);
        assertEquals("提交订单", text(order, R.id.new_order_tv));
        waitUntil(() -> find("矿泉水") != null);
        tapIn("矿泉水", R.id.item_order_right_jia, 1);
        tap("提交订单");
        Activity confirm = follow(3000);
        assertEquals("￥10.00", text(confirm, R.id.confirm_order_youhui_price));
        assertEquals("￥14.00", text(confirm, R.id.confirm_order_price));
        tap("送货到家");
        tap("提交订单");
        assertTrue(follow(3000) instanceof SubmitSuccessActivity);

        later();
        tap("无门槛10元券");
        waitUntil(() -> "优惠券已使用".equals(ShadowToast.getTextOfLatestToast()));
        prizes.onBackPressed();
        module("我的奖品");
        tap("已使用");
        waitUntil(() -> find("无门槛10元券") != null);
        assertEquals("已使用", textIn("无门槛10元券", R.id.item_prize_yi_shiyong_tv));
    }

    /**
     * The tall screen keeps every coupon row laid out at once. Of the two seeded coupons, one has
     * an empty threshold and one has none, and both show "无门槛". The one with used = "1" only shows
     * on the "已使用" tab.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void myPrizesInTwoTabs() throws IOException {
        reseed(d -> {
            d.getJSONArray("coupons").add(0, JSON.parseObject("{'id':'5','uid':'1','threshold':'','remit':'8','expire_time':'2099-12-31','desc':'八元券','used':'0'}"));
            d.getJSONArray("coupons").add(0, JSON.parseObject("{'id':'6','uid':'1','remit':'6','expire_time':'2099-12-31','desc':'六元券','used':'1'}"));
        });
        login();
        module("我的奖品");
        waitUntil(() -> find("满200减30元券") != null);
        assertEquals("无门槛", textIn("无门槛10元券", R.id.item_prize_man_price));
        assertEquals("无门槛", textIn("八元券", R.id.item_prize_man_price));
        assertEquals("满¥200减¥30", textIn("满200减30元券", R.id.item_prize_man_price));
        assertEquals("有效时间至：2099-12-31", textIn("满200减30元券", R.id.item_prize_time));
        assertEquals("普通会员", textIn("满200减30元券", R.id.item_prize_vip_keyong));
        assertNull(find("满100减15元券"));
        tap("已使用");
        assertNull(find("满200减30元券"));
        waitUntil(() -> find("满100减15元券") != null);
        assertEquals("已使用", textIn("满100减15元券", R.id.item_prize_yi_shiyong_tv));
        // An expired coupon is listed with the used ones, labelled "已过期".
        assertEquals("已过期", textIn("无门槛5元券", R.id.item_prize_yi_shiyong_tv));
        assertEquals("无门槛", textIn("六元券", R.id.item_prize_yi_man_price));
    }

    @Test
    public void noPrizesShowTheEmptyView() {
        // Logs in as the second seeded user, who has no coupons, so both tabs show the empty view.
        submitLogin(launchToLogin(), "wmy002", "654321", "杭州仓");
        module("我的奖品");
        waitUntil(() -> find("暂无数据") != null);
        tap("已使用");
        waitUntil(() -> find("暂无数据") != null);
    }

    /**
     * The sale window 00:00–23:59:59 on today's day covers the test run. Two specials at 19.90
     * plus one cola come to 79.7, so the cola costs 39.90. After the order both counts reset to
     * "0", and the backend stores the order as type "0" with money "79.70".
     */
    @Test
    public void flashSaleWhileItRuns() throws IOException {
        int day = LocalDate.now().getDayOfMonth();
        saleToday("00:00", "23:59:59");
        login();
        Activity sale = module("限时秒杀");
        waitUntil(() -> find("特价可乐") != null && find("00:00-23:59:59") != null);
        assertEquals("每月" + day + "日   限时秒杀", text(sale, R.id.seckill_title));
        assertEquals("银牌会员及以上客户参与秒杀", text(sale, R.id.seckill_vip_tv));
        assertEquals("距离秒杀结束还有", text(sale, R.id.seckill_time_weikaishi_day));
        assertTrue(sale.findViewById(R.id.seckill_time_daojishi).isShown());
        assertEquals("¥19.90", textIn("特价矿泉水", R.id.item_seckill_right_price));
        assertEquals("¥24.00", textIn("特价矿泉水", R.id.item_seckill_yuan_price));
        assertEquals("限量5件", textIn("特价矿泉水", R.id.item_seckill_xianliang));

        tap("提交订单");
        assertEquals("请添加商品", ShadowToast.getTextOfLatestToast());
        tapIn("特价矿泉水", R.id.item_seckill_right_jia, 2);
        tapIn("特价可乐", R.id.item_seckill_right_jia, 1);
        assertEquals("3", text(sale, R.id.seckill_count));
        assertEquals(" ¥ 79.7", text(sale, R.id.seckill_price));
        later();
        tap("提交订单");
        Activity confirm = follow(3000);
        assertTrue(confirm instanceof ConfirmSeckillActivity);
        assertEquals("3", text(confirm, R.id.confirm_order_count));
        assertEquals("￥79.70", text(confirm, R.id.confirm_order_price));
        tap("提交订单");
        assertEquals("请选择送货方式", ShadowToast.getTextOfLatestToast());
        later();
        tap("仓库自取");
        tap("提交订单");
        assertTrue(follow(3000) instanceof SubmitSuccessActivity);
        settle();
        assertEquals("0", text(sale, R.id.seckill_count));
        assertEquals("0", textIn("特价矿泉水", R.id.item_seckill_right_count));
        JSONObject first = (JSONObject) obj("user_order", "uid", "1", "type", "0", "page", "1").get(0);
        assertEquals("79.70", first.getString("money"));
        assertEquals("特价矿泉水", first.getJSONArray("products").getJSONObject(0).getString("title"));
    }

    /**
     * A window of 00:00–00:00 has already ended. Reseeding to 23:59:58–23:59:59 without reopening
     * the screen then gives "秒杀未开始", so the check uses fresh backend data at submit time. Neither
     * attempt starts a screen or adds an order.
     */
    @Test
    public void flashSaleRefusedOutsideItsHours() throws IOException {
        saleToday("00:00", "00:00");
        login();
        Activity sale = module("限时秒杀");
        waitUntil(() -> find("特价可乐") != null && sale.findViewById(R.id.seckill_time_jieshu).isShown());
        int orders = obj("user_order", "uid", "1", "type", "0", "page", "1").size();
        tapIn("特价可乐", R.id.item_seckill_right_jia, 1);
        tap("提交订单");
        waitUntil(() -> "秒杀已结束".equals(ShadowToast.getTextOfLatestToast()));
        saleToday("23:59:58", "23:59:59");
        later();
        tap("提交订单");
        waitUntil(() -> "秒杀未开始".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Screens.follow());
        assertEquals(orders, obj("user_order", "uid", "1", "type", "0", "page", "1").size());
    }

    /**
     * The popup refuses 4 and accepts 3, the per-product limit. The plus button still raises the
     * count to 4, and submit is then refused with the backend's limit message.
     */
    @Test
    public void flashSaleLimit() throws IOException {
        saleToday("00:00", "23:59:59");
        login();
        module("限时秒杀");
        waitUntil(() -> find("特价可乐") != null);
        tapView(in("特价可乐", R.id.item_seckill_right_count));
        ((EditText) in("修改购买数量", R.id.popup_order_count_et)).setText("4");
        tap("确定");
        assertEquals("已超过最大数量", ShadowToast.getTextOfLatestToast());
        ((EditText) in("修改购买数量", R.id.popup_order_count_et)).setText("3");
        tap("确定");
        assertEquals("3", textIn("特价可乐", R.id.item_seckill_right_count));
        tapIn("特价可乐", R.id.item_seckill_right_jia, 1);
        tap("提交订单");
        waitUntil(() -> "特价可乐超出限购数量3件".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Screens.follow());
    }

    /**
     * Minus at 1 stays at 1, and two plus taps give 3 × 58.0 = 174.0. The backend's reservation
     * list, read by reflection, then holds one entry with this product id, total 3 and uid 1.
     */
    @Test
    public void reserveNewGoods() {
        login();
        module("新品预定");
        waitUntil(() -> find("气泡水") != null);
        tap("气泡水");
        Activity add = follow(3000);
        assertEquals("气泡水", text(add, R.id.new_goods_add_goods_name));
        assertEquals("¥ 58.0", text(add, R.id.new_goods_add_goods_price));
        tap("－");
        assertEquals("1", text(add, R.id.new_goods_add_count_num));
        tap("＋");
        // Pauses so the second tap on the same plus button is not dropped as a repeat.
        later();
        tap("＋");
        assertEquals("3", text(add, R.id.new_goods_add_count));
        assertEquals(" ¥ 174.0", text(add, R.id.new_goods_add_price));
        tap("提交预订");
        assertTrue(follow(3000) instanceof NewGoodsSuccessActivity);
        List<JSONObject> held = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "shop"), "reservations");
        assertEquals(1, held.size());
        assertEquals("801", held.get(0).getString("np_id"));
        assertEquals(3, held.get(0).getIntValue("total"));
        assertEquals("1", held.get(0).getString("uid"));
    }

    /** Moves this month's flash sale to today, between these times. */
    private void saleToday(String start, String end) throws IOException {
        // Sets the backend's monthly sale day to today's day of month and the window to the given
        // times.
        reseed(d -> d.getJSONObject("spike").fluentPut("day", String.valueOf(LocalDate.now().getDayOfMonth())).fluentPut("start_time", start).fluentPut("end_time", end));
    }

    private static Activity orderTab() {
        Activity main = login();
        tap("订货");
        waitUntil(() -> find("矿泉水") != null);
        return main;
    }

    /** Taps a Home module (the Home grid ignores taps less than a second apart) and returns the screen it opens. */
    private static Activity module(String title) {
        // Waits for the title before tapping, since the home grid can still be loading after login
        // or after returning to it.
        later();
        waitUntil(() -> find(title) != null);
        tap(title);
        return follow(3000);
    }


    /** The view with this id in the list row (or popup) that shows text. */
    private static View in(String text, int id) {
        // Climbs from the view showing text until its parent contains the id, then returns the
        // first view with that id in that ancestor. That ancestor is the row, or the popup,
        // holding the text, so each row's own button is found. Text that is not on screen fails
        // with a dump of the screen.
        View v = find(text);
        if (v == null) throw new AssertionError("nothing on screen says " + text + "\n" + describe());
        while (((View) v.getParent()).findViewById(id) == null) v = (View) v.getParent();
        return ((View) v.getParent()).findViewById(id);
    }

    private static String textIn(String text, int id) {
        return ((TextView) in(text, id)).getText().toString();
    }

    private static void tapIn(String text, int id, int times) {
        // Settles after each click, so each count change reaches the backend before the next tap.
        for (int i = 0; i < times; i++) tapView(in(text, id));
    }

    private static void tapView(View v) {
        v.performClick();
        settle();
    }

    /** Types a quantity into the count popup of the row that shows title, and confirms. */
    private static void type(String title, String qty) {
        // Tapping the count view opens the quantity popup. The popup's own title is then used to
        // find its input field.
        tapView(in(title, R.id.item_order_right_count));
        ((EditText) in("修改购买数量", R.id.popup_order_count_et)).setText(qty);
        tap("确定");
        settle();
    }

    /** Lets every request the app sent come back, in the order it sent them. */
    private static void settle() {
        // The app's OkHttp client is polled until no call is running or queued. The main looper is
        // then run, so UI updates from those answers are applied.
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitUntil(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        idle();
    }

    private static void assertShown(Activity main, String badge, String price) {
        // The bottom bar's total-count badge and price, compared as their exact text.
        assertEquals(badge, text(main, R.id.order_list_jiaobiao_tv));
        assertEquals(price, text(main, R.id.order_price));
    }

    /** Taps the product image; returns the url the details screen loads, after checking the page names the product. */
    private String details(String title, int image) {
        tapView(in(title, image));
        Activity page = Screens.follow();
        assertTrue(page instanceof GoodsDetailsActivity);
        // The layout's web view wraps a platform WebView, returned by getView. Its shadow records
        // the url the details screen loaded.
        String url = shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webview_wv)).getView()).getLastLoadedUrl();
        assertTrue(fetchText(url).contains("<title>" + title + "</title>"));
        page.finish();
        return url;
    }

    /** What the backend holds in wmy001's cart at 杭州仓: title -> count. */
    private Map<String, Integer> cart() {
        // A TreeMap keeps titles sorted. Map.equals ignores the map type, so it compares equal to
        // the Map.of values in the tests. Products with count 0 are left out, so a cleared product
        // reads as absent.
        Map<String, Integer> m = new TreeMap<>();
        for (Object c : obj("warehouse_cart", "uid", "1", "ha_id", "1")) {
            for (Object p : ((JSONObject) c).getJSONArray("products")) {
                if (((JSONObject) p).getIntValue("count") > 0) m.put(((JSONObject) p).getString("title"), ((JSONObject) p).getIntValue("count"));
            }
        }
        return m;
    }
}
