package app.common;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * The app's request-signing helper (written from its callers, not from any original).
 * encrypt: the password as sent and stored, MD5 of its UTF-8 bytes in lower-case hex (URL-path safe, as
 * ModifyPassordActivity puts it in a path). hash: SHA-256 in lower-case hex; the app signs a request with
 * hash(encrypt(password) + randVal) and the backend recomputes it from the stored encrypted password.
 * Both give null for a null input or when the digest is unavailable (callers treat blank as failure).
 */
public class CryptoUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String text) {
        return digest("MD5", text);
    }

    public static String hash(String text) {
        return digest("SHA-256", text);
    }

    private static String digest(String algorithm, String text) {
        if (text == null) return null;
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes(UTF8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
