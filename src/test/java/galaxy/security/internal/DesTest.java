/*
 * Checks the Des helpers against one fixed key, plaintext and ciphertext block, for single and
 * triple DES, using ECB without padding so one 8-byte input gives one 8-byte output.
 */
package galaxy.security.internal;

import static org.junit.Assert.assertArrayEquals;

import java.math.BigInteger;

import org.junit.Test;

/**
 * <p>
 * Des のテストです。既知の DES のテストベクタを使います。
 * </p>
 */
public class DesTest {
    private static final byte[] KEY = hex("133457799BBCDFF1");
    private static final byte[] PLAIN = hex("0123456789ABCDEF");
    private static final byte[] CIPHER = hex("85E813540F0AB405");

    @Test
    public void desEncryptsKnownVectorAndDecryptsBack() throws Exception {
        assertArrayEquals(CIPHER, Des.encryptdes(PLAIN, KEY, "DES/ECB/NoPadding"));
        assertArrayEquals(PLAIN, Des.decryptdes(CIPHER, KEY, "DES/ECB/NoPadding"));
    }

    @Test
    public void tripleDesWithOneKeyThriceEqualsDes() throws Exception {
        byte[] key = new byte[24];
        // With the 8-byte key repeated three times, each DESede stage uses the same key, so
        // encrypt-decrypt-encrypt reduces to one DES encryption.
        for (int i = 0; i < 24; i++) {
            key[i] = KEY[i % 8];
        }
        assertArrayEquals(CIPHER, Des.encrypt3des(PLAIN, key, "DESede/ECB/NoPadding"));
        assertArrayEquals(PLAIN, Des.decrypt3des(CIPHER, key, "DESede/ECB/NoPadding"));
    }

    private static byte[] hex(String s) {
        // The leading 1 keeps leading zero bytes and prevents a sign byte; copying the last bytes
        // drops it, e.g. "0123" gives bytes 01 01 23, then 01 23.
        byte[] b = new BigInteger("1" + s, 16).toByteArray();
        byte[] result = new byte[s.length() / 2];
        System.arraycopy(b, b.length - result.length, result, 0, result.length);
        return result;
    }
}
