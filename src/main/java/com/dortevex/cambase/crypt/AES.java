package com.dortevex.cambase.crypt;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in ECB mode without padding, as the devices use it for the encrypted head of each media
 * frame: the output is as long as the input, a multiple of 16 bytes.
 */
public class AES {

    private static final String TRANSFORMATION = "AES/ECB/NoPadding";

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
