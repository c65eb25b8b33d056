package com.dortevex.cambase.crypt;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * 1024-bit RSA key pairs with PKCS#1 padding. A pair is handed out as a map: "modulus" is the
 * public modulus in hex (the public exponent is 65537), "privateKey" the PKCS#8 private key in
 * Base64.
 */
public class RSA {

    public static final String KEY_MODULUS = "modulus";
    public static final String KEY_PRIVATE = "privateKey";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static Map<String, String> generateKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        Map<String, String> keys = new HashMap<>();
        keys.put(KEY_MODULUS, ((RSAPublicKey) pair.getPublic()).getModulus().toString(16));
        keys.put(KEY_PRIVATE, Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP));
        return keys;
    }

    /** Decrypts data with the Base64 PKCS#8 private key. */
    public static byte[] decrypt(byte[] data, String privateKey) throws Exception {
        byte[] encoded = Base64.decode(privateKey, Base64.DEFAULT);
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encoded));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
