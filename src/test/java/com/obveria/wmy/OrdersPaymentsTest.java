/*
 * Robolectric tests of My Orders, the payment form and My Payments against the test backend.
 * Unlike the other ordering tests, screens here are built by hand. open takes the intent the app
 * last started, checks its class and builds that activity with Robolectric. back replays the
 * lifecycle a user causes when returning to the screen. Lists sit on pager tabs: page finds a
 * tab's fragment by its "f" tag, and rows, count, row and texts read the list there. Cards are
 * matched by their visible texts, and buttons lists the card's visible action buttons. Backend
 * state is set up through api and reseed, and checked through obj and fetch.
 */
package com.obveria.wmy;

import static com.obveria.wmy.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.obveria.wmy.activity.*;
import com.obveria.wmy.activity.success.*;
import com.obveria.wmy.activity.webview.*;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhihu.matisse.ui.MatisseActivity;
import java.io.File;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** My orders, payment information and my payments. */
@Config(qualifiers = "h1600dp")
public class OrdersPaymentsTest extends AppTestBase {
    /**
     * RecyclerView ids of the order list and the payment list, each repeated on every pager tab.
     */
    private static final int ORDERS = R.id.rv_order_list, PAYMENTS = R.id.rv_payment_list;

    /**
     * The arrays are read in parallel. Entry i must select tab tabs[i] and show counts[i] cards,
     * so "未审核(1)" opens tab 1 with one card. The first card of the first entry is checked text by
     * text, in layout order.
     */
    @Test
    public void myOrdersOpenOnTheTabOfEachEntryWithTheCountsOfTheMyTab() {
        login();
        tap("我的");
        waitUntil(() -> find("全部(4)") != null);
        String[] entries = {"查看全部订单 >", "全部(4)", "未审核(1)", "已审核(3)"};
        int[] tabs = {0, 0, 1, 2}, counts = {4, 4, 1, 3};
        for (int i = 0; i < entries.length; i++) {
            tap(entries[i]);
            Activity orders = open(MyOrderActivity.class).get();
            int tab = tabs[i], n = counts[i];
            assertEquals(tab, ((TabLayout) orders.findViewById(R.id.tl_order)).getSelectedTabPosition());
            // tab and n are per-pass copies, so the lambda can capture them.
            waitUntil(() -> rows(orders, tab, ORDERS).size() == n);
            if (i == 0) assertEquals(Arrays.asList("订单编号：WMY202505181004", "未上传凭证", "特价矿泉水", "x2", "¥19.90", "合计： ¥39.80  优惠： ¥0.00",
                    "实付：", "¥39.80", "2025-05-18 10:05:00", "取消订单", "修改订单", "填写付款信息"), texts(rows(orders, 0, ORDERS).get(0)));
            orders.finish();
        }
    }

    @Test
    public void aCardItsProductOrItsCancelButtonOpensTheOrderPageWhereCancellingShowsInTheList() {
        // The card, its first product row and its cancel button each open the same order page.
        // Cancelling through the link in that page's HTML makes the card show "已取消" with no
        // buttons once the list is shown again.
        ActivityController<MyOrderActivity> orders = myOrders("全部(4)");
        String no = "订单编号：WMY202505181004", url = server.url() + "/static/order.html?wo_id=1004";
        View card = row(orders.get(), 0, ORDERS, no);
        for (View v : new View[]{card, ((RecyclerView) card.findViewById(R.id.tv_order_rv)).getChildAt(0), card.findViewById(R.id.tv_order_cancel)}) {
            v.performClick();
            assertEquals(url, webUrl(open(OrderDetailsActivity.class).get()));
        }
        String page = fetchText(url);
        assertTrue(page, page.contains(no) && page.contains("特价矿泉水"));
        Matcher cancel = Pattern.compile("href=\"([^\"]*order_cancel[^\"]*)\">取消订单").matcher(page);
        assertTrue(page, cancel.find());
        assertTrue(fetchText(cancel.group(1)).contains("订单已取消"));
        back(orders);
        waitUntil(() -> texts(row(orders.get(), 0, ORDERS, no)).contains("已取消"));
        assertEquals("", buttons(row(orders.get(), 0, ORDERS, no)));
    }

