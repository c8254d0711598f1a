// Stand-in for the smart-home vendor SDK (not served by the registry): RSA encryption of a password with the
// public key the cloud hands out (modulus and exponent as text, one per line). Real work with java.security.
package com.tuya.smart.android.common.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public final class RSAUtil {
    private static volatile PublicKey publicKey;

    private RSAUtil() {
    }

    /** Builds the public key from "modulus\nexponent" (decimal, or hex when not decimal) and keeps it for encrypt. */
    public static PublicKey generateRSAPublicKey(String name, String keyText) throws Exception {
        String[] parts = keyText.trim().split("\\s+");
        if (parts.length < 2) {
            throw new IllegalArgumentException("public key needs modulus and exponent");
        }
        RSAPublicKeySpec spec = new RSAPublicKeySpec(number(parts[0]), number(parts[1]));
        publicKey = KeyFactory.getInstance("RSA").generatePublic(spec);
        return publicKey;
    }

    /** Encrypts the text with the last generated key; the result is hex. */
    public static String encrypt(String transformation, String text) throws Exception {
        if (publicKey == null) {
            throw new IllegalStateException("no public key");
        }
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        StringBuilder sb = new StringBuilder();
        for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static BigInteger number(String text) {
        return text.matches("\\d+") ? new BigInteger(text) : new BigInteger(text, 16);
    }
}
