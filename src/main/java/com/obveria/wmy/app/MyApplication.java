/*
 * Holds the application context in a static field and exposes user settings stored in the private
 * "user_pf" SharedPreferences file. onCreate records the context first, so UserPF, which reaches
 * the preferences through that context, works from then on; it then initialises OkGo and starts
 * push only when the stored privacy flag is true. UserPF writes each value synchronously with
 * commit. Its string reads return an empty string rather than null for absent keys, and its two
 * boolean reads default to false.
 */
package com.obveria.wmy.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;
import com.obveria.wmy.push.PushHelper;

public class MyApplication extends Application {
    /**
     * Null until onCreate runs, and every UserPF method reads the preferences through this field,
     * so none of them can be used before then.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate and before readYinSi below, because that read goes
        // through this field.
        context = this;
        super.onCreate();
        OkGo.getInstance().init(this);
        // Push is set up only once privacy consent is stored.
        if (UserPF.readYinSi()) {
            PushHelper.init(this);
        }
    }

    /**
     * The stored user settings, kept in SharedPreferences.
     */
    public static class UserPF {
        private static SharedPreferences sp() {
            // Looked up on each call rather than cached; MODE_PRIVATE keeps the file readable only
            // by this app.
            return context.getSharedPreferences("user_pf", Context.MODE_PRIVATE);
        }

        private static void put(String key, String value) {
            // commit writes synchronously on the calling thread, and its boolean result is
            // ignored.
            sp().edit().putString(key, value).commit();
        }

        private static String get(String key) {
            // Absent keys read as the empty string, so readers get "" rather than null.
            return sp().getString(key, "");
        }

        public static void saveIsLogin(boolean value) {
            sp().edit().putBoolean("is_login", value).commit();
        }

        public static boolean readIsLogin() {
            return sp().getBoolean("is_login", false);
        }

        /**
         * Privacy consent flag, read in onCreate to decide whether push is initialised.
         */
        public static void saveYinSi(boolean value) {
            sp().edit().putBoolean("yin_si", value).commit();
        }

        public static boolean readYinSi() {
            return sp().getBoolean("yin_si", false);
        }

        public static void saveUserId(String value) {
            put("user_id", value);
        }

        public static String readUserId() {
            return get("user_id");
        }

        public static void saveHeader(String value) {
            put("header", value);
        }

        public static String readHeader() {
            return get("header");
        }

        public static void saveKeFuUrl(String value) {
            put("kefu_url", value);
        }

        public static String readKeFuUrl() {
            return get("kefu_url");
        }

        public static void saveUserName(String value) {
            put("user_name", value);
        }

        public static String readUserName() {
            return get("user_name");
        }

        public static void saveUserFName(String value) {
            put("user_f_name", value);
        }

        public static String readUserFName() {
            return get("user_f_name");
        }

        public static void savePushId(String value) {
            put("push_id", value);
        }

        public static String readPushId() {
            return get("push_id");
        }

        public static void saveUserHeader(String value) {
            put("user_header", value);
        }

        public static String readUserHeader() {
            return get("user_header");
        }

        public static void saveHouseId(String value) {
            put("house_id", value);
        }

        public static String readHouseId() {
            return get("house_id");
        }

        public static void saveHouseName(String value) {
            put("house_name", value);
        }

        public static String readHouseName() {
            return get("house_name");
        }

        public static void saveUserPhone(String value) {
            put("user_phone", value);
        }

        public static String readUserPhone() {
            return get("user_phone");
        }
    }
}
