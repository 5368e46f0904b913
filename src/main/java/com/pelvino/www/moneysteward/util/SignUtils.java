/*
 * Derives request signatures and password digests by passing the fixed app key bytes and the input
 * string to Md5Hasher.md5.
 */
package com.pelvino.www.moneysteward.util;

import com.pelvino.www.moneysteward.codec.Md5Hasher;

/**
 * 请求签名与密码加密
 */
public class SignUtils {

    private static final byte[] APP_KEY = "moneysteward".getBytes();

    /**
     * 当前时间戳(毫秒)
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 时间戳的签名
     */
    public static String sign(String stime) {
        return Md5Hasher.md5(APP_KEY, stime);
    }

    /**
     * 密码加密, 服务器保存并比较的就是这个值
     */
    public static String encrypt(String password) throws Exception {
        // Uses the same key and function as sign, so equal inputs give equal results.
        return Md5Hasher.md5(APP_KEY, password);
    }
}
