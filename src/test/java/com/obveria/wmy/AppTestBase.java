package com.obveria.wmy;

import static com.obveria.wmy.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.lzy.okgo.OkGo;
import com.obveria.wmy.activity.LoginActivity;
import com.obveria.wmy.activity.MainActivity;
import com.obveria.wmy.activity.SplashActivity;
import com.obveria.wmy.utils.AntiShake;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import server.BackendServer;

/** Every job test runs the app against a fresh backend replacement on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;

    @Before
    public void startBackend() throws IOException {
        server = BackendServer.start(0);
        System.setProperty("wmy.app_url", server.url());
        // the tap guard remembers taps in real time, across tests
        ((Map<?, ?>) ReflectionHelpers.getStaticField(AntiShake.class, "LAST")).clear();
    }

    @After
    public void stopBackend() {
        // no answer from this test's backend is handed to the next test's app
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        server.stop();
    }

    protected static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the app from its launcher activity and lets it run on by itself until it opens another screen. */
    protected static Activity launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        wait(1100);
        return follow(3000);
    }

    /** Waits (in app time) for the screen the app opens next. */
    protected static Activity follow(int millis) {
        for (int t = 0; t < millis; t += 100) {
            Activity next = Screens.follow();
            if (next != null) return next;
            wait(100);
        }
        Activity[] next = new Activity[1];
        waitUntil(() -> (next[0] = Screens.follow()) != null);
        return next[0];
    }

    /** Restarts the backend on a copy of its seed data that edit changes. */
    protected void reseed(Consumer<JSONObject> edit) throws IOException {
        JSONObject d = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8), Feature.OrderedField);
        edit.accept(d);
        Path f = Files.createTempFile("data", ".json");
        f.toFile().deleteOnExit();
        Files.write(f, d.toJSONString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = BackendServer.start(0, f.toString());
        System.setProperty("wmy.app_url", server.url());
    }

    /**
     * A load-more while the backend is down: its spinner stops. Back on the same seed, the next
     * load-more brings the page that failed, so the list reaches all rows.
     */
    protected void failedLoadMoreIsAskedForAgain(SmartRefreshLayout srl, Consumer<JSONObject> seed, IntSupplier rows, int all) throws IOException {
        server.stop();
        until(srl::autoLoadMore);
        settle(srl);
        reseed(seed);
        until(srl::autoLoadMore);
        until(() -> rows.getAsInt() == all);
    }

    /** Lets app time run on, 100 ms at a time, until done holds: a pull, say, is taken once the layout has settled from the last one. */
    protected static void until(BooleanSupplier done) {
        waitUntil(() -> {
            wait(100);
            return done.getAsBoolean();
        });
    }

    /** Lets app time run until the layout's spinners have stopped. */
    protected static void settle(SmartRefreshLayout srl) {
        until(() -> srl.getState() == RefreshState.None);
    }

    /** The user waits a second: the app's tap guards drop a repeat within one second of the wall clock. */
    protected static void later() {
        wait(1100);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A first start: consent given in the dialog, then the login screen. */
    protected static LoginActivity launchToLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        wait(1100);
        tap("同意");
        return (LoginActivity) follow(3000);
    }

    /** Logs in on the login screen as a user does: account, password, agreement, warehouse, then 登录. */
    protected static Activity submitLogin(LoginActivity login, String account, String password, String house) {
        ((EditText) login.findViewById(R.id.login_num_et)).setText(account);
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText(password);
        ((CheckBox) login.findViewById(R.id.login_cb)).setChecked(true);
        login.findViewById(R.id.login_cangku_rl).performClick();
        waitUntil(() -> find(house) != null);
        tap(house);
        login.findViewById(R.id.login_tv).performClick();
        return follow(3000);
    }

    /** The main screen of a store owner logged in as wmy001 at 杭州仓. */
    protected static MainActivity login() {
        return (MainActivity) submitLogin(launchToLogin(), "wmy001", "123456", "杭州仓");
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The address the screen's web view was asked to load. */
    protected static String webUrl(Activity a) {
        return a.<com.tencent.smtt.sdk.WebView>findViewById(R.id.webview_wv).getUrl();
    }

    /** What the backend answers to a GET of url. */
    protected static byte[] fetch(String url) {
        return http(url, null);
    }

    /** The page at url, as text. */
    protected static String fetchText(String url) {
        return new String(fetch(url), StandardCharsets.UTF_8);
    }

    /** What the backend answers, as text, to a POST of the form's name/value pairs to /api/name. */
    protected String api(String name, String... form) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            b.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
        }
        return new String(http(server.url() + "/api/" + name, b.toString()), StandardCharsets.UTF_8);
    }

    /** The obj list the backend answers at /api/name. */
    protected JSONArray obj(String name, String... form) {
        return JSON.parseObject(api(name, form)).getJSONArray("obj");
    }

    private static byte[] http(String url, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (form != null) {
                c.setDoOutput(true);
                try (OutputStream o = c.getOutputStream()) {
                    o.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
