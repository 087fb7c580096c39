package com.zenrivik.book.utils.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with a public key: initPublicKey first, then encrypt.
 */
public class RSACipherStrategy {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private PublicKey publicKey;

    /** Sets the key from its Base64 X.509 (SubjectPublicKeyInfo) form; line breaks are ignored. */
    public void initPublicKey(String base64Key) {
        try {
            byte[] der = Base64.decode(base64Key.replaceAll("\\s", ""), Base64.DEFAULT);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        } catch (Exception e) {
            throw new IllegalArgumentException("not an RSA public key", e);
        }
    }

    /** text's UTF-8 bytes encrypted with the public key, as Base64 without line breaks. */
    public String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }
}
