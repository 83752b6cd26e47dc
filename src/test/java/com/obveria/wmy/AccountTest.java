/*
 * Drives the start, login and account screens under Robolectric against the per-test backend from
 * AppTestBase, asserting on what shows, what is stored and which screen opens next. Each test
 * builds the splash activity, advances the main looper with wait, and picks up started activities
 * through Screens.follow or the polling follow. Taps go through click, which empties the static
 * LAST map of AntiShake before each performClick so repeated taps in one test are not dropped,
 * then idles the looper. backTwiceLeaves reruns itself in a child JVM through main, because the
 * second back press is expected to end that process.
 */
package com.obveria.wmy;

import static com.obveria.wmy.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lxj.xpopup.core.BasePopupView;
import com.obveria.wmy.activity.LoginActivity;
import com.obveria.wmy.activity.MainActivity;
import com.obveria.wmy.activity.ModifyPwdActivity;
import com.obveria.wmy.activity.SplashActivity;
import com.obveria.wmy.utils.AntiShake;
import com.obveria.wmy.widget.TitleBar;
import com.umeng.message.PushAgent;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Start and account jobs: consent, login, staying logged in, updates, logout, password, warehouse, leaving. */
public class AccountTest extends AppTestBase {
    /**
     * Looked up with find to tell whether the update dialog is on screen; a null result means no
     * dialog.
     */
    private static final String UPDATE = "检测到新版本,是否更新?";

    /**
     * Declining closes the splash without starting any screen or setting a notification click
     * handler; consenting through launchToLogin sets one, and a third start shows no 同意 button and
     * goes straight on to the login screen.
     */
    @Test
    public void consentOnFirstStartOnly() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The same 1100 ms of app time that launch and launchToLogin allow before the dialog's
        // buttons are tapped.
        wait(1100);
        tap("不同意");
        wait(2000);
        assertTrue(splash.isFinishing());
        assertNull(Screens.follow());
        assertNull(PushAgent.getInstance(splash).getNotificationClickHandler());

        LoginActivity login = launchToLogin();
        assertNotNull(PushAgent.getInstance(login).getNotificationClickHandler());