    @Test
    public void modifyingAnOrdinaryOrderReplacesTheSameOrder() {
        // Places a new ordinary order of three waters, which becomes order 1005 and raises the
        // total count to 5.
        api("warehouse_order", "uid", "1", "ha_id", "1", "orders", "[{\"id\":\"101\",\"number\":3}]", "wo_id", "", "goods_mode", "1");
        ActivityController<MyOrderActivity> orders = myOrders("全部(5)");
        waitUntil(() -> !rows(orders.get(), 0, ORDERS).isEmpty());
        View card = rows(orders.get(), 0, ORDERS).get(0);
        String number = texts(card).get(0);
        assertTrue(number, number.endsWith("1005"));
        card.findViewById(R.id.tv_order_edit).performClick();
        // Confirms the dialog the edit button opens before the editor starts.
        tap("确定");
        Activity editor = open(OrderActivity.class).get();
        assertEquals("1005", editor.getIntent().getStringExtra("WO_ID"));
        assertNotNull(find("重新提交"));
        View water = row(editor, -1, R.id.new_order_right_rv, "矿泉水");
        assertEquals("3", ((TextView) water.findViewById(R.id.item_order_right_count)).getText().toString());
        water.findViewById(R.id.item_order_right_jia).performClick();
        // Three waters plus one gives x4 and 4 × 24.00 = 96.00. The list still has five cards, and
        // the first keeps its number, so the edit replaced order 1005 rather than adding one.
        tap("重新提交");
        open(ConfirmOrderActivity.class);
        tap("送货到家");
        tap("提交订单");
        open(ModifySubmitSuccessActivity.class);
        assertNotNull(find("订单修改成功"));
        back(orders);
        waitUntil(() -> texts(rows(orders.get(), 0, ORDERS).get(0)).contains("x4"));
        assertEquals(5, rows(orders.get(), 0, ORDERS).size());
        assertTrue(texts(rows(orders.get(), 0, ORDERS).get(0)).containsAll(Arrays.asList(number, "合计： ¥96.00  优惠： ¥0.00")));
    }

