/*
 * Each call to encrypt builds its own Cipher, keys it with the ASCII bytes of KEY and
 * Base64-encodes the ciphertext, so the class keeps no state and its calls need no order.
 */
package com.syvavel.androidsdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes the X-Blk-Secure-Token that MetricsServiceBuilder sends. The cipher is AES in ECB mode with
 * PKCS#5 padding ("AES/ECB/PKCS5Padding", a transformation every Java platform provides) under the
 * 128-bit key {@link #KEY}, which the metrics server shares; it decrypts the token and compares it
 * with the clear timestamp in front of it.
 */
public final class Crypto {

    /**
     * The AES key shared with the metrics server: 16 ASCII bytes.
     */
    public static final String KEY = "metrics-token-16";

    private Crypto() {
    }

    /**
     * Encrypts the UTF-8 bytes of text and returns them in Base64 without line breaks, so the result
     * fits in an HTTP header.
     */
    public static String encrypt(String text) {
        try {
            // A fresh Cipher per call keeps calls from sharing one instance, since Cipher objects
            // are not thread-safe.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.US_ASCII), "AES"));
            // PKCS#5 pads up to whole 16-byte blocks: a 13-byte timestamp becomes 16 bytes and 24
            // Base64 characters, and a 16-byte text gets a full extra block, 32 bytes and 44
            // characters.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Failures of both getInstance and init end up here as an unchecked exception, so
            // callers need no try block.
            throw new IllegalStateException("AES is missing from this platform", e);
        }
    }
}
