/*
 * Turns text into Base64 on one line, joins params into a key=value query, and signs requests by
 * hashing that query with a time value appended. encryptRsa takes an X.509 public key in Base64
 * and returns the PKCS#1 ciphertext in Base64.
 */
package app.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;

/**
 * Encodings and the sign of the SDK's server requests.
 */
public class Encryptor {

    public static String encode(String text) {
        if (text == null) {
            // A null text becomes an empty string rather than throwing.
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Hex MD5 over the params sorted by key, as key=value pairs joined by "&", followed by time.
     */
    public static String sign(Map<String, String> params, String time) {
        // The TreeMap copy sorts the keys, so the same params give the same sign whatever the
        // order of the caller's map. For example, {b=2, a=1} with time "100" hashes the text
        // "a=1&b=2100".
        return StringUtils.md5Hex(buildQuery(new TreeMap<String, String>(params)) + time);
    }

    public static String buildQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append("&");
            }
            // Keys and values are appended raw, with no URL encoding; a null value appears as the
            // text "null".
            query.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return query.toString();
    }

    public static String encryptRsa(String publicKeyBase64, String text) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKeyBase64, Base64.NO_WRAP)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // A single doFinal means the UTF-8 text must fit in one RSA block, which is the key size
        // less the padding overhead.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
