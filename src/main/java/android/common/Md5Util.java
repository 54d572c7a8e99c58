/*
 * Digests text or bytes with MessageDigest and writes each digest byte as two hex digits.
 */
package android.common;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public class Md5Util {

    /**
     * Hashes the UTF-8 bytes of the text.
     */
    public static String md5(String text) {
        try {
            // Every Java platform supports UTF-8, so the catch below does not run in practice.
            return md5(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(byte[] data) {
        try {
            // MD5 gives 16 bytes, so the result is always 32 characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte non-negative, so -1 prints as "ff"; %02x pads
                // 10 to "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