    @Test
    public void aFlashSaleOrderOpensTheFlashSaleEditorAndAnOrderNoLongerModifiableShowsTheBackendsMessage() throws Exception {
        ActivityController<MyOrderActivity> orders = myOrders("未审核(1)");
        View card = row(orders.get(), 1, ORDERS, "订单编号：WMY202505181004");
        card.findViewById(R.id.tv_order_edit).performClick();
        // waitForStart removes this intent, so the null check at the end sees only later starts.
        Intent seckill = waitForStart();
        assertEquals(SeckillActivity.class.getName(), seckill.getComponent().getClassName());
        assertEquals("is_modify_order", seckill.getStringExtra("ISMODIFYORDER"));
        // Cancels order 1004 through the backend page, so the next edit attempt is refused.
        fetchText(server.url() + "/static/order_cancel?wo_id=1004");
        later();
        card.findViewById(R.id.tv_order_edit).performClick();
        waitUntil(() -> "该订单已审核，不能修改".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Submitting payment information for order 1003 changes its buttons from "填写付款信息 " to "取消订单
     * 修改订单 查看付款信息 ". The payment then shows on both the all tab and the unreviewed tab. The stored
     * record keeps the order id, the name, the remark and an image the same size as the picked
     * file.
     */
    @Test
    public void paymentInformationSentForAnOrderShowsOnItsCardAndInMyPayments() throws Exception {
        ActivityController<MyOrderActivity> orders = myOrders("全部(4)");
        row(orders.get(), 0, ORDERS, "订单编号：WMY202505021003").findViewById(R.id.tv_order_write_pay_info).performClick();
        Activity form = open(FillInActivity.class).get();
        EditText name = form.findViewById(R.id.fill_in_pay_tv);
        // Waits for the payer name to be prefilled from the backend before anything is typed.
        waitUntil(() -> name.getText().toString().equals("张三"));
        pickAccount(form);
        type(form.findViewById(R.id.fill_in_price), "299.00");
        type(form.findViewById(R.id.fill_in_remark_et), "五月货款");
        File photo = addPhoto(form);
        tap("提交");
        open(OrderSuccessActivity.class);
        assertNotNull(find("付款信息提交成功"));
        back(orders);
        View card = row(orders.get(), 0, ORDERS, "订单编号：WMY202505021003");
        waitUntil(() -> texts(card).contains("已上传凭证,待审核"));
        assertEquals("取消订单 修改订单 查看付款信息 ", buttons(card));
        orders.get().finish();
        tap("我的付款单");
        Activity payments = open(MyPaymentActivity.class).get();
        for (int tab = 0; tab < 2; tab++) {
            if (tab == 1) tap("未审核");
            List<String> row = texts(row(payments, tab, PAYMENTS, "付款金额：¥299.00"));
            assertTrue(row.toString(), row.containsAll(Arrays.asList("收款账号：6222020200001234567", "收款名称：维美仓储有限公司", "收款银行：工商银行")));
            assertTrue(row.toString(), row.get(0).matches("添加时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        }
        JSONObject sent = obj("user_payment", "uid", "1", "type", "1", "page", "1").getJSONObject(0);
        assertEquals(Arrays.asList("1003", "张三", "五月货款"), Arrays.asList(sent.get("wo_id"), sent.get("pay_name"), sent.get("pay_remark")));
        assertEquals(photo.length(), fetch(server.url() + sent.getJSONArray("imgs").getString(0)).length);
    }

    @Test
    public void paymentInformationOpensFromACardAndFromAPaymentRow() throws Exception {
        ActivityController<MyOrderActivity> orders = myOrders("全部(4)");
        row(orders.get(), 0, ORDERS, "订单编号：WMY202504101002").findViewById(R.id.tv_order_read_pay_info).performClick();
        String url = webUrl(open(OrderInfoActivity.class).get());
        // The payment page url carries both the order id and the order number. The page shows the
        // amount, the review state and an image.
        assertEquals(server.url() + "/static/payment.html?wo_id=1002&o_id=WMY202504101002", url);
        String page = fetchText(url);
        assertTrue(page, page.contains("付款金额：¥180.00") && page.contains("状态：审核通过") && page.contains("<img"));
        orders.get().finish();
        tap("我的付款单");
        Activity payments = open(MyPaymentActivity.class).get();
        // The same page also opens from a row of My Payments.
        row(payments, 0, PAYMENTS, "付款金额：¥200.00").findViewById(R.id.item_payment_check_info_tv).performClick();
        page = fetchText(webUrl(open(OrderInfoActivity.class).get()));
        assertTrue(page, page.contains("付款金额：¥200.00") && page.contains("状态：审核不通过"));
    }

    @Test
    public void myPaymentsListsAllUnreviewedAndReviewedPaymentsOrTheEmptyView() {
        login();
        tap("我的");
        tap("我的付款单");
        Activity payments = open(MyPaymentActivity.class).get();
        TabLayout tabs = payments.findViewById(R.id.tl_payment);
        // The three tab labels are checked in order.
        assertEquals(Arrays.asList("全部", "未审核", "已审核"), Arrays.asList(tabs.getTabAt(0).getText(), tabs.getTabAt(1).getText(), tabs.getTabAt(2).getText()));
        waitUntil(() -> rows(payments, 0, PAYMENTS).size() == 3);
        assertEquals(Arrays.asList("添加时间：2025-05-02 11:00:00", "收款账号：6222020200001234567", "收款名称：维美仓储有限公司",
                "收款银行：工商银行", "付款金额：¥200.00", "查看详情"), texts(rows(payments, 0, PAYMENTS).get(0)));
        tap("未审核");
        // The unreviewed tab's empty view is found through row(), so it sits inside that tab's
        // list.
        assertNotNull(row(payments, 1, PAYMENTS, "暂无数据"));
        tap("已审核");
        waitUntil(() -> rows(payments, 2, PAYMENTS).size() == 3);
    }

    @Test
    public void eachOrderStateShowsItsButtons() {
        ActivityController<MyOrderActivity> orders = myOrders("全部(4)");
        // Each pair holds an order number and its visible buttons, joined with trailing spaces, as
        // buttons() builds them. The oldest order shows none.
        String[][] cards = {{"WMY202505181004", "取消订单 修改订单 填写付款信息 "}, {"WMY202505021003", "填写付款信息 "},
                {"WMY202504101002", "查看付款信息 "}, {"WMY202503051001", ""}};
        for (String[] c : cards) assertEquals(c[0], c[1], buttons(row(orders.get(), 0, ORDERS, "订单编号：" + c[0])));
    }

    @Test
    public void thePaymentFormChecksAccountNameAmountAndImageInTurnAndTakesOnlyAmounts() throws Exception {
        login();
        waitUntil(() -> find("填写付款") != null);
        tap("填写付款");
        Activity form = open(FillInActivity.class).get();
        // Each empty field gives its own message, in this order: account, name, amount, photo, and
        // finally an amount that must be above zero. Nothing reaches the backend.
        EditText name = form.findViewById(R.id.fill_in_pay_tv), price = form.findViewById(R.id.fill_in_price);
        waitUntil(() -> name.getText().toString().equals("张三"));
        submitShows("请选择收款账号");
        pickAccount(form);
        name.setText("");
        submitShows("请填写付款人姓名");
        type(name, "李四");
        submitShows("请填写付款金额");
        // Typed key by key, "a.12.34.5" keeps only "12.34". The letter, the leading point, the
        // second point and a third decimal digit are all dropped.
        type(price, "a.12.34.5");
        assertEquals("12.34", price.getText().toString());
        submitShows("请上传付款凭证");
        price.setText("");
        type(price, "0");
        addPhoto(form);
        submitShows("请输入正确的付款金额");
        assertEquals("[]", JSON.parseObject(api("user_payment", "uid", "1", "type", "1", "page", "1")).getString("obj"));
    }

    @Test
    public void pagingStopsWhenAPageComesBackEmpty() {
        // Nine more orders make 13: a first page of 10, a second page of 3, and a third request
        // that comes back empty and shows "No More Data".
        for (int i = 0; i < 9; i++) api("warehouse_order", "uid", "1", "ha_id", "1", "orders", "[{\"id\":\"105\",\"number\":1}]", "wo_id", "", "goods_mode", "1");
        ActivityController<MyOrderActivity> orders = myOrders("全部(13)");
        waitUntil(() -> count(orders.get(), 0, ORDERS) == 10);
        loadMore(orders.get(), 0, R.id.srl_order_list);
        waitUntil(() -> count(orders.get(), 0, ORDERS) == 13);
        loadMore(orders.get(), 0, R.id.srl_order_list);
        waitUntil(() -> texts(page(orders.get(), 0)).contains("No More Data"));
        assertEquals(13, count(orders.get(), 0, ORDERS));
        orders.get().finish();
        tap("我的付款单");
        Activity payments = open(MyPaymentActivity.class).get();
        waitUntil(() -> count(payments, 0, PAYMENTS) == 3);
        loadMore(payments, 0, R.id.srl_payment_list);
        waitUntil(() -> texts(page(payments, 0)).contains("No More Data"));
        assertEquals(3, count(payments, 0, PAYMENTS));
    }

    @Test
    public void aFailedLoadMoreOfOrdersOrPaymentsIsAskedForAgain() throws IOException {
        // Adds 18 clones of the second order and 18 clones of the first payment. Traced per tab:
        // two pages of ten give 20 on each all tab. For orders, the one unreviewed order plus 10
        // status-0 clones make 11. The three reviewed orders plus 8 status-2 clones also make 11.
        // For payments, the 11 status-0 clones make 11 on the unreviewed tab, which was empty
        // before.
        Consumer<JSONObject> seed = d -> {
            for (int i = 0; i < 18; i++) {
                d.getJSONArray("orders").add(d.getJSONArray("orders").getJSONObject(1).clone().fluentPut("status", i < 10 ? 0 : 2));
                d.getJSONArray("payments").add(d.getJSONArray("payments").getJSONObject(0).clone().fluentPut("status", i < 11 ? 0 : 2));
            }
        };
        reseed(seed);
        Activity orders = myOrders("全部(22)").get();
        failedLoadMoreOnEachTab(orders, R.id.tl_order, R.id.srl_order_list, ORDERS, seed, 20, 11, 11);
        orders.finish();
        tap("我的付款单");
        failedLoadMoreOnEachTab(open(MyPaymentActivity.class).get(), R.id.tl_payment, R.id.srl_payment_list, PAYMENTS, seed, 20, 11);
    }

    // ---- helpers ----

    private void failedLoadMoreOnEachTab(Activity a, int tabs, int refresh, int list, Consumer<JSONObject> seed, int... all) throws IOException {
        for (int tab = 0; tab < all.length; tab++) {
            ((TabLayout) a.findViewById(tabs)).getTabAt(tab).select();
            int t = tab;
            waitUntil(() -> page(a, t) != null && count(a, t, list) == 10);
            failedLoadMoreIsAskedForAgain(page(a, tab).findViewById(refresh), seed, () -> count(a, t, list), all[tab]);
        }
    }

    private ActivityController<MyOrderActivity> myOrders(String entry) {
        login();
        tap("我的");
        waitUntil(() -> find(entry) != null);
        tap(entry);
        return open(MyOrderActivity.class);
    }

    private static Intent waitForStart() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Peeks so that waiting does not remove the intent. getNextStartedActivity then removes
        // it, so each start is taken once.
        waitUntil(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** Builds, as Android would, the screen the app started last; its controller lets the user come back to it. */
    private static <T extends Activity> ActivityController<T> open(Class<T> c) {
        // The app's startActivity only records the intent. The test builds the screen itself,
        // after checking it is the expected class.
        Intent i = waitForStart();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup();
    }

    private static void back(ActivityController<?> c) {
        // Replays the lifecycle of coming back to a stopped screen, so code the screen runs on
        // restart or resume runs again.
        c.pause().stop().restart().start().resume();
    }

    private static View page(Activity a, int tab) {
        // Tab -1 means the whole window. Otherwise the fragment is looked up by the "f" + id tag
        // that ViewPager2's FragmentStateAdapter gives it, and null is returned until the tab has
        // been created.
        if (tab < 0) return a.getWindow().getDecorView();
        Fragment f = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("f" + tab);
        return f == null ? null : f.getView();
    }

    /** The rows a list shows on a pager's tab (-1: on the screen itself). */
    private static List<View> rows(Activity a, int tab, int list) {
        // Returns an empty list while the page or its list does not exist yet, so waitUntil can
        // poll it.
        List<View> l = new ArrayList<>();
        View p = page(a, tab);
        RecyclerView rv = p == null ? null : p.findViewById(list);
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) l.add(rv.getChildAt(i));
        return l;
    }

    private static int count(Activity a, int tab, int list) {
        // Counts adapter items, laid out or not. It needs the page to exist, so callers wait for
        // page first.
        return ((RecyclerView) page(a, tab).findViewById(list)).getAdapter().getItemCount();
    }

    private static View row(Activity a, int tab, int list, String text) {
        View[] found = new View[1];
        waitUntil(() -> {
            // If several rows contain the text, the last one wins.
            for (View r : rows(a, tab, list)) if (texts(r).contains(text)) found[0] = r;
            return found[0] != null;
        });
        return found[0];
    }

    private static List<String> texts(View v) {
        List<String> l = new ArrayList<>();
        // Collects texts depth first, in layout order, skipping hidden views and empty TextViews.
        if (!v.isShown()) return l;
        if (v instanceof TextView && ((TextView) v).length() > 0) l.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) l.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return l;
    }

    private static String buttons(View card) {
        StringBuilder b = new StringBuilder();
        // Looks at the four action buttons in a fixed order, appending each visible label and a
        // space. A card with no visible button gives "".
        for (int id : new int[]{R.id.tv_order_cancel, R.id.tv_order_edit, R.id.tv_order_write_pay_info, R.id.tv_order_read_pay_info}) {
            TextView t = card.findViewById(id);
            if (t.isShown()) b.append(t.getText()).append(' ');
        }
        return b.toString();
    }

    private static void type(EditText e, String keys) {
        // Appends one character at a time, so the field's input filters and watchers see each key
        // as typing would.
        for (char k : keys.toCharArray()) e.getText().append(k);
    }

    private static void loadMore(Activity a, int tab, int refresh) {
        // Waits before and after the load-more, so the list answer and its footer are on screen
        // when the caller looks.
        wait(1000);
        ((SmartRefreshLayout) page(a, tab).findViewById(refresh)).autoLoadMore();
        wait(1500);
    }

    private static void pickAccount(Activity form) {
        TextView account = form.findViewById(R.id.fill_in_receive_tv);
        account.performClick();
        // The account list shows each account as number, bank and payee. After the pick, the field
        // holds that same text.
        String first = "6222020200001234567(工商银行-维美仓储有限公司)";
        waitUntil(() -> find(first) != null);
        tap(first);
        assertEquals(first, account.getText().toString());
    }

    /** Popups time out (app time); the double-tap guards read the wall clock. */

    private static void submitShows(String message) throws InterruptedException {
        // The pause keeps the next submit tap from being dropped as a repeat.
        tap("提交");
        waitUntil(() -> find(message) != null);
        later();
    }

    /** Taps the grid's add cell and picks, in the system picker that the Matisse stand-in opens, a small PNG. */
    private static File addPhoto(Activity form) throws Exception {
        // Grants camera and storage permissions first, so the grid's add cell goes straight to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = form.findViewById(R.id.fill_in_rv);
        grid.getChildAt(0).performClick();
        // The picker screen is built from the app's intent. It then starts the system GET_CONTENT
        // chooser.
        ActivityController<MatisseActivity> picker = open(MatisseActivity.class);
        Intent system = waitForStart();
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        File png = new File(form.getCacheDir(), "receipt.png");
        Files.copy(Paths.get("src/main/res/mipmap-xhdpi/icon_upload_nine.png"), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The result travels in two hops: the chosen file goes back to the picker, then the
        // picker's own result goes back to the form.
        shadowOf(picker.get()).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(form).receiveResult(picker.get().getIntent(), shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        // The first cell shows its delete icon once the photo is in the grid.
        waitUntil(() -> grid.getChildAt(0).findViewById(R.id.iv_del).isShown());
        return png;
    }
}
