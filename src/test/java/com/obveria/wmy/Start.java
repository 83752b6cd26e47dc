package com.obveria.wmy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import com.obveria.wmy.activity.SplashActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.BackendServer;

/**
 * The start command (README): starts the backend replacement on 127.0.0.1, points the app at it and runs the app
 * under Robolectric from its launcher activity, printing each screen it reaches. -Dstart.taps=同意,... taps those
 * texts in turn, as a user would. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static int shots;

    public static void main(String[] args) throws Exception {
        BackendServer server = BackendServer.start(Integer.getInteger("port", 0));
        System.setProperty("wmy.app_url", server.url());
        // real drawing needs Robolectric's native graphics, which it ships for x86_64 only
        if (System.getProperty("os.arch").matches("amd64|x86_64")) System.setProperty("robolectric.graphicsMode", "NATIVE");
        System.out.println("backend: " + server.url());
        for (Failure f : JUnitCore.runClasses(Start.class).getFailures()) System.out.println(f.getTrace());
        server.stop();
        System.exit(0);
    }

    @Test
    public void run() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        screen = settle(screen);
        for (String text : System.getProperty("start.taps", "").split(",")) {
            if (text.isEmpty()) continue;
            System.out.println(">> tap " + text);
            Screens.tap(text);
            screen = settle(screen);
        }
    }

    /** Lets the app run on (timers, network, the screens it opens by itself) and prints where it stands. */
    private static Activity settle(Activity screen) {
        for (int i = 0; i < 10; i++) {
            long end = System.currentTimeMillis() + 300;
            while (System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Activity next = Screens.follow();
            if (next != null) screen = next;
        }
        System.out.println("screen: " + screen.getClass().getName());
        System.out.print(Screens.describe());
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) save(screen);
        return screen;
    }

    /** Draws the windows on screen, top-most last, into target/screen-N.png. */
    private static void save(Activity screen) {
        View top = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : Screens.roots()) {
            int gravity = ((WindowManager.LayoutParams) root.getLayoutParams()).gravity;
            float y = (gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? top.getHeight() - root.getHeight()
                    : (gravity & Gravity.TOP) == Gravity.TOP ? root.getTop() : (top.getHeight() - root.getHeight()) / 2f;
            canvas.save();
            canvas.translate((top.getWidth() - root.getWidth()) / 2f, y);
            root.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screen-" + ++shots + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("picture: " + file.getAbsolutePath());
        } catch (IOException e) {
            System.out.println("no picture: " + e);
        }
    }
}
