package com.obveria.wmy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.obveria.wmy.activity.SplashActivity;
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
    public static void main(String[] args) throws Exception {
        BackendServer server = BackendServer.start(Integer.getInteger("port", 0));
        System.setProperty("wmy.app_url", server.url());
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
        return screen;
    }
}
