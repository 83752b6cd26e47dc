/*
 * Robolectric tests that drive the app's notification list, push clicks, profile page and settings
 * screens against a local backend that each test can reseed. Each test logs in, moves between
 * screens by tapping visible text, follows the activities that get started, and checks views,
 * toasts and the backend's own records. Seed edits such as addPushes go through reseed before the
 * app loads the data. The private helpers at the end read notification rows, the model Glide was
 * given and the level card's drawables. resume brings a screen back after the one above it closes,
 * so that screen reloads as it would on a device.
 */
package com.obveria.wmy;

import static com.obveria.wmy.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obveria.wmy.activity.AddressDetailsActivity;
import com.obveria.wmy.activity.ContactUsActivity;
import com.obveria.wmy.activity.MainActivity;
import com.obveria.wmy.activity.MyOrderActivity;
import com.obveria.wmy.activity.SplashActivity;
import com.obveria.wmy.activity.webview.CustomerServiceActivity;
import com.obveria.wmy.activity.webview.LevelDetailsActivity;
import com.obveria.wmy.activity.webview.OrderDetailsActivity;
import com.obveria.wmy.activity.webview.PushDetailsActivity;
import com.obveria.wmy.activity.webview.WebViewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Notifications, push, profile and settings, on a screen tall enough to show a whole page of rows. */
@Config(qualifiers = "h2000dp")
public class ProfileTest extends AppTestBase {
    @Test
    public void notificationListPagesRefreshesAndShowsUnread() throws IOException {
        // Adds seven pushes of type "2" with ids 6 to 12, which fill the first page, so the oldest
        // title only arrives with load-more.
        reseed(d -> addPushes(d, 7, "2"));
        MainActivity main = login();
        tap("消息");
        waitUntil(() -> find("端午节发货安排") != null);
        assertNull(find("新品气泡水上市"));
        assertEquals("客服消息", type("客服回复"));
        assertEquals("订单状态", type("订单审核通过"));
        assertEquals("通知公告", type("端午节发货安排"));
        assertEquals(View.VISIBLE, dot("端午节发货安排"));
        SmartRefreshLayout srl = main.findViewById(R.id.notify_srl);
        RecyclerView rv = main.findViewById(R.id.notify_rv);
        // The seed edit is passed again with a way to read the adapter's row count, so load-more
        // can be made to fail and then be asked for again until the list reaches the expected
        // count.
        failedLoadMoreIsAskedForAgain(srl, d -> addPushes(d, 7, "2"), () -> rv.getAdapter().getItemCount(), 12);
        waitUntil(() -> find("新品气泡水上市") != null);
        View row = row("新品气泡水上市");
        assertEquals("新品消息", type("新品气泡水上市"));
        assertEquals("2025-05-10 10:00:00", ((TextView) row.findViewById(R.id.item_notify_time)).getText().toString());
        assertEquals("新品气泡水开放预定，欢迎订购。", ((TextView) row.findViewById(R.id.item_notify_order_num)).getText().toString());
        assertEquals(View.VISIBLE, dot("新品气泡水上市"));
        assertEquals(View.GONE, dot("五月备货提醒"));
        fetch(server.url() + "/static/push.html?id=3"); // read elsewhere: the page marks it read
        // until retries autoRefresh until the refresh starts. The three-second wait then lets the
        // reload finish.
        until(srl::autoRefresh);
        wait(3000);
        // A refresh reloads only the first page, so the row that came from load-more drops out.
        // Marking push 3 read on the server clears its dot, and the next check shows that push 3
        // is the row whose dot is asserted.
        waitUntil(() -> find("新品气泡水上市") == null);
        assertEquals(View.GONE, dot("端午节发货安排"));
    }

