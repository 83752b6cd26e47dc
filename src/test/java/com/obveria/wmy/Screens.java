package com.obveria.wmy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Test support: what the user sees in every window, top-most last, and waiting for the network. */
public final class Screens {
    private Screens() {
    }

    /** Root views of the windows on screen (activities and popups), in stacking order. */
    public static List<View> roots() {
        List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<View> shown = new ArrayList<>();
        for (View v : all) {
            Object window = v.getClass().getSimpleName().equals("DecorView") ? ReflectionHelpers.getField(v, "mWindow") : null;
            boolean finished = window != null && ((Window) window).getContext() instanceof Activity
                    && ((Activity) ((Window) window).getContext()).isFinishing();
            if (v.isShown() && !finished) shown.add(v);
        }
        return shown;
    }

    /** The shown view with exactly this text, searching the top-most window first; null if none. */
    public static TextView find(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            TextView t = find(roots.get(i), text);
            if (t != null) return t;
        }
        return null;
    }

    private static TextView find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the shown control with this text (or its nearest clickable parent) and lets the app react. */
    public static void tap(String text) {
        View v = find(text);
        if (v == null) throw new AssertionError("nothing on screen says " + text + "\n" + describe());
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** The texts and controls shown, one line each, window by window. */
    public static String describe() {
        StringBuilder sb = new StringBuilder();
        for (View root : roots()) {
            sb.append("== window\n");
            describe(root, sb, 1);
        }
        return sb.toString();
    }

    private static void describe(View v, StringBuilder sb, int depth) {
        if (!v.isShown()) return;
        String id = v.getId() > 0 && v.getId() >>> 24 == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
        boolean text = v instanceof TextView && ((TextView) v).getText().length() > 0;
        if (text || v.isClickable() || v instanceof EditText) {
            sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
            if (!id.isEmpty()) sb.append(" #").append(id);
            if (v.isClickable()) sb.append(" [tap]");
            if (text) sb.append(" \"").append(((TextView) v).getText()).append('"');
            else if (v instanceof EditText && ((EditText) v).getHint() != null) sb.append(" hint \"").append(((EditText) v).getHint()).append('"');
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describe(((ViewGroup) v).getChildAt(i), sb, depth + 1);
        }
    }

    /** Starts, as Android would, the activity the app asked for last; null when it asked for none. */
    public static Activity follow() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (i == null) return null;
        try {
            Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, as the device would while the backend answers, until the condition holds. */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; screen:\n" + describe());
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
