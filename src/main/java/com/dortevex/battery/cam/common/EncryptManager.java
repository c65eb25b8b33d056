/*
 * Encrypts and decrypts strings with an RSA key pair kept in the Android keystore under an alias
 * chosen by the caller. One lazily created instance holds the application context and the loaded
 * KeyStore. Each call reloads the keystore and creates the key pair if the alias is new. It then
 * either encrypts with the certificate's public key and Base64-encodes, or Base64-decodes and
 * decrypts with the private key. init must run before the first key creation so that the spec
 * builder has a context.
 */
package com.dortevex.battery.cam.common;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;
import android.util.Base64;

import com.dortevex.cambase.log.MLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

public class EncryptManager {

    private static final String TAG = "EncryptManager";
    /**
     * PKCS#1 v1.5 padding lets one block hold at most the key's byte length minus 11. A 2048-bit
     * key therefore accepts up to 245 UTF-8 bytes, and larger input makes encryptString return the
     * empty string.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    private static EncryptManager sInstance;

    private Context context;
    private KeyStore keyStore;

    private EncryptManager() {

    }

    /**
     * Creation is guarded by the class lock, so concurrent first calls still share one instance.
     */
    public static EncryptManager getInstance() {
        synchronized (EncryptManager.class) {
            if (sInstance == null) {
                sInstance = new EncryptManager();
            }
        }
        return sInstance;
    }

    /**
     * Keeps the application context rather than the one passed in. createNewKeys hands this
     * context to the spec builder.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Reloads the keystore on every call. If loading throws, the error is only printed and
     * keyStore may stay null. Later key access then throws into the caller's catch block.
     */
    private void initKeyStore(String keyAlias) {
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            createNewKeys(keyAlias);
        }
    }

    private void createNewKeys(String keyAlias) {
        if (TextUtils.isEmpty(keyAlias)) {
            return;
        }

        try {
            // Keys are made only for a new alias, so repeated calls reuse one key pair and earlier
            // ciphertext stays decryptable.
            if (!keyStore.containsAlias(keyAlias)) {
                Calendar notBefore = Calendar.getInstance();
                Calendar notAfter = Calendar.getInstance();
                // The self-signed certificate is valid from now until one year later. Its subject
                // and serial number are fixed.
                notAfter.add(Calendar.YEAR, 1);
                KeyPairGeneratorSpec spec = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    spec = new KeyPairGeneratorSpec.Builder(context)
                            .setAlias(keyAlias)
                            .setSubject(new X500Principal("CN=Sample Name, O=Android Authority"))
                            .setSerialNumber(BigInteger.ONE)
                            .setStartDate(notBefore.getTime())
                            .setEndDate(notAfter.getTime())
                            .build();
                }
                // The keystore provider stores the generated pair under the alias, so the returned
                // pair does not need to be kept.
                KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance("RSA", ANDROID_KEY_STORE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    kpGenerator.initialize(spec);
                }
                kpGenerator.generateKeyPair();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加密算法
     */
    public String encryptString(String string, String keyAlias) {
        if (TextUtils.isEmpty(keyAlias) || TextUtils.isEmpty(string)) {
            return "";
        }

        //初始化keyStore和拿到公私钥
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Below API 18 the keystore is not loaded here. keyStore keeps whatever an earlier
            // call left, possibly null, and a null ends in the catch block with an empty result.
            initKeyStore(keyAlias);
        }

        String encryptedText = "";

        try {
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(keyAlias, null);

            if (string.isEmpty()) {
                return "";
            }

            Cipher input;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                input = Cipher.getInstance(TRANSFORMATION, "AndroidOpenSSL");
            } else {
                input = Cipher.getInstance(TRANSFORMATION);
            }

            //使用Public Key加密
            input.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, input);
            cipherOutputStream.write(string.getBytes("UTF-8"));
            //最后 需要关闭
            cipherOutputStream.close();

            // The bytes are complete only after the close above, which runs the final cipher step.
            // With RSA, nothing is written before that step.
            byte[] vals = outputStream.toByteArray();
            // Base64.DEFAULT inserts line breaks. decryptString decodes with the same flag, which
            // accepts them.
            encryptedText = Base64.encodeToString(vals, Base64.DEFAULT);
        } catch (Exception e) {
            // A failure is logged and gives the empty string, the same result as empty input.
            MLog.i(TAG, e.getMessage());
            encryptedText = "";
        }
        return encryptedText;
    }

    /**
     * 解密算法
     */
    public String decryptString(String string, String keyAlias) {
        if (TextUtils.isEmpty(keyAlias) || TextUtils.isEmpty(string)) {
            return "";
        }

        //初始化keyStore和拿到公私钥
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            initKeyStore(keyAlias);
        }

        String plainText = "";

        try {
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(keyAlias, null);
            // Unlike encryption, decryption uses the default provider on every API level.
            Cipher output = Cipher.getInstance(TRANSFORMATION);
            //使用PrivateKey解密
            output.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());

            CipherInputStream cipherInputStream = new CipherInputStream(
                    new ByteArrayInputStream(Base64.decode(string, Base64.DEFAULT)), output);
            ArrayList<Byte> values = new ArrayList<>();
            int nextByte;
            // Reads the plaintext one byte at a time until the stream ends, then copies the boxed
            // bytes into an array.
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte)nextByte);
            }

            byte[] bytes = new byte[values.size()];
            for(int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i).byteValue();
            }

            // Decodes as UTF-8 to match the encoding that encryptString uses.
            plainText = new String(bytes, 0, bytes.length, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Bad Base64, or ciphertext made with a different key, ends here with the empty
            // string.
            plainText = "";
        }
        return plainText;
    }


}
