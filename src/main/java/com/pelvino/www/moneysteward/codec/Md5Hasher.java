/*
 * Computes an MD5 digest over an optional key followed by a string's bytes and renders it as hex.
 * md5 delegates to md5OfString, which turns the string into bytes with the platform default
 * charset and passes them to md5Hex. md5Hex feeds the key and then the bytes into a fresh
 * MessageDigest and converts the 16-byte result to 32 characters.
 */
package com.pelvino.www.moneysteward.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5实现类
 */
public final class Md5Hasher {
    private static MessageDigest md5Digest = null;
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};



    /**
     * 使用MD5算法计算key与字符串val的MD5编码，并以小写十六进制字符串返回。
     * val为空时返回null。
     */
    public static String md5(byte[] key, String val) {
        return md5OfString(key, val);
    }

    private static String md5Hex(byte[] key, byte[] val) {
        String result;
        MessageDigest digest;
        try {
            // A new instance is taken on each call, so no digest state is carried between calls.
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("System doesn't support MD5 algorithm.");
        }
        // A null or empty key is skipped, so the hash then covers only the value bytes. Otherwise
        // the key bytes precede the value bytes in one stream.
        if (key != null && key.length > 0) {
            digest.update(key);
        }
        try {
            digest.update(val);
        } catch (Exception e) {
            return null;
        }
        byte[] bytes = digest.digest();
        result = new String();
        // Each byte becomes two characters, high nibble first. For example, byte 0x3F gives '3'
        // then 'f', since nibble values 10 to 15 are offset from 'a'.
        for (int j = 0; j < bytes.length; j++) {
            // The mask after >>> drops the sign bits a negative byte gains when widened to int.
            int high = (bytes[j] >>> 4) & 0x0f;
            result += (char) (high >= 10 ? high - 10 + 'a' : high + '0');
            int low = bytes[j] & 0x0f;
            result += (char) (low >= 10 ? low - 10 + 'a' : low + '0');
        }
        return result;
    }

    private static String md5OfString(byte[] key, String val) {
        String result = null;
        if (!org.apache.commons.lang3.StringUtils.isEmpty(val)) {
            byte[] valBytes = null;
            if (!org.apache.commons.lang3.StringUtils.isEmpty(null)) {
                try {
                    valBytes = val.getBytes((String) null);
                } catch (Exception e) {
                    return null;
                }
            } else {
                valBytes = val.getBytes();
            }
            result = md5Hex(key, valBytes);
        }
        return result;
    }
}
