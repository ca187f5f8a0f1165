/*
 * Converts text or bytes to uppercase hex strings of DES/ECB ciphertext and back. Input is
 * zero-padded to the 8-byte block before encryption, and trailing zero bytes are stripped after
 * decryption. One pair of methods takes a caller key. The other pair makes a 13-character key from
 * the current time, appends it to the hex ciphertext and hex-encodes the whole string again, so
 * the matching decrypt can split the key off the end. Cipher work goes to Des, and any exception
 * is rethrown as CryptoException.
 */
package galaxy.security;

import galaxy.security.internal.Des;

import java.util.Date;

/**
 * <p>
 * 暗号化を行うクラスです。
 * </p>
 */
public class Crypto {
    /**
     * Length of the generated key that encrypt(byte[]) appends and decrypt(String) splits off the
     * end.
     */
    private static final int KEY_LENGTH = 13;
    /**
     * NoPadding makes the cipher reject input that is not a multiple of 8 bytes, which is why
     * addNullBytes runs first.
     */
    private static final String DES_ECB_NO_PADDING = "DES/ECB/NoPadding";

    /**
     * <p>
     * キーより暗号化を行います。
     * </p>
     * @param plaintext 文字列
     * @param key キー
     * @return 暗号化された文字列
     * @throws CryptoException
     */
    public static String encrypt(String plaintext, String key) throws CryptoException {
        try {
            // plaintext.getBytes() and the String built in decrypt both use the platform charset,
            // so both ends must run with the same default encoding.
            return convertSbcs2Dbcs(Des.encryptdes(
                    addNullBytes(plaintext.getBytes()),
                    getKey(key),
                    DES_ECB_NO_PADDING));
        } catch (Exception e) {
            throw new CryptoException(e.getMessage(), e);
        }
    }

    /**
     * <p>
     * キーより復号化を行います。
     * </p>
     * @param ciphertext 暗号化された文字列
     * @param key キー
     * @return 復号化された文字列
     * @throws CryptoException
     */
    public static String decrypt(String ciphertext, String key) throws CryptoException {
        try {
            return new String(
                    removeNullBytes(Des.decryptdes(
                            convertDbcs2Sbcs(ciphertext),
                            getKey(key),
                            DES_ECB_NO_PADDING)));
        } catch (Exception e) {
            throw new CryptoException(e.getMessage(), e);
        }
    }

    /**
     * <p>
     * ライセンス情報を暗号化します。
     * </p>
     * @param plaintext バイナリ情報
     * @return 暗号化された文字列
     * @throws CryptoException
     */
    public static String encrypt(byte[] plaintext) throws CryptoException {
        String key = getKey();
        String ciphertext = "";

        try {
            // The result is the ciphertext hex followed by the raw 13-character key, which the
            // last line hex-encodes again.
            ciphertext = new StringBuilder(
                    convertSbcs2Dbcs(
                            Des.encryptdes(
                                    addNullBytes(plaintext),
                                    key.getBytes(),
                                    DES_ECB_NO_PADDING)))
                    .append(key)
                    .toString();
        } catch (Exception e) {
            throw new CryptoException(e.getMessage(), e);
        }

        // Only the first 8 key bytes reach DES, because DESKeySpec reads just those.
        return convertSbcs2Dbcs(ciphertext.getBytes());
    }

    /**
     * <p>
     * ライセンス情報を復号化します。
     * </p>
     * @param ciphertext 暗号化されたライセンス情報
     * @return 復号化された文字列
     * @throws CryptoException
     */
    public static String decrypt(String ciphertext) throws CryptoException {
        try {
            // Undoing the outer hex layer gives inner hex followed by the 13-character key.
            String sbcs = new String(convertDbcs2Sbcs(ciphertext));
            String key = sbcs.substring(sbcs.length() - KEY_LENGTH);
            String licContents = sbcs.substring(0, sbcs.length() - KEY_LENGTH);
            return new String(removeNullBytes(Des.decryptdes(
                    convertDbcs2Sbcs(licContents),
                    key.getBytes(),
                    DES_ECB_NO_PADDING)));
        } catch (Exception e) {
            throw new CryptoException(e.getMessage(), e);
        }
    }

