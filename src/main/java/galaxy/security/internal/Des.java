/*
 * Wraps the JCE Cipher. Each method turns raw key bytes into a DES or DESede SecretKey through
 * SecretKeyFactory, creates a new Cipher for the given transformation, sets it to encrypt or
 * decrypt mode and runs doFinal over the whole input. No state is kept between calls.
 */
package galaxy.security.internal;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

public class Des {
    public static byte[] encrypt3des(byte[] data, byte[] key, String algorithm) throws Exception {
        Cipher c = Cipher.getInstance(algorithm);

        // DESedeKeySpec requires at least 24 key bytes and throws InvalidKeyException otherwise.
        DESedeKeySpec des3KeySpec = new DESedeKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey desKey = keyFactory.generateSecret(des3KeySpec);

        c.init(Cipher.ENCRYPT_MODE, desKey);

        return c.doFinal(data);
    }

    public static byte[] encryptdes(byte[] data, byte[] key, String algorithm) throws Exception {
        Cipher c = Cipher.getInstance(algorithm);

        // DESKeySpec uses only the first 8 key bytes and throws InvalidKeyException when fewer are
        // given.
        DESKeySpec desKeySpec = new DESKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey desKey = keyFactory.generateSecret(desKeySpec);

        c.init(Cipher.ENCRYPT_MODE, desKey);

        // With a NoPadding transformation, input whose length is not a multiple of 8 fails here
        // with IllegalBlockSizeException.
        return c.doFinal(data);
    }

    public static byte[] decrypt3des(byte[] data, byte[] key, String algorithm) throws Exception {
        Cipher c = Cipher.getInstance(algorithm);

        DESedeKeySpec des3KeySpec = new DESedeKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey desKey = keyFactory.generateSecret(des3KeySpec);

        c.init(Cipher.DECRYPT_MODE, desKey);

        return c.doFinal(data);
    }

    public static byte[] decryptdes(byte[] data, byte[] key, String algorithm) throws Exception {
        Cipher c = Cipher.getInstance(algorithm);

        DESKeySpec desKeySpec = new DESKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey desKey = keyFactory.generateSecret(desKeySpec);

        c.init(Cipher.DECRYPT_MODE, desKey);

        // Decryption applies no unpadding with NoPadding, so any zero padding is left for the
        // caller to strip.
        return c.doFinal(data);
    }
}
