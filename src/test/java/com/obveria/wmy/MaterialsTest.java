/*
 * Robolectric tests of the materials download area. Each test logs in, opens the two-column
 * materials grid from the home module, and follows an entry into its picture, video, audio or zip
 * detail screen. It then checks what the app starts, shows and toasts, and what it writes under
 * external storage. Saved bytes are compared with what the test server serves for the same url.
 * The failed-download and refused-permission cases check that no file and no "下载中" dialog are left
 * behind. The helpers must run in order: toList first, then open on a grid entry, then play or
 * downloadFirstRow on that detail screen.
 */
package com.obveria.wmy;

import static com.obveria.wmy.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PermissionGroupInfo;
import android.content.res.Resources;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cc.shinichi.library.view.ImagePreviewActivity;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obveria.wmy.activity.*;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.IntSupplier;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MaterialsTest extends AppTestBase {
    /**
     * The full toast text after a finished download. downloadFirstRow compares with equals, so a
     * toast that went on to add the file name would not match.
     */
    private static final String SAVED = "保存成功:storage/emulated/0/Download/";

    /**
     * Each grid entry must start its own detail class, carrying the entry's title and its id ("1"
     * to "4") as extras. getNextStartedActivity removes the intent it returns, so each pass of the
     * loop sees only the start caused by its own tap.
     */
    @Test
    public void browseMaterialsOpensTheDetailScreenOfEachKind() {
        Activity list = toList();
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) list.findViewById(R.id.mater_download_rv)).getLayoutManager()).getSpanCount());
        Object[][] entries = {{"新品海报", MaterialsPicDownloadDetailsActivity.class, "1"}, {"门店宣传视频", MaterialsVideoDownloadDetailsActivity.class, "2"},
                {"店内广播音频", MaterialsAudioDownloadDetailsActivity.class, "3"}, {"陈列指南资料包", MaterialsZipDownloadDetailsActivity.class, "4"}};
        for (Object[] e : entries) {
            // Pauses before every tap, so the grid does not drop the second and later taps as
            // repeats.
            later();
            tap((String) e[0]);
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) e[1]).getName(), i.getComponent().getClassName());
            assertEquals(e[2], i.getStringExtra("download_p_id"));
            assertEquals(e[0], i.getStringExtra("download_title"));
        }
    }

    @Test
    public void aFailedLoadMoreOfMaterialsIsAskedForAgain() throws IOException {
        // Adds seven picture materials to the seeded backend data. The list first fills to a page
        // of 10 rows, and 11 is the count the shared helper expects once the page it asked for
        // again arrives.
        Consumer<JSONObject> seed = d -> {
            for (int i = 0; i < 7; i++) d.getJSONArray("materials").add(new JSONObject().fluentPut("id", "10" + i).fluentPut("title", "素材" + i).fluentPut("type", "pic"));
        };
        reseed(seed);
        Activity list = toList();
        // Counts the adapter's data rather than child views, so rows the grid has not laid out are
        // counted too.
        IntSupplier rows = () -> ((BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.mater_download_rv)).getAdapter()).getData().size();
        waitUntil(() -> rows.getAsInt() == 10);
        failedLoadMoreIsAskedForAgain(list.findViewById(R.id.mater_download_srl), seed, rows, 11);
    }

    @Test
    public void pictureMaterialsPreviewSaveOneAndSaveAll() throws IOException {
        grant();
        toList();
        // A picture entry shows three pictures in three columns.
        Activity pic = open("新品海报", R.id.mater_dl_rv);
        RecyclerView rv = pic.findViewById(R.id.mater_dl_rv);
        assertEquals(3, rv.getChildCount());
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // A plain tap on the second picture starts the preview with all three urls, in row order,
        // and index 1.
        rv.getChildAt(1).performClick();
        Intent preview = shadowOf(pic).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList(url("mp1.png"), url("mp2.png"), url("mp3.png")), preview.getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES));
        assertEquals(1, preview.getIntExtra(ImagePreviewActivity.EXTRA_INDEX, -1));

        // Pauses so the next press is not dropped as a repeat of the tap above.
        later();
        View third = rv.getChildAt(2);
        long t = SystemClock.uptimeMillis();
        // The DOWN and UP events share the down time t, while UP carries the clock read after the
        // wait, so the press spans that wait and the row treats it as a long press.
        third.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wait(1000);
        third.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertNotNull(find("保存到手机"));
        // The long press must open only the save dialog, never the preview as well.
        assertNull("a long press opens no preview", shadowOf(pic).getNextStartedActivity());
        // Snapshots the gallery folder, so removeAll below leaves only the file this save adds.
        List<File> before = camera();
        tap("确定");
        waitUntil(() -> "图片保存图库成功".equals(ShadowToast.getTextOfLatestToast()));
        List<File> one = camera();
        one.removeAll(before);
        assertEquals(1, one.size());
        // The single new file has the wmyNNN.png form and the same bytes as mp3.png, the third
        // picture, which was the one long-pressed.
        assertTrue(one.get(0).getName().matches("wmy\\d+\\.png"));
        assertArrayEquals(fetch(url("mp3.png")), Files.readAllBytes(one.get(0).toPath()));

        later();
        before = camera();
        tap("全部保存");
        // Toast counts add up over the whole test. One toast came from the single save, and "全部保存"
        // adds one per picture, so 1 + 3 = 4 means every save has reported.
        waitUntil(() -> ShadowToast.shownToastCount() == 4);
        List<File> all = camera();
        all.removeAll(before);
        assertEquals(3, all.size());
        for (File f : all) assertTrue(f.getName().matches("wmy\\d+\\.png") && f.length() > 0);
    }

    @Test
    public void videoAndAudioMaterialsPlayAndDownload() throws IOException {
        grant();
        toList();
        Activity video = open("门店宣传视频", R.id.download_video_rv);
        // Plays the second row but downloads the first, so the player url (v2.avi) and the saved
        // file (v1.avi) come from different rows.
        play("陈列示范", "v2.avi");
        downloadFirstRow();
        assertArrayEquals(fetch(url("v1.avi")), Files.readAllBytes(download("v1.avi").toPath()));
        // The progress dialog must be gone once the download has finished.
        assertNull(find("下载中"));

        // Closes the video screen so the next tap lands on the grid again.
        video.finish();
        later();
        open("店内广播音频", R.id.download_audio_rv);
        play("促销广播", "a2.wav");
        downloadFirstRow();
        assertArrayEquals(fetch(url("a1.wav")), Files.readAllBytes(download("a1.wav").toPath()));
    }

    @Test
    public void zipMaterialsDownload() throws IOException {
        grant();
        toList();
        open("陈列指南资料包", R.id.download_zip_rv);
        downloadFirstRow();
        assertArrayEquals(fetch(url("z1.zip")), Files.readAllBytes(download("z1.zip").toPath()));
        assertNull(find("下载中"));
    }

    @Test
    public void downloadAnswered404ToastsFailureAndLeavesNoFile() {
        // Removes the zip and video files from the test server's private file map, read by
        // reflection. Their downloads then get the server's failure answer.
        grant();
        ((Map<?, ?>) ReflectionHelpers.getField(server, "files")).keySet().removeAll(Arrays.asList("z1.zip", "v1.avi"));
        toList();
        Activity zip = open("陈列指南资料包", R.id.download_zip_rv);
        tap("下载");
        waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(find("下载中"));
        // A failed download must leave no partial file in Download.
        assertFalse(download("z1.zip").exists());

        zip.finish();
        later();
        open("门店宣传视频", R.id.download_video_rv);
        tap("下载");
        // The zip failure already gave one toast, so a second toast is the video's answer. Its
        // text is checked on the next line.
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertNull(find("下载中"));
        assertFalse(download("v1.avi").exists());
    }

    @Test
    public void refusedPermissionStartsNoDownload() {
        // Registers the storage permission group with a system label, so the app's rationale
        // dialog can name the group.
        PermissionGroupInfo storage = new PermissionGroupInfo();
        storage.name = "android.permission-group.STORAGE";
        storage.labelRes = Resources.getSystem().getIdentifier("permgrouplab_storage", "string", "android");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionGroupInfo(storage);
        // Makes the app take its rationale path after a denial, so the dialog checked below
        // appears.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        toList();
        Activity zip = open("陈列指南资料包", R.id.download_zip_rv);
        tap("下载");
        ShadowActivity.PermissionsRequest asked = shadowOf(zip).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        // Answers the request with -1, PackageManager.PERMISSION_DENIED.
        zip.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        idle();
        assertNotNull(find("即将申请的权限是程序必须依赖的权限"));
        tap("取消");
        later();
        idle();
        assertNull(find("下载中"));
        // Cancelling the dialog must start nothing. There is no progress dialog, no toast of any
        // kind and no file.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(download("z1.zip").exists());
    }

    /** The user waits a second: the app's tap guards drop a repeat within one, on the wall clock. */

    private static void grant() {
        // Grants the write permission up front, so download taps skip the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The materials grid, reached from the home module 素材下载. */
    private static Activity toList() {
        login();
        waitUntil(() -> find("素材下载") != null);
        tap("素材下载");
        Activity list = follow(3000);
        // Waits for the grid's last entry, so all four entries are on screen before a test taps
        // one.
        waitUntil(() -> find("陈列指南资料包") != null);
        return list;
    }

    /** The detail screen of a grid entry, once its rows are shown. */
    private static Activity open(String entry, int rows) {
        tap(entry);
        Activity detail = follow(1000);
        // Waits until the detail list has rows, meaning its data has arrived.
        waitUntil(() -> ((RecyclerView) detail.findViewById(rows)).getChildCount() > 0);
        return detail;
    }

    /** Taps a row: the player opens on its file with its title. */
    private void play(String row, String file) {
        tap(row);
        Activity player = follow(1000);
        // The player receives the row's file url in the "down_video_url" extra and shows the row
        // title in its title view.
        assertEquals(url(file), player.getIntent().getStringExtra("down_video_url"));
        assertEquals(row, ((StandardGSYVideoPlayer) player.findViewById(R.id.video_player)).getTitleTextView().getText().toString());
        player.finish();
    }

    private static void downloadFirstRow() {
        // Records the toast count first. The second download in a test gives the same SAVED text,
        // and without this the toast left from the first download would end the wait at once.
        int shown = ShadowToast.shownToastCount();
        tap("下载");
        waitUntil(() -> ShadowToast.shownToastCount() > shown && SAVED.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String url(String name) {
        return server.url() + "/files/" + name;
    }

    /** The files in the gallery folder the app saves pictures to. */
    private static List<File> camera() {
        // listFiles returns null while the folder does not exist yet. The result is copied into an
        // ArrayList so callers can call removeAll on it.
        File[] l = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        return new ArrayList<>(l == null ? Collections.emptyList() : Arrays.asList(l));
    }

    private static File download(String name) {
        // The file path where a download of this name is expected.
        return new File(Environment.getExternalStorageDirectory(), "Download/" + name);
    }
}