    @Test
    public void notificationOpensTheScreenOfItsTypeAndOtherTypesNothing() throws Exception {
        reseed(d -> {
            addPushes(d, 1, "5");
            // addPushes gives push 6 type "5", and push 7 has no type field at all, so both rows
            // show an empty type label.
            d.getJSONArray("pushes").add(JSON.parseObject("{'id':'7','uid':'1','title':'无类型通知','datetime':'2025-06-01 09:00:00','is_read':'1'}"));
        });
        MainActivity main = login();
        tap("消息");
        waitUntil(() -> find("通知6") != null);
        assertEquals("", type("通知6"));
        assertEquals("", type("无类型通知"));
        // Each row holds a title to tap, the activity that tap must start, and the URL path that
        // activity is expected to load.
        Object[][] rows = {{"新品气泡水上市", PushDetailsActivity.class, "/static/push.html?id=2"}, {"五月备货提醒", PushDetailsActivity.class, "/static/push.html?id=1"},
                {"订单审核通过", OrderDetailsActivity.class, "/static/order.html?wo_id=1002&push_id=4"}, {"客服回复", CustomerServiceActivity.class, "/static/kefu.html?push_id=5"}};
        for (Object[] r : rows) {
            // Without this pause, the app's tap guard would swallow a tap that comes within a
            // second of the previous one.
            later();
            tap((String) r[0]);
            Activity a = Screens.follow();
            assertEquals(r[1], a.getClass());
            assertEquals(server.url() + r[2], webUrl(a));
            fetch(webUrl(a)); // the page load that Robolectric's WebView doesn't make
            a.finish();
            // main is paused and resumed, so it reloads the list and the server-side read mark
            // shows up as a hidden dot.
            resume(main);
        }
        waitUntil(() -> dot("客服回复") == View.GONE);
        assertEquals("1", pushRead("5"));
        for (String other : new String[] {"通知6", "无类型通知"}) {
            later();
            tap(other);
            // A null next activity means tapping a type-5 or untyped row started no screen.
            assertNull(shadowOf(app()).getNextStartedActivity());
        }
    }

    @Test
    public void tappedPushOpensTheScreenOfItsType() {
        login();
        Object[][] pushes = {{"1", "/static/push.html?id=2", PushDetailsActivity.class}, {"2", "/static/push.html?id=3", PushDetailsActivity.class},
                {"3", "/static/order.html?wo_id=1002&push_id=4", MyOrderActivity.class}, {"4", "/static/kefu.html?push_id=5", CustomerServiceActivity.class}, {"5", "", null}, {null, "", null}};
        for (Object[] p : pushes) {
            UMessage msg = new UMessage();
            msg.extra.put("type", (String) p[0]);
            msg.extra.put("url", server.url() + p[1]);
            // Every message carries push id 5. Clicking alone leaves it unread ("0" below); only
            // loading the customer-service page marks it read.
            msg.extra.put("id", "5");
            PushAgent.getInstance(app()).getNotificationClickHandler().dealWithCustomAction(app(), msg);
            Activity splash = Screens.follow();
            assertEquals(SplashActivity.class, splash.getClass());
            // The splash screen is started with tag 1 and must hand over to MainActivity within
            // three seconds before the push's own screen opens.
            assertEquals(1, splash.getIntent().getIntExtra("tag", 0));
            assertEquals(MainActivity.class, follow(3000).getClass());
            Activity next = Screens.follow();
            // Type 5 and a null type leave MainActivity as the last screen. A type-3 order push
            // opens MyOrderActivity here, where the list row opened OrderDetailsActivity.
            assertEquals(p[2], next == null ? null : next.getClass());
            // The URL is checked only when the opened screen is a WebViewActivity.
            if (next instanceof WebViewActivity) assertEquals(server.url() + p[1], webUrl(next));
        }
        assertEquals("0", pushRead("5"));
        fetch(server.url() + "/static/kefu.html?push_id=5"); // the customer-service page as it loads
        assertEquals("1", pushRead("5"));
    }

    @Test
    public void profileSummary() {
        MainActivity main = login();
        tap("我的");
        waitUntil(() -> find("加盟编号：WMY0001") != null);
        // The avatar is compared through the URL Glide was given, since Robolectric decodes no
        // real image.
        assertEquals(server.url() + "/files/avatar.png", shown(main.findViewById(R.id.my_civ)));
        for (String s : new String[] {"¥ 520.00", "当前消费¥1428.00，距离下一级还需消费¥3572.00", "全部(4)", "未审核(1)", "已审核(3)"}) assertNotNull(s, find(s));
        assertCard(main, R.mipmap.my_vip_bg, R.mipmap.v1, R.mipmap.v2);
        assertEquals(10, ((ProgressBar) main.findViewById(R.id.my_pb)).getProgress());
    }

