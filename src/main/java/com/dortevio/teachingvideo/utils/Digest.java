/*
 * Turns a string into the lower-case hex MD5 of its UTF-8 bytes; text must not be null, or
 * getBytes throws.
 */
package com.dortevio.teachingvideo.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests for request signing.
 */
public class Digest {

    /** The MD5 of text's UTF-8 bytes, as 32 lower-case hex digits. */
    public static String digestMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // The high nibble is written first, then the low one; masking with 0xf keeps
                // negative bytes in range, so byte 0xfa gives "fa" and 16 bytes give 32 digits.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Standard Java platforms must provide MD5, so this only wraps an unexpected failure
            // as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
