package org.qualavik.apputils.helpers;

import android.util.Base64;

import java.security.Key;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.qualavik.apputils.utils.LogUtils;

/**
 * Encrypts and decrypts strings with AES/CBC. The encoded form is Base64(16-byte IV followed by
 * ciphertext). Any failure returns the input unchanged, so plain strings pass through both
 * methods.
 */
public class Cipher {
    // Source of the random Initialization Vectors (16 bytes) used for encryption
    private static final SecureRandom RANDOM = new SecureRandom();
    // creates 16 random bytes to be used as Initialization Vector
    private static byte[] newIvBytes() {
        // AES works on 16-byte blocks, so a CBC IV must be exactly 16 bytes.
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
    // creates an instance of IvParameterSpec using raw bytes
    private static IvParameterSpec createIv(byte[] bytes) {
        return new IvParameterSpec(bytes);
    }
    // Your secret key will be used to encrypt or decrypt your data
    static private final String sKey = "YOUR_AES_KEY_16B";
    // Secret Key is required for encryption/decryption
    private static Key getKey() {
        try {
            // The UTF-8 bytes of the key must be 16, 24 or 32 long. Any other length makes cipher
            // init fail, and both methods then return their input as is.
            return new SecretKeySpec(sKey.getBytes("UTF-8"), "AES");
        } catch (Throwable e) {throw sneakyThrow(e);}
    }
    // Rethrows the given throwable unchanged, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast lets a checked exception escape undeclared. Returning RuntimeException
        // lets callers write "throw sneakyThrow(e)" so the compiler sees the method end.
        throw (T) thrown;
    }
    /**
     * Returns the input unchanged when it is empty, shorter than 16 decoded bytes, or fails to
     * decrypt. A null input throws inside the try, is logged, and is returned as null.
     */
    public static String decryptString(String inputString) {
        try {
            if (!inputString.isEmpty()) {
                byte[] inputBuffer = Base64.decode(inputString, Base64.NO_WRAP);
                // first 16 bytes are IV and the rest are crypted data
                if (inputBuffer != null && inputBuffer.length >= 16){
                    // Exactly 16 bytes leaves an empty ciphertext, which doFinal rejects, so the
                    // input is returned.
                    byte[] iv = Arrays.copyOfRange(inputBuffer, 0, 16),
                            encrypted = Arrays.copyOfRange(inputBuffer, 16, inputBuffer.length);
                    javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
                    cipher.init(javax.crypto.Cipher.DECRYPT_MODE, getKey(), createIv(iv));
                    return new String(cipher.doFinal(encrypted)).trim();
                }
            }
        } catch (Exception e) {
            // Base64.decode throws IllegalArgumentException for text that is not Base64. Such
            // plain strings come back silently, without a log entry.
            if (!(e instanceof IllegalArgumentException)) {LogUtils.logException(e, Cipher.class);}
        }
        return inputString;
    }
    /**
     * A fresh IV per call means equal inputs give different outputs. A 5-byte input pads to 16
     * bytes, plus the 16-byte IV makes 32 bytes, or 44 Base64 characters.
     */
    public static String encryptString(String inputString) {
        try {
            if (!inputString.isEmpty()) {
                javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
                byte[] iv = newIvBytes();
                cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, getKey(), createIv(iv));
                byte[] encrypted = cipher.doFinal(inputString.getBytes());
                // first 16 bytes are IV and the rest are crypted data
                byte[] output = new byte[iv.length + encrypted.length];
                // The IV goes first because decryptString reads it from bytes 0 to 15.
                System.arraycopy(iv, 0, output, 0, iv.length);
                System.arraycopy(encrypted, 0, output, iv.length, encrypted.length);
                return Base64.encodeToString(output, Base64.NO_WRAP).trim();
            }
        } catch (Exception e) {LogUtils.logException(e, Cipher.class);}
        return inputString;
    }
}
