/*
 * Hides the soft keyboard by asking the input method service to drop input for the window that
 * holds the given view.
 */
package com.pelvino.www.moneysteward.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 按钮点击前的处理
 */
public class ButtonUtils {

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
