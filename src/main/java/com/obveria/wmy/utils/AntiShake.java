package com.obveria.wmy.utils;

import java.util.HashMap;
import java.util.Map;

public class AntiShake {
    private static final long WINDOW = 1000;
    private static final Map<Object, Long> LAST = new HashMap<>();

    /**
     * True when the same key was accepted less than 1000 ms ago (a repeat to drop).
     */
    public static boolean check(Object key) {
        long now = System.currentTimeMillis();
        Long last = LAST.get(key);
        if (last != null && now - last < WINDOW) {
            return true;
        }
        LAST.put(key, now);
        return false;
    }
}
