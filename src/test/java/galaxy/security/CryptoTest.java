/*
 * Tests Crypto through its public calls only: the keyed encrypt/decrypt pair and the keyless
 * byte-array sealing pair. They cover a known ciphertext, round trips, key filling, output length
 * per block, and rejection of malformed input with CryptoException.
 */
package galaxy.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * <p>
 * Crypto のテストです。
 * </p>
 */
public class CryptoTest {

    @Test
    public void encryptGivesUpperCaseHexOfDesWithFilledKey() throws Exception {
        // "hello world" + 0 x 5, key "keyRRRRR", DES/ECB
        assertEquals("EFA8665405483B80CF2A4CF6F82E52D5", Crypto.encrypt("hello world", "key"));
    }

    @Test
    public void decryptWithSameKeyGivesTextBack() throws Exception {
        // No fixed ciphertext is needed here; decrypt only has to undo what encrypt produced with
        // the same key.
        String ciphertext = Crypto.encrypt("hello world", "key");
        assertEquals("hello world", Crypto.decrypt(ciphertext, "key"));
    }

    @Test
    public void sealedLicenceIsHexAndOpensAgain() throws Exception {
        String sealed = Crypto.encrypt("licence: 2026-12-31".getBytes());
        // Sealed output is checked only for upper-case hex digits, not for a fixed value.
        assertTrue(sealed.matches("[0-9A-F]+"));
        assertEquals("licence: 2026-12-31", Crypto.decrypt(sealed));
    }

    @Test
    public void shortKeyIsFilledWithRAndNullKeyTakesDefault() throws Exception {
        // Because "key" must match "keyRRRRR", the filling happens inside encrypt; a null key must
        // match the key string written here.
        assertEquals(Crypto.encrypt("text", "keyRRRRR"), Crypto.encrypt("text", "key"));
        assertEquals(Crypto.encrypt("text", "KEY_PLACEHOLDER"), Crypto.encrypt("text", null));
    }

    @Test
    public void zeroFillAddsOnlyWhatReachesTheNextBlock() throws Exception {
        // Eight characters fill one 8-byte block exactly, giving 16 hex digits; nine spill into a
        // second block, giving 32.
        assertEquals(16, Crypto.encrypt("12345678", "key").length());
        assertEquals(32, Crypto.encrypt("123456789", "key").length());
    }

    @Test
    public void badInputFailsWithCryptoException() {
        String[][] cases = {
            { "non-hex ciphertext", "ZZ00112233445566", "key" },
            { "ciphertext not a whole block", "00112233", "key" },
            { "sealed text too short", "4142", null },
            { "sealed text not hex", "XYZW", null },
        };
        for (String[] c : cases) {
            try {
                // A null third entry selects the keyless decrypt; reaching fail means nothing was
                // thrown, and the case label names it.
                if (c[2] == null) {
                    Crypto.decrypt(c[1]);
                } else {
                    Crypto.decrypt(c[1], c[2]);
                }
                fail(c[0]);
            } catch (CryptoException expected) {
                // 期待どおり
            }
        }
    }
}
