/*
 * Plain JUnit tests, with no Android runtime, that check the app's codec helpers against reference
 * results. Base64Encoder is compared with java.util.Base64, and Md5Hasher with known digests.
 * SignUtils is checked against Md5Hasher, and EncryptUtils output is decrypted with a standard JCA
 * cipher. Each test states its rule in the comment above it.
 */
package com.pelvino.www.moneysteward;

import com.pelvino.www.moneysteward.codec.Base64Encoder;
import com.pelvino.www.moneysteward.codec.Md5Hasher;
import com.pelvino.www.moneysteward.util.EncryptUtils;
import com.pelvino.www.moneysteward.util.SignUtils;

import org.junit.Test;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

public class CodecTest {

    // rule: standard Base64 (RFC 4648 values), a space after every 60 characters of whole groups
    @Test
    public void base64() {
        // The lengths cover every padding case: length mod 3 equal to 1 gives "==", 2 gives "=",
        // and 0 gives no padding.
        String[] plain = {"", "f", "fo", "foo", "foob", "fooba", "foobar"};
        String[] coded = {"", "Zg==", "Zm8=", "Zm9v", "Zm9vYg==", "Zm9vYmE=", "Zm9vYmFy"};
        for (int i = 0; i < plain.length; i++) {
            assertEquals(coded[i], Base64Encoder.encode(plain[i].getBytes()));
        }
        // Every byte value from 0 to 255, so every alphabet character and all high bytes are
        // exercised.
        byte[] all = new byte[256];
        for (int i = 0; i < all.length; i++) {
            all[i] = (byte) i;
        }
        // 256 bytes form 86 groups, which is 344 characters; the regex puts a space after each
        // full 60-character run, so five spaces and none after the last 44 characters.
        String expected = Base64.getEncoder().encodeToString(all).replaceAll("(.{60})", "$1 ");
        assertEquals(expected, Base64Encoder.encode(all));
    }

    // rule: lowercase hex md5 of key bytes then value; empty value gives null
    @Test
    public void md5() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Hasher.md5(null, "abc"));
        assertEquals("f96b697d7cb7938d525a2f31aaf161d0", Md5Hasher.md5(new byte[0], "message digest"));
        // Equals the digest of "abc", which shows the key bytes are put in front of the value
        // before hashing.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Hasher.md5("ab".getBytes(), "c"));
        // An empty value gives null even with a key, and so does a null value with no key.
        assertNull(Md5Hasher.md5("key".getBytes(), ""));
        assertNull(Md5Hasher.md5(null, null));
    }

    // rule: sign and password encryption are the md5 keyed with the app key, deterministic
    @Test
    public void signAndEncrypt() throws Exception {
        // The literal prefix is joined in front of the input before hashing with no key bytes.
        assertEquals(Md5Hasher.md5(null, "moneysteward1500000000000"), SignUtils.sign("1500000000000"));
        assertEquals(Md5Hasher.md5(null, "moneystewardpwd123"), SignUtils.encrypt("pwd123"));
        // The same input always gives the same output, and changing one character changes it.
        assertEquals(SignUtils.encrypt("pwd123"), SignUtils.encrypt("pwd123"));
        assertNotEquals(SignUtils.encrypt("pwd123"), SignUtils.encrypt("pwd124"));
    }

    // rule: AES/ECB/PKCS5 with the hex key, Base64 out; decrypting gives the text back
    @Test
    public void aesRoundTrip() throws Exception {
        // The 32 key bytes are 0, 8, …, 248 (a 256-bit key), and the hex string spells each one as
        // two upper-case digits, 64 characters in all.
        StringBuilder hex = new StringBuilder();
        byte[] key = new byte[32];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) (i * 8);
            hex.append(String.format("%02X", i * 8));
        }
        // Mixed CJK and ASCII checks UTF-8 handling, and the output runs past 60 Base64
        // characters, so the encoder inserts a space.
        String text = "首次使用标记 first-use flag, long enough for two Base64 lines";
        String coded = EncryptUtils.encrypt(hex.toString(), text);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        // Spaces are stripped first because java.util.Base64's basic decoder rejects them.
        byte[] plain = cipher.doFinal(Base64.getDecoder().decode(coded.replace(" ", "")));
        assertEquals(text, new String(plain, "UTF-8"));
    }
}
