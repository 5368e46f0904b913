/*
 * Writes one string into a named private SharedPreferences file, applied asynchronously.
 */
package com.pelvino.www.moneysteward.util;

import android.content.Context;

/**
 * SharedPreferences读写
 */
public class SpUtils {

    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
