/*
 * Stores user details as strings in one private SharedPreferences file, with a getter or setter
 * per key routed through the shared get and save helpers. Reads return an empty string when a key
 * was never written. Writes use apply, so later reads in this process see the value at once while
 * it reaches disk afterwards.
 */
package com.pelvino.www.moneysteward.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的用户信息
 */
public class PreferenceUtil {

    // GuideActivity 经 SpUtils 写入同一文件
    private static final String FILE = "user_info";
    private static final String KEY_FIRST_USE = "user_info_is_first";
    // 登录凭证就是userId, 两者共用一个key
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_CELL = "cell";
    private static final String KEY_NEW_VERSION = "new_version";
    private static final String KEY_INTEGRATION_COUNT = "integration_count";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        // The empty-string default means callers cannot tell a value that was never saved from one
        // saved as an empty string.
        return preferences(context).getString(key, "");
    }

    private static void save(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void saveUserId(Context context, String userId) {
        save(context, KEY_USER_ID, userId);
    }

    public static String getUserId(Context context) {
        return get(context, KEY_USER_ID);
    }

    public static void setToken(Context context, String token) {
        // Writing a token overwrites the saved user id and vice versa, so getUserId and getToken
        // always return the same value.
        save(context, KEY_USER_ID, token);
    }

    public static String getToken(Context context) {
        return get(context, KEY_USER_ID);
    }

    public static void saveCell(Context context, String cell) {
        save(context, KEY_CELL, cell);
    }

    public static String getPhone(Context context) {
        return get(context, KEY_CELL);
    }

    public static void saveNewVersion(Context context, String version) {
        save(context, KEY_NEW_VERSION, version);
    }

    public static void saveIntegrationCount(Context context, String count) {
        save(context, KEY_INTEGRATION_COUNT, count);
    }

    public static String getIntegrationCount(Context context) {
        return get(context, KEY_INTEGRATION_COUNT);
    }

    public static String getFirstUseFlag(Context context) {
        return get(context, KEY_FIRST_USE);
    }
}
