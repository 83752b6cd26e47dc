/*
 * Exercises the home tab after login against the per-test backend: banner, notice, module grid,
 * the paged news list with load-more and refresh, articles, category lists, tap guards and the
 * floating button. Tests keep the main screen in the main field for view and tapBanner, and read
 * list contents straight from each RecyclerView's BaseQuickAdapter through news. showRow scrolls a
 * row into place before find or a tap, because a RecyclerView only creates views for rows near the
 * visible area. Instrumenting the app package lets wait move the clock the tap guards read.
 */
package com.obveria.wmy;

import static com.obveria.wmy.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alibaba.fastjson.JSONObject;
import com.obveria.wmy.activity.*;
import com.obveria.wmy.activity.webview.CustomerServiceActivity;
import com.obveria.wmy.activity.webview.LotteryActivity;
import com.obveria.wmy.activity.webview.WebViewActivity;
import com.obveria.wmy.entity.HomeListEntity;
import com.obveria.wmy.widget.floatingview.FloatView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// The app's own classes are instrumented so that their System.currentTimeMillis (the tap guards) follows wait(ms).
@Config(instrumentedPackages = "com.obveria.wmy.")
public class HomeTest extends AppTestBase {
    /**
     * Parallel to SCREENS: the label at index i must open the activity class at the same index.
     */
    private static final String[] MODULES = {"客服中心", "新品预定", "幸运抽奖", "限时秒杀", "素材下载", "优秀门店", "我的奖品", "填写付款"};
    private static final Class<?>[] SCREENS = {CustomerServiceActivity.class, NewGoodsReserveAcitivity.class, LotteryActivity.class,
            SeckillActivity.class, MaterialsDownloadActivity.class, ExcellentStoreActivity.class, MyPrizeActivity.class, FillInActivity.class};
    /**
     * Set by each test and read by view and tapBanner.
     */
    private MainActivity main;

    @Test
    public void homePageShowsBannerNoticeModulesAndPagedNews() {
        main = login();
        // The first news page holds 10 rows.
        waitUntil(() -> news(main, R.id.home_rv).size() == 10);
        assertNotNull(find("          端午节期间仓库正常发货          新品气泡水现已开放预定          本月18日限时秒杀，敬请关注"));
        for (String m : MODULES) assertNotNull(m, find(m));
        assertNotNull(find("行业资讯"));
        Banner banner = main.findViewById(R.id.home_banner);
        // Three banner pages; after 3500 ms of app time the current item must have changed on its
        // own.
        assertEquals(3, banner.getRealCount());
        int shown = banner.getCurrentItem();
        wait(3500);
        assertNotEquals(shown, banner.getCurrentItem());
        showRow(main, R.id.home_rv, "门店促销活动策划");
        assertNotNull(find("门店促销活动策划"));

        SmartRefreshLayout srl = view(R.id.home_srl);
        // Load-more adds 2 rows, giving 12, and a refresh goes back to the first page of 10.
        assertTrue(srl.autoLoadMore());
        wait(2500);
        waitUntil(() -> news(main, R.id.home_rv).size() == 12);
        showRow(main, R.id.home_rv, "顾客服务礼仪");
        assertNotNull(find("顾客服务礼仪"));
        wait(1000);
        assertTrue(srl.autoRefresh());
        wait(2500);
        waitUntil(() -> news(main, R.id.home_rv).size() == 10);
    }

    @Test
    public void noNewsShowsTheEmptyView() throws IOException {
        // The edited bom_category leaves the home list with no news rows.
        reseed(d -> d.getJSONObject("home").put("bom_category", "3"));
        main = login();
        waitUntil(() -> {
            // Scrolls to the end on each poll before looking for 暂无数据.
            showRow(main, R.id.home_rv, null);
            return find("暂无数据") != null;
        });
        assertEquals(0, news(main, R.id.home_rv).size());
    }

