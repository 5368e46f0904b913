/*
 * Returns the stored token, which PreferenceUtil reads from the user-id key.
 */
package com.pelvino.www.moneysteward.util;

import android.content.Context;

/**
 * 登录凭证
 */
public class TokenUtils {

    public static String getToken(Context context) {
        return PreferenceUtil.getToken(context);
    }
}
