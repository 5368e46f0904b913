/*
 * Tests that a string is neither null nor of zero length.
 */
package com.pelvino.www.moneysteward.util;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }
}