    @Test
    public void aLaterEmptyPageEndsLoading() {
        main = login();
        waitUntil(() -> news(main, R.id.home_rv).size() == 10);
        SmartRefreshLayout srl = view(R.id.home_srl);
        String noMore = main.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_nothing);
        // The first load-more brings the 2 rows up to 12; the second gets an empty page, after
        // which the footer shows the no-more text and autoLoadMore returns false.
        for (int i = 0; i < 2; i++) {
            assertTrue(srl.autoLoadMore());
            wait(2500);
            waitUntil(() -> news(main, R.id.home_rv).size() == 12);
            wait(1000);
        }
        showRow(main, R.id.home_rv, null);
        waitUntil(() -> find(noMore) != null);
        assertFalse(srl.autoLoadMore());
        assertEquals(12, news(main, R.id.home_rv).size());

        // "" matches no title, so i stays 0 and the list goes to the top, where the modules are.
        showRow(main, R.id.home_rv, "");
        tap("优秀门店");
        Activity store = Screens.follow();
        // The store list has 3 rows and its load-more adds none, ending in the same no-more
        // footer.
        waitUntil(() -> news(store, R.id.excell_store_rv).size() == 3);
        ((SmartRefreshLayout) store.findViewById(R.id.excell_store_srl)).autoLoadMore();
        wait(2500);
        waitUntil(() -> find(noMore) != null);
        assertEquals(3, news(store, R.id.excell_store_rv).size());
    }

    @Test
    public void aFailedLoadMoreStopsItsSpinnerAndItsPageIsAskedForAgain() throws IOException {
        // Adds nine news rows of category 4 to the seed, reused after each restart so the backend
        // holds the same rows.
        Consumer<JSONObject> seed = d -> {
            for (int i = 0; i < 9; i++) d.getJSONArray("news").add(new JSONObject().fluentPut("category", "4").fluentPut("title", "门店" + i));
        };
        reseed(seed);
        main = login();
        waitUntil(() -> news(main, R.id.home_rv).size() == 10);
        SmartRefreshLayout srl = view(R.id.home_srl);
        failedLoadMoreIsAskedForAgain(srl, seed, () -> news(main, R.id.home_rv).size(), 12);
        // a failed refresh keeps the page: the next load-more asks for the one after it
        settle(srl);
        // Refresh with the backend down fails; the load-more after the restart must still leave 12
        // rows, not a duplicate page.
        server.stop();
        until(srl::autoRefresh);
        settle(srl);
        reseed(seed);
        until(srl::autoLoadMore);
        settle(srl);
        assertEquals(12, news(main, R.id.home_rv).size());

        showRow(main, R.id.home_rv, "");
        // later passes both the app clock and the wall clock, so the tap guard lets the module tap
        // through.
        later();
        tap("优秀门店");
        Activity store = Screens.follow();
        waitUntil(() -> news(store, R.id.excell_store_rv).size() == 10);
        failedLoadMoreIsAskedForAgain(store.findViewById(R.id.excell_store_srl), seed, () -> news(store, R.id.excell_store_rv).size(), 12);
    }

    @Test
    public void withoutTheTopDataTheNoticeOpensNothing() {
        login();
        // With the backend stopped, the relaunched main screen gets only the network error toast,
        // and its notice then starts no screen.
        server.stop();
        Activity offline = launch();
        waitUntil(() -> "网络错误,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        offline.findViewById(R.id.home_marqueeView).performClick();
        idle();
        assertNull(Screens.follow());
    }

    @Test
    public void readAndShareAnArticle() {
        main = login();
        waitUntil(() -> news(main, R.id.home_rv).size() == 10);
        showRow(main, R.id.home_rv, "如何提高客单价");
        tap("如何提高客单价");
        WebViewActivity web = (WebViewActivity) Screens.follow();
        String url = webUrl(web);
        // The article with id 3 opens at its static news page, whose served title matches the row.
        assertEquals(server.url() + "/static/news.html?id=3", url);
        assertTrue(fetchText(url).contains("<title>如何提高客单价</title>"));

        // Unlike the pages in assertWebPage, an article shows the share icon.
        View share = web.findViewById(R.id.iv_title_right);
        assertTrue(share.isShown());
        share.performClick();
        Intent sent = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
        // The shared text is the title, a space and the URL, wrapped in a chooser intent.
        assertEquals("如何提高客单价 " + url, ((Intent) sent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryListsFromModuleBannerAndNotice() {
        main = login();
        waitUntil(() -> news(main, R.id.home_rv).size() == 10);
        tap("优秀门店");
        assertStore("优秀门店", "西湖店：社区服务之星", "鄞州店：月销售冠军", "鹿城店：最美陈列");

        // After 3500 ms the banner has moved on; tapping the page on show opens the notice list,
        // the same one the marquee opens.
        wait(3500);
        tapBanner();
        assertStore("通知公告", "端午节发货安排", "新品预定开放通知", "付款凭证上传说明");

        main.findViewById(R.id.home_marqueeView).performClick();
        assertStore("通知公告", "端午节发货安排", "新品预定开放通知", "付款凭证上传说明");
    }

    @Test
    public void bannerTapRules() throws IOException {
        reseed(d -> {
            JSONObject home = d.getJSONObject("home");
            // The first banner gets category 1 and in_category "2", the second category -1; only
            // the first opens a screen, a WebView on article 1 with its share title.
            home.getJSONArray("banners").getJSONObject(0).fluentPut("category", 1).put("in_category", "2");
            home.getJSONArray("banners").getJSONObject(1).put("category", -1);
        });
        main = login();
        waitUntil(() -> news(main, R.id.home_rv).size() == 10);
        tapBanner();
        // getNextStartedActivity takes the intent off the queue, so a later null means nothing new
        // was started.
        Intent first = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(server.url() + "/static/news.html?id=1", first.getStringExtra("WEBURL"));
        assertEquals("新品上市", first.getStringExtra("WEBSHARETITLE"));
        // Pages 2 and 3, each reached after another 3500 ms, start nothing.
        for (int i = 1; i < 3; i++) {
            wait(3500);
            tapBanner();
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void customerServiceFromModuleAndSearchIcon() {
        main = login();
        waitUntil(() -> find("客服中心") != null);
        tap("客服中心");
        // Finished so the search icon's screen is the next one follow returns.
        assertWebPage(CustomerServiceActivity.class, server.url() + "/static/kefu.html").finish();
        main.findViewById(R.id.home_search_iv).performClick();
        assertTrue(fetchText(webUrl(assertWebPage(CustomerServiceActivity.class, server.url() + "/static/kefu.html"))).contains("服务时间：每天 9:00-18:00"));
    }

    @Test
    public void lotteryPageFromModule() {
        main = login();
        waitUntil(() -> find("幸运抽奖") != null);
        tap("幸运抽奖");
        // uid=1 is the logged-in user's id.
        String url = server.url() + "/static/lottery.html?uid=1";
        assertWebPage(LotteryActivity.class, url);
        assertTrue(fetchText(url).contains("剩余抽奖次数：3"));
    }

    @Test
    public void eachModuleOpensItsScreen() {
        main = login();
        waitUntil(() -> find("填写付款") != null);
        for (int i = 0; i < MODULES.length; i++) {
            // One second of app time between taps keeps the tap guard from dropping the next
            // module.
            wait(1000);
            tap(MODULES[i]);
            Activity opened = Screens.follow();
            assertNotNull(MODULES[i], opened);
            assertEquals(MODULES[i], SCREENS[i], opened.getClass());
            // Finishing and idling puts main back on top before the next tap.
            opened.finish();
            idle();
        }
    }

    @Test
    public void oneSecondTapGuardOnModulesAndNews() {
        main = login();
        waitUntil(() -> news(main, R.id.home_rv).size() == 10);
        tap("优秀门店");
        assertNotNull(Screens.follow());
        // Tapped right after 优秀门店, this tap and the news tap after it fall inside the guard's
        // second, so no screen opens; after wait(1000) the news tap works and the next immediate
        // one is dropped again.
        tap("幸运抽奖");
        showRow(main, R.id.home_rv, "夏季饮品销售指南");
        tap("夏季饮品销售指南");
        assertNull(Screens.follow());
        wait(1000);
        tap("夏季饮品销售指南");
        assertTrue(Screens.follow() instanceof WebViewActivity);
        showRow(main, R.id.home_rv, "如何提高客单价");
        tap("如何提高客单价");
        assertNull(Screens.follow());
    }

    @Test
    public void floatingButtonOnHomeOnlyAndFollowsADrag() {
        main = login();
        ViewGroup content = main.findViewById(android.R.id.content);
        // The floating view is the last child of the content view.
        View f = content.getChildAt(content.getChildCount() - 1);
        assertTrue(f instanceof FloatView);
        assertTrue(f.isShown());
        tap("订货");
        assertFalse(f.isShown());
        tap("我的");
        assertFalse(f.isShown());
        tap("首页");
        assertTrue(f.isShown());

        int[] at = new int[2];
        f.getLocationOnScreen(at);
        // sx and sy are the button's centre on screen, where the drag starts.
        float x = f.getX(), y = f.getY(), sx = at[0] + f.getWidth() / 2f, sy = at[1] + f.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = main.getWindow().getDecorView();
        // A drag of -120 and -150 pixels, through one middle point, must move the view by the same
        // amounts to within 0.5.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, sx, sy, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, sx - 60, sy - 30, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, sx - 120, sy - 150, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, sx - 120, sy - 150, 0));
        assertEquals(x - 120, f.getX(), 0.5);
        assertEquals(y - 150, f.getY(), 0.5);
    }

    private <T extends View> T view(int id) {
        return main.findViewById(id);
    }

    private static List<HomeListEntity> news(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        // The adapter is null before the first data arrives; an empty list keeps size polls from
        // failing.
        return rv.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter<HomeListEntity, ?>) rv.getAdapter()).getData();
    }

    /** Scrolls the list to the row with this title; to the top for "", to the end for null. */
    private static void showRow(Activity a, int list, String title) {
        RecyclerView rv = a.findViewById(list);
        BaseQuickAdapter<?, ?> ad = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Defaults to the last item for null and 0 otherwise; a match adds the header count, so
        // data index 3 under one header scrolls to position 4.
        int i = title == null ? ad.getItemCount() - 1 : 0;
        for (int k = 0; k < ad.getData().size(); k++) if (news(a, list).get(k).getTitle().equals(title)) i = k + ad.getHeaderLayoutCount();
        rv.scrollToPosition(i);
        idle();
    }

    /** Taps the banner page on show. */
    private void tapBanner() {
        Banner banner = view(R.id.home_banner);
        // ViewPager2's first child is its inner RecyclerView, whose adapter positions match
        // getCurrentItem.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        idle();
    }

    private void assertStore(String title, String... rows) {
        // Expects the store screen already started by the caller, checks its title and rows, then
        // finishes it and returns to main.
        Activity store = Screens.follow();
        assertTrue(store instanceof ExcellentStoreActivity);
        assertEquals(title, text(store, R.id.tv_title_content));
        waitUntil(() -> news(store, R.id.excell_store_rv).size() == rows.length);
        for (String r : rows) assertNotNull(r, find(r));
        store.finish();
        idle();
    }

    /**
     * The page at url must be the screen just started, with the share icon hidden.
     */
    private Activity assertWebPage(Class<?> screen, String url) {
        Activity a = Screens.follow();
        assertEquals(screen, a.getClass());
        assertEquals(url, webUrl(a));
        assertFalse(a.findViewById(R.id.iv_title_right).isShown());
        return a;
    }
}