    /**
     * <p>
     * 長さが8の倍数になるよう、末尾に0のバイナリを追加します。
     * </p>
     * @param plaintext バイナリ
     * @return 0で埋められたバイナリ
     */
    private static byte[] addNullBytes(byte[] plaintext) {
        // Example: 13 bytes gives mod 5, so 3 zeros are added for 16 bytes. A length that is
        // already a multiple of 8, including 0, returns the same array.
        int mod = plaintext.length % 8;

        if (0 != mod) {
            byte[] result = new byte[plaintext.length + (8 - mod)];
            for (int i = 0; i < result.length; i++) {
                if (i < plaintext.length) {
                    result[i] = plaintext[i];
                } else {
                    result[i] = 0;
                }
            }

            return result;
        }

        return plaintext;
    }

    private static String getKey() {
        // get time information
        Date date = new Date();
        // Milliseconds as a decimal string. Its hex form has two characters per digit, so the tail
        // that is returned is hex of the last digits.
        String time = String.valueOf(date.getTime());
        String dbcs = convertSbcs2Dbcs(time.getBytes());
        if (dbcs.length() < KEY_LENGTH) {
            dbcs = new StringBuilder(time).append(dbcs).toString();
        }

        // Random digits pad any key that is still shorter than 13 characters.
        if (dbcs.length() < KEY_LENGTH) {
            for (int i = 0; i < KEY_LENGTH - dbcs.length(); i++) {
                dbcs =
                        new StringBuilder(dbcs).append((int) (Math.random() * 10)).toString();
            }
        }

        return dbcs.substring(dbcs.length() - KEY_LENGTH);
    }

    /**
     * A null key falls back to a fixed byte string. Keys under 8 bytes get 'R' appended until they
     * reach 8, since DESKeySpec needs at least 8 bytes. Longer keys pass through unchanged.
     */
    private static byte[] getKey(String originalKey) {
        if (null == originalKey) {
            return "KEY_PLACEHOLDER".getBytes();
        }

        // pad short keys to 8 bytes
        StringBuffer newKey = new StringBuffer(originalKey);
        for (int i = 8 - originalKey.getBytes().length; i > 0; i--) {
            newKey.append("R");
        }
        return newKey.toString().getBytes();
    }

    private static String convertSbcs2Dbcs(byte[] b) {
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF stops negative bytes from sign-extending. For example, byte -1
            // gives "ff" and byte 10 gives "a", which is padded to "0A".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret += hex.toUpperCase();
        }
        return ret;
    }

    /**
     * <p>
     * 末尾の0のバイナリを除去します。
     * </p>
     * @param plaintext バイナリ
     * @return 除去されたバイナリ
     */
    private static byte[] removeNullBytes(byte[] plaintext) {
        // Any trailing zero bytes that were in the original input are removed along with the
        // padding.
        int lastZeroIndex = plaintext.length - 1;

        for (int i = lastZeroIndex; i >= 0; i--) {
            if (0 != plaintext[i]) {
                lastZeroIndex = i;
                break;
            }
        }

        byte[] result = new byte[lastZeroIndex + 1];

        for (int i = 0; i < result.length; i++) {
            result[i] = plaintext[i];
        }

        return result;
    }

    private static byte[] convertDbcs2Sbcs(String src) {
        byte[] tmp = src.getBytes();
        // Two characters make one byte. With an odd length, the last character is ignored.
        int length = tmp.length / 2;
        byte[] ret = new byte[length];
        for (int i = 0; i < length; i++) {
            ret[i] = uniteBytes(tmp[i * 2], tmp[i * 2 + 1]);
        }
        return ret;
    }

    private static byte uniteBytes(byte src0, byte src1) {
        // Example: 'A' and 'F' decode to 10 and 15. 10 shifted left by 4 is 0xA0, and XOR with
        // 0x0F gives 0xAF.
        byte _b0 = Byte.decode("0x" + new String(new byte[] { src0 }));
        _b0 = (byte) (_b0 << 4);
        byte _b1 = Byte.decode("0x" + new String(new byte[] { src1 }));
        return (byte) (_b0 ^ _b1);
    }

}
