/*
 * Checked exception that carries the message and cause of any failure in Crypto's encrypt and
 * decrypt methods.
 */
package galaxy.security;

/**
 * <p>
 * 暗号化・復号化に失敗した場合の例外です。
 * </p>
 */
public class CryptoException extends Exception {
    private static final long serialVersionUID = 1L;

    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