        // Consent was stored by the second start, so this one must not ask again.
        Robolectric.buildActivity(SplashActivity.class).setup();
        wait(1100);
        assertNull(find("同意"));
        assertTrue(follow(1000) instanceof LoginActivity);
    }

    @Test
    public void termsAndPrivacyPages() {
        // The privacy link in the consent dialog opens the web page, which is finished before 同意
        // so that the next follow returns the login screen rather than it.
        Robolectric.buildActivity(SplashActivity.class).setup();
        wait(1100);
        tap("《隐私协议》");
        page("隐私协议", "/static/privacy.html").finish();
        tap("同意");
        LoginActivity login = (LoginActivity) follow(3000);
        // On the login screen the two links open the service and privacy pages in turn; page
        // checks the title bar, the hidden share icon, the URL and the served HTML title.
        click(login, R.id.login_fuwu_tv);
        page("服务条款", "/static/service.html");
        click(login, R.id.login_yinsi_tv);
        page("隐私协议", "/static/privacy.html");
    }

    @Test
    public void pickWarehouseAtLogin() {
        // After a pick, reopening the list marks the chosen house by its shown tick icon and the
        // text colour 0xFFE02020, while another house stays unticked.
        LoginActivity login = launchToLogin();
        pick(login, "宁波仓");
        assertEquals("宁波仓", text(login, R.id.login_cangku_tv));
        click(login, R.id.login_cangku_rl);
        waitUntil(() -> find("温州仓") != null);
        assertTrue(ticked("宁波仓"));
        assertEquals(0xFFE02020, find("宁波仓").getCurrentTextColor());
        assertFalse(ticked("杭州仓"));
    }

    @Test
    public void loginOpensHomeWithHouseAndAlias() {
        // The seed's version is not newer than the app's, so no update dialog follows the login,
        // and the push alias is set from the user to wmy_1.
        MainActivity main = login();
        assertTrue(main.findViewById(R.id.home_title_tv).isShown());
        assertEquals("杭州仓", text(main, R.id.home_title_tv));
        assertEquals("wmy_1", PushAgent.getInstance(main).alias());
        assertNull(find(UPDATE));
    }

    @Test
    public void loginChecksInOrderThenServerErrors() {
        // Each click shows only the first unmet local check, in the order account, password,
        // agreement, warehouse, which are indexes 0 to 3 of onlyError; then the server rejects an
        // unknown account and a wrong password, and no screen opens.
        LoginActivity login = launchToLogin();
        click(login, R.id.login_tv);
        onlyError(0);
        type(login, R.id.login_num_et, "wmy001");
        click(login, R.id.login_tv);
        onlyError(1);
        type(login, R.id.login_pwd_et, "123456");
        click(login, R.id.login_tv);
        onlyError(2);
        ((CheckBox) login.findViewById(R.id.login_cb)).setChecked(true);
        click(login, R.id.login_tv);
        onlyError(3);
        pick(login, "杭州仓");
        type(login, R.id.login_num_et, "wmy009");
        click(login, R.id.login_tv);
        // The server's answer comes back asynchronously, so the message must appear before
        // onlyError checks that it is the only one.
        waitUntil(() -> find("请输入账号") != null);
        onlyError(0);
        type(login, R.id.login_num_et, "wmy001");
        type(login, R.id.login_pwd_et, "000000");
        click(login, R.id.login_tv);
        waitUntil(() -> find("请输入密码") != null);
        onlyError(1);
        assertNull(Screens.follow());
    }

    @Test
    public void staysLoggedIn() {
        // A second launch after a login skips the login screen and lands on MainActivity.
        login();
        assertTrue(launch() instanceof MainActivity);
    }

    @Test
    public void updateDialogWhenMainOpens() throws IOException {
        // An optional update: confirming starts a view intent for the download page and closes the
        // dialog.
        newerBackend("0");
        login();
        waitUntil(() -> find(UPDATE) != null);
        tap("确定");
        assertEquals(server.url() + "/static/download.html", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertNull(find(UPDATE));

        // A forced update, seen on a fresh launch: back does not close the dialog, confirming
        // starts the intent yet keeps the dialog, and cancelling finishes the main screen.
        newerBackend("1");
        Activity main = launch();
        waitUntil(() -> find(UPDATE) != null);
        // Climbs from the dialog's text view to its BasePopupView to press back on the popup's own
        // dialog.
        View popup = find(UPDATE);
        while (!(popup instanceof BasePopupView)) popup = (View) popup.getParent();
        ((BasePopupView) popup).dialog.onBackPressed();
        tap("确定");
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertNotNull(find(UPDATE));
        tap("取消");
        assertTrue(main.isFinishing());
    }

    @Test
    public void manualUpdateCheck() throws IOException {
        // The 我的 tab shows the app version v1.1.8; with the seed's version the check only toasts,
        // and after newerBackend the same click brings the dialog.
        MainActivity main = login();
        tap("我的");
        assertEquals("v1.1.8", text(main, R.id.my_gengxin_tv));
        click(main, R.id.my_gengxin_rl);
        waitUntil(() -> "当前版本为最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(find(UPDATE));
        newerBackend("0");
        click(main, R.id.my_gengxin_rl);
        waitUntil(() -> find(UPDATE) != null);
    }

    @Test
    public void logoutClearsEveryField() {
        MainActivity main = login();
        tap("我的");
        // The tab's fields must hold loaded values first, or the emptiness checks after logout
        // would prove nothing.
        waitUntil(() -> text(main, R.id.my_name).contains("WMY")); // the tab has loaded what it shows
        click(main, R.id.my_exit_tv);
        tap("确定");
        // peekNextStartedActivity reads the intent without taking it off the queue of started
        // activities.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(Screens.follow() instanceof LoginActivity);
        Map<String, ?> stored = main.getSharedPreferences("user_pf", 0).getAll();
        assertEquals(12, stored.size());
        for (Map.Entry<String, ?> e : stored.entrySet()) {
            if (!e.getKey().equals("yin_si")) assertTrue(e.getKey(), "".equals(e.getValue()) || Boolean.FALSE.equals(e.getValue()));
        }
        assertNull(PushAgent.getInstance(main).alias());
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void changePassword() {
        MainActivity main = login();
        tap("我的");
        click(main, R.id.my_anquan_rl);
        follow(1000);
        tap("修改密码");
        ModifyPwdActivity pwd = (ModifyPwdActivity) follow(1000);
        // Each row is old password, new password, confirmation and the toast expected; run in this
        // order they meet each check in turn, and only the last row changes the password and
        // returns to login.
        String[][] tries = {{"", "", "", "请输入原始密码"}, {"123456", "", "", "请输入新密码"}, {"123456", "abc123", "", "请输入确认密码"},
                {"123456", "abc123", "abc124", "两次输入密码不一致,请重新填写"}, {"111111", "abc123", "abc123", "原密码错误"},
                {"123456", "abc123", "abc123", "密码修改成功,请重新登录"}};
        for (String[] t : tries) {
            type(pwd, R.id.modity_pwd_first_et, t[0]);
            type(pwd, R.id.modity_pwd_second_et, t[1]);
            type(pwd, R.id.modity_pwd_third_et, t[2]);
            click(pwd, R.id.modify_pwd_tv);
            // t is a fresh, effectively final variable on each pass, so the lambda can capture it.
            waitUntil(() -> t[3].equals(ShadowToast.getTextOfLatestToast()));
        }
        LoginActivity login = (LoginActivity) follow(1000);
        type(login, R.id.login_num_et, "wmy001");
        type(login, R.id.login_pwd_et, "123456");
        ((CheckBox) login.findViewById(R.id.login_cb)).setChecked(true);
        // With every local check met, the server alone judges the password, rejecting the old one
        // and accepting abc123.
        pick(login, "杭州仓");
        click(login, R.id.login_tv);
        waitUntil(() -> find("请输入密码") != null);
        type(login, R.id.login_pwd_et, "abc123");
        click(login, R.id.login_tv);
        assertTrue(follow(3000) instanceof MainActivity);
    }

    @Test
    public void switchWarehouse() {
        // Puts one item in the cart at 杭州仓 (uid 1, ha_id 1), switches to 宁波仓 on the select screen,
        // then checks that the cart there no longer holds it and that home, order and 我的 show the
        // new house.
        MainActivity main = login();
        tap("我的");
        tap("订货");
        RecyclerView goods = main.findViewById(R.id.order_right_rv);
        waitUntil(() -> goods.getChildCount() > 0);
        goods.getChildAt(0).findViewById(R.id.item_order_right_jia).performClick();
        // The cart add is an asynchronous request, so the backend is polled directly until it
        // holds the item.
        waitUntil(() -> api("warehouse_cart", "uid", "1", "ha_id", "1").contains("\"count\":1"));
        tap("首页");
        click(main, R.id.home_title_tv);
        Activity select = follow(1000);
        waitUntil(() -> find("当前库房") != null);
        assertEquals("杭州仓", current());
        // row climbs from the label to its list item, so the button clicked is the one in 宁波仓's
        // row.
        row(find("宁波仓")).findViewById(R.id.item_select_no_tv).performClick();
        idle();
        assertTrue(select.isFinishing());
        waitUntil(() -> !api("warehouse_cart", "uid", "1", "ha_id", "1").contains("\"count\":1"));
        // Runs main's pause and resume so its resume work happens as when the user comes back from
        // the closed select screen.
        returnTo(main);
        assertEquals("宁波仓", text(main, R.id.home_title_tv));
        tap("订货");
        assertNotNull(find("全部商品(宁波仓)"));
        waitUntil(() -> !main.findViewById(R.id.order_list_jiaobiao_tv).isShown());
        tap("我的");
        assertEquals("宁波仓", text(main, R.id.my_kufang));
        click(main, R.id.my_kufang_ll);
        Activity reopened = follow(1000);
        waitUntil(() -> ((RecyclerView) reopened.findViewById(R.id.select_house_rv)).getChildCount() > 0);
        assertEquals("宁波仓", current());
    }

    /** Back ends the process, so this runs the job in a JVM of its own and reads how that JVM ends. */
    @Test
    public void backTwiceLeaves() throws Exception {
        // Set only in the child JVM: the second back press must end the process, so reaching fail
        // means the app kept running.
        if (Boolean.getBoolean("wmy.child")) {
            MainActivity main = login();
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            // The parent looks for this marker to know the first press showed the hint before the
            // process ended.
            System.out.println("hint shown");
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("still running");
        }
        // Same Java installation, a 2 GB heap and the flag that sends the child into the branch
        // above.
        List<String> cmd = new ArrayList<>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-Xmx2g", "-Dwmy.child=true"));
        // Copies every robolectric.* system property so the child's Robolectric is set up like the
        // parent's.
        System.getProperties().forEach((k, v) -> {
            if (k.toString().startsWith("robolectric.")) cmd.add("-D" + k + "=" + v);
        });
        // AccountTest as the main class makes the child start in main.
        cmd.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), AccountTest.class.getName()));
        // Standard error is merged so a JUnit failure in the child reaches the assertion messages
        // through out.
        Process child = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = read(child.getInputStream());
        // Exit code 0 can only come from the process ending inside the back press, since main
        // exits with 1 once JUnit returns, whether the test passed or failed.
        assertEquals(out, 0, child.waitFor());
        assertTrue(out, out.contains("hint shown"));
    }

    public static void main(String[] a) {
        // Runs just backTwiceLeaves; control gets past this call only if the process survived the
        // second back press.
        new JUnitCore().run(Request.method(AccountTest.class, "backTwiceLeaves"));
        System.exit(1);
    }

    /** Taps a control by id, after the second the app's tap guard asks for. */
    private static void click(Activity a, int id) {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(AntiShake.class, "LAST")).clear();
        // idle lets the click's posted work run before the caller checks the screen.
        a.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * 温州仓 showing is taken as the sign the list has loaded; house can be any listed warehouse.
     */
    private static void pick(LoginActivity login, String house) {
        click(login, R.id.login_cangku_rl);
        waitUntil(() -> find("温州仓") != null);
        tap(house);
    }

    private static boolean ticked(String house) {
        return row(find(house)).findViewById(R.id.item_login_select_warehouse_iv).isShown();
    }

    private static String current() {
        // Reads the city text in the row that holds the 当前库房 label, that is, the house marked
        // current.
        return ((TextView) row(find("当前库房")).findViewById(R.id.item_select_house_city)).getText().toString();
    }

    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static void onlyError(int shown) {
        String[] errors = {"请输入账号", "请输入密码", "请阅读并同意服务条款和隐私协议", "请选择仓库"};
        // Index shown must be present and every other message absent; for onlyError(2) only the
        // agreement message may be found.
        for (int i = 0; i < errors.length; i++) assertEquals(errors[i], i == shown, find(errors[i]) != null);
    }

    private Activity page(String title, String path) {
        // The web screen must already have been started by the caller's tap.
        Activity web = Screens.follow();
        assertEquals(title, ((TitleBar) web.findViewById(R.id.webview_title)).gettitleContent());
        assertFalse(web.findViewById(R.id.iv_title_right).isShown());
        String url = webUrl(web);
        assertEquals(server.url() + path, url);
        // Fetches the URL again over HTTP to check the served page's title agrees with the title
        // bar.
        assertTrue(fetchText(url).contains("<title>" + title + "</title>"));
        return web;
    }

    /** The user comes back to a screen another one covered. */
    private static void returnTo(Activity a) {
        // performPause and performResume are hidden from the SDK, so they are called through
        // reflection with resume's flag and reason arguments.
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performResume", ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, ""));
        idle();
    }

    /** A backend whose version is newer than the app's, the update forced when force is "1". */
    private void newerBackend(String force) throws IOException {
        // 1.2.0 is newer than the v1.1.8 the 我的 tab shows; fluentPut returns the upgrade object so
        // put can follow on it.
        reseed(d -> d.getJSONObject("upgrade").fluentPut("version", "1.2.0").put("force", force));
    }

    private static String read(InputStream in) {
        try (Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole stream one token; next throws
            // NoSuchElementException if the stream is empty.
            return s.useDelimiter("\\A").next();
        }
    }
}
