/*
 * Encodes a byte array as standard Base64 text with '=' padding. Each three input bytes are packed
 * into a 24-bit integer, which is split into four 6-bit indexes into ALPHABET. After every 15 full
 * groups (60 characters) a space is appended.
 */
package com.pelvino.www.moneysteward.codec;

public final class Base64Encoder {

    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    /**
     * 将字节数组转化成BASE64字符串
     */
    public static String encode(byte[] bytes) {
        int length = bytes.length;
        // The initial capacity is only a size hint; the buffer grows as needed.
        StringBuffer strBuf = new StringBuffer(bytes.length * 3 / 2);
        int times = 0;
        int q = 0;
        int i = 0;
        // Only complete triples are taken here. When the loop ends, i is the first byte not yet
        // consumed, so length - i is 0, 1 or 2.
        for (; i <= (length - 3) ; i += 3) {
            q = (bytes[i] & 0xFF) << 16 | (bytes[i + 1] & 0xFF) << 8 | (bytes[i + 2] & 0xFF);
            strBuf.append(ALPHABET[(q >> 18) & 0x3F]);
            strBuf.append(ALPHABET[(q >> 12) & 0x3F]);
            strBuf.append(ALPHABET[(q >> 6) & 0x3F]);
            strBuf.append(ALPHABET[q & 0x3F]);
            times++;
            // 每输出15组(60个字符)插入一个空格
            if (times >= 15) {
                strBuf.append(" ");
                times = 0;
            }
        }
        // Two leftover bytes make 16 bits. They give three characters plus one '=' (for example,
        // length 5 leaves i = 3).
        if (i == (length - 2)) {
            q = (bytes[i]  & 0xFF) << 16 | (bytes[++i] & 0xFF) << 8;
            strBuf.append(ALPHABET[(q >> 18) & 0x3F]);
            strBuf.append(ALPHABET[(q >> 12) & 0x3F]);
            strBuf.append(ALPHABET[(q >> 6)  & 0x3F]);
            strBuf.append("=");
        } else if(i == (length - 1)) {
            q = (bytes[i]  & 0xFF) << 16;
            strBuf.append(ALPHABET[(q >> 18) & 0x3F]);
            strBuf.append(ALPHABET[(q >> 12) & 0x3F]);
            strBuf.append("==");
        }
        return strBuf.toString();
    }

}
