/*
 * Encrypts text with AES using a key given as a hex string, and returns the ciphertext as Base64.
 */
package com.pelvino.www.moneysteward.util;

import com.pelvino.www.moneysteward.codec.Base64Encoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密
 */
public class EncryptUtils {

    /**
     * @param hexKey 十六进制的密钥(64位即256bit)
     * @param text   明文
     * @return 密文的BASE64字符串
     */
    public static String encrypt(String hexKey, String text) throws Exception {
        // Each pair of hex digits becomes one byte, e.g. "1f" gives 31; an odd trailing digit is
        // dropped, and a non-hex digit throws NumberFormatException.
        byte[] key = new byte[hexKey.length() / 2];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) Integer.parseInt(hexKey.substring(i * 2, i * 2 + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64Encoder.encode(cipher.doFinal(text.getBytes("UTF-8")));
    }
}