    @Test
    public void levelCardPerLevelAndTheTopLevelText() throws IOException {
        MainActivity main = login();
        tap("我的");
        // Each row holds a level, the card background, the start icon and the end icon. At level 3
        // both icons are v3 because there is no next level.
        int[][] cards = {{0, R.mipmap.my_vip_bg, R.mipmap.v0, R.mipmap.v1}, {2, R.mipmap.my_vip_bg_v2, R.mipmap.v2, R.mipmap.v3}, {3, R.mipmap.my_vip_bg_v3, R.mipmap.v3, R.mipmap.v3}};
        for (int[] c : cards) {
            reseed(d -> {
                JSONArray levels = d.getJSONArray("levels");
                // Levels up to c[0] get a minimum the user's spend of 1428.00 reaches, and the
                // rest need 99999. The next level is therefore always 99999 away: 99999 − 1428.00
                // = 98571.00.
                for (int i = 0; i < 4; i++) levels.getJSONObject(i).put("min", i <= c[0] ? i : 99999);
            });
            ((SmartRefreshLayout) main.findViewById(R.id.my_srl)).autoRefresh();
            wait(3000);
            ImageView start = main.findViewById(R.id.my_vip_start_iv);
            String line = c[0] == 3 ? "已完成该等级消费" : "当前消费¥1428.00，距离下一级还需消费¥98571.00";
            // the layout's own start icon is v0: the card counts once the line under it has come too
            waitUntil(() -> shadowOf(start.getDrawable()).getCreatedFromResId() == c[2] && find(line) != null);
            assertCard(main, c[1], c[2], c[3]);
            wait(2000); // the spinner closes before the next pull
        }
        // After the last pass the user is at the top level, so the bar is full.
        assertEquals(100, ((ProgressBar) main.findViewById(R.id.my_pb)).getProgress());
        // With the backend gone, the pull to refresh fails and the error toast is expected.
        server.stop();
        SmartRefreshLayout srl = main.findViewById(R.id.my_srl);
        until(srl::autoRefresh);
        settle(srl);
        assertEquals("网络错误,请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void levelPage() {
        login();
        tap("我的");
        tap("查看等级特权 >");
        Activity level = Screens.follow();
        assertEquals(LevelDetailsActivity.class, level.getClass());
        // uid=1 is the logged-in account's id.
        assertEquals(server.url() + "/static/level.html?uid=1", webUrl(level));
    }

    @Test
    public void changeAvatar() throws IOException {
        MainActivity main = login();
        tap("我的");
        tap("设置");
        Activity setting = Screens.follow();
        // Both permissions are granted up front, so tapping the avatar goes straight to the
        // picker.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap("头像");
        Activity picker = Screens.follow();
        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        // The image is 60 by 40, so a 40 by 40 cut out of it is a true 1:1 crop.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        // The picker receives the photo as the result of the activity it started. Its own result
        // is then handed on to the settings screen.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(setting).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // uCrop's screen cannot load its image here (Robolectric closes its file descriptor through java.io, not opened to it by
        // this JVM's flags), so its result is delivered as uCrop does: a 1:1 crop written to the output the app asked for.
        Intent crop = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The defaults 0 and 1 differ, so a crop intent missing either ratio extra fails here.
        assertEquals(crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1), 0);
        File in = new File(crop.<Uri>getParcelableExtra(UCrop.EXTRA_INPUT_URI).getPath()), out = new File(UCrop.getOutput(crop).getPath());
        // The crop input must hold the photo's exact bytes.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(in.toPath()));
        // Columns 10 to 49 at full height give the centred 40 by 40 square.
        ImageIO.write(ImageIO.read(in).getSubimage(10, 0, 40, 40), "jpg", out);
        shadowOf(setting).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, UCrop.getOutput(crop)));
        // The model changes to an /upload/ address only after the cropped file has been uploaded.
        waitUntil(() -> shown(setting.findViewById(R.id.setting_civ)).contains("/upload/"));
        String url = shown(setting.findViewById(R.id.setting_civ));
        // The server must serve back the cropped bytes unchanged.
        assertArrayEquals(Files.readAllBytes(out.toPath()), fetch(url));
        setting.findViewById(R.id.iv_title_left).performClick();
        resume(main);
        // Resuming the profile page makes it reload the account, which picks up the new avatar
        // URL.
        waitUntil(() -> url.equals(shown(main.findViewById(R.id.my_civ))));
    }

    @Test
    public void changePhoneRefusesAnEmptyNumber() {
        login();
        tap("我的");
        tap("设置");
        Activity setting = Screens.follow();
        tap("联系电话");
        Activity edit = Screens.follow();
        EditText phone = edit.findViewById(R.id.setting_phone_et);
        assertEquals("13800000001", phone.getText().toString());
        // A lone space must count as empty, so the number is checked after trimming.
        phone.setText(" ");
        tap("保存");
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        phone.setText("13912345678");
        // The second save comes right after the first tap, so later is needed for the tap guard to
        // let it through.
        later();
        tap("保存");
        waitUntil(edit::isFinishing);
        resume(setting);
        assertEquals("13912345678", text(setting, R.id.setting_phone_tv));
        // A fresh login response carries the new number, which shows the server stored it and not
        // only the screen.
        assertTrue(api("login", "account", "wmy001", "password", "123456", "ha_id", "1").contains("\"shop_phone\":\"13912345678\""));
    }

    @Test
    public void deliveryAddress() {
        login();
        tap("我的");
        tap("设置");
        Screens.follow();
        tap("送货地址");
        Activity address = Screens.follow();
        assertEquals(AddressDetailsActivity.class, address.getClass());
        waitUntil(() -> find("浙江省杭州市西湖区文三路100号") != null);
        assertEquals("13800000001", text(address, R.id.address_phone_right_tv));
        assertEquals("张三", text(address, R.id.address_peopel_right_tv));
    }

    @Test
    public void contactUs() {
        login();
        tap("我的");
        tap("联系我们");
        assertEquals(ContactUsActivity.class, Screens.follow().getClass());
        waitUntil(() -> find("销售部") != null);
        for (String s : new String[] {"王经理  0571-88880001", "客服部", "刘小姐  400-800-1234", "物流部", "陈师傅  0571-88880003"}) assertNotNull(s, find(s));
    }

    @Test
    public void aboutUs() {
        login();
        tap("我的");
        tap("关于我们");
        Activity about = Screens.follow();
        assertEquals(WebViewActivity.class, about.getClass());
        assertEquals("关于我们", text(about, R.id.tv_title_content));
        assertEquals(server.url() + "/api/about_detail", webUrl(about));
        // The about page hides the title bar's right-hand button.
        assertFalse(about.findViewById(R.id.iv_title_right).isShown());
    }

    @Test
    public void clearCache() throws IOException {
        MainActivity main = login();
        // 2 << 20 is 2,097,152 bytes (2 MB), enough for the cache size to be shown in MB.
        Files.write(new File(app().getCacheDir(), "big").toPath(), new byte[2 << 20]);
        tap("我的");
        TextView size = main.findViewById(R.id.my_cache_tv);
        assertTrue(size.getText().toString(), size.getText().toString().endsWith("MB"));
        tap("清除缓存");
        tap("确定");
        assertEquals("清理缓存成功", ShadowToast.getTextOfLatestToast());
        // After clearing, the size no longer ends in MB.
        assertFalse(size.getText().toString(), size.getText().toString().endsWith("MB"));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Restarts the backend replacement on data.json as edited. */

    private static void addPushes(JSONObject d, int n, String type) {
        // Ids start at 6, after the seeded pushes. Every added push is stored with is_read '1'.
        for (int i = 6; i < 6 + n; i++) {
            d.getJSONArray("pushes").add(JSON.parseObject("{'id':'" + i + "','uid':'1','type':'" + type + "','title':'通知" + i
                    + "','datetime':'2025-06-01 09:00:00','description':'','is_read':'1'}"));
        }
    }

    /** Lets the app's one-second tap guards pass: they read System.currentTimeMillis, the wall clock here. */

    private static View row(String title) {
        // The row is taken to be the title view's direct parent.
        return (View) find(title).getParent();
    }

    /**
     * Only the first page of push_list is searched, and null is returned when the id is not on it.
     */
    private String pushRead(String id) {
        for (Object x : obj("push_list", "uid", "1", "page", "1")) {
            if (((JSONObject) x).getString("id").equals(id)) return ((JSONObject) x).getString("is_read");
        }
        return null;
    }

    private static int dot(String title) {
        return row(title).findViewById(R.id.item_notify_iv).getVisibility();
    }

    private static String type(String title) {
        return ((TextView) row(title).findViewById(R.id.item_notify_type)).getText().toString();
    }

    /** The address Glide was asked to show in this view. */
    private static String shown(View v) {
        // Glide keeps its request target in the view's tag, and the target's model field is the
        // address it loads. The cast selects String.valueOf(Object), so a null model reads as
        // "null" rather than throwing.
        return String.valueOf((Object) ReflectionHelpers.getField(v.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag), "model"));
    }

    /**
     * Compares the resource ids the card's background and both icons were created from.
     */
    private static void assertCard(Activity a, int bg, int start, int end) {
        assertEquals(bg, shadowOf(a.findViewById(R.id.my_vip_bg_ll).getBackground()).getCreatedFromResId());
        assertEquals(start, shadowOf(((ImageView) a.findViewById(R.id.my_vip_start_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(end, shadowOf(((ImageView) a.findViewById(R.id.my_vip_end_iv)).getDrawable()).getCreatedFromResId());
    }

    /** The screen under a closed one comes to the front again, as Android pauses and resumes it. */
    private static void resume(Activity a) {
        // The pause comes first so the activity is in a state where performResume runs its resume
        // callbacks. idle then runs whatever the resume posted.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performResume", ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        idle();
    }
}
