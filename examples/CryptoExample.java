/*
 * Runs Crypto twice on the command-line text: a keyed encrypt/decrypt round trip, then the keyless
 * byte-array sealing and opening, printing each result.
 */
import galaxy.security.Crypto;
import galaxy.security.CryptoException;

/**
 * <p>
 * Crypto の使用例です。引数の文字列をキーで暗号化・復号化し、
 * ライセンス情報として暗号化・復号化します。
 * </p>
 */
public class CryptoExample {
    public static void main(String[] args) {
        // Two arguments are required; with fewer, this indexing throws
        // ArrayIndexOutOfBoundsException, which the CryptoException catch does not handle.
        String text = args[0];
        String key = args[1];

        try {
            String ciphertext = Crypto.encrypt(text, key);
            System.out.println("encrypted: " + ciphertext);
            System.out.println("decrypted: " + Crypto.decrypt(ciphertext, key));

            // getBytes uses the platform default charset, so non-ASCII text may open differently
            // on another platform.
            String licence = Crypto.encrypt(text.getBytes());
            System.out.println("licence sealed: " + licence);
            System.out.println("licence opened: " + Crypto.decrypt(licence));
        } catch (CryptoException e) {
            System.out.println(e.getMessage());
        }
    }
}
