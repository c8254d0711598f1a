/*
 * Encrypts a local file into an IV-prefixed AES/CBC file, and decrypts such a stream back into a
 * file. encryptFile draws a fresh IV, writes it raw, then writes the ciphertext. decryptFile reads
 * those 16 bytes first and uses them as the IV, so both sides depend on this layout. They report
 * failure differently: encryptFile returns null, while decryptFile throws IllegalStateException.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts files for the cloud store and decrypts downloaded ones: AES-128/CBC/PKCS5 with the
 * first 16 bytes of the key, and a random 16-byte IV written before the encrypted data.
 */
public class EncryptUtils {

    /**
     * PKCS5 always pads to the next 16-byte block. A 20-byte file becomes 16 + 32 = 48 bytes, and
     * a 32-byte file becomes 16 + 48 = 64 bytes.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    /** Writes the encrypted copy of file to destPath; null when the key is unusable or IO fails. */
    public static File encryptFile(String key, File file, String destPath) {
        File dest = new File(destPath);
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new random IV is drawn per call, so the same file and key give different output
            // each time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(dest)) {
                // The IV goes onto the plain stream before the cipher wraps it, so it stays
                // unencrypted where decryptFile expects it.
                out.write(iv);
                // Closing cipherOut finishes the cipher and writes the last padded block. Without
                // the close, the file would end short.
                try (CipherOutputStream cipherOut = new CipherOutputStream(out, cipher)) {
                    copy(in, cipherOut);
                }
            }
            return dest;
        } catch (IOException | GeneralSecurityException | IllegalArgumentException e) {
            // Any failure removes the partial output. IllegalArgumentException covers a key
            // shorter than 16 bytes.
            dest.delete();
            return null;
        }
    }

    /** Decrypts the stream into destFile and returns it. */
    public static File decryptFile(String key, InputStream inputStream, File destFile) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            int read = 0;
            // read may return fewer bytes than asked for, so this loops until all 16 are read.
            // Reaching end of stream first means the input lacks the IV prefix.
            while (read < IV_LENGTH) {
                int n = inputStream.read(iv, read, IV_LENGTH - read);
                if (n < 0) {
                    throw new IOException("stream shorter than the IV");
                }
                read += n;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
            File parent = destFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // Closing the CipherInputStream also closes the caller's inputStream.
            try (InputStream in = new CipherInputStream(inputStream, cipher); OutputStream out = new FileOutputStream(destFile)) {
                copy(in, out);
            }
            return destFile;
        } catch (IOException | GeneralSecurityException e) {
            // IO and cipher errors are wrapped as unchecked. The IllegalArgumentException from
            // secretKey is not caught here and passes through as is.
            throw new IllegalStateException("decrypt failed: " + e.getMessage(), e);
        }
    }

    private static SecretKeySpec secretKey(String key) {
        // Only the first 16 UTF-8 bytes are used. A 20-character ASCII key loses its last 4
        // characters, and a multi-byte character can be split at byte 16.
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        if (raw.length < 16) {
            throw new IllegalArgumentException("key shorter than 16 bytes");
        }
        byte[] k = new byte[16];
        System.arraycopy(raw, 0, k, 0, 16);
        return new SecretKeySpec(k, "AES");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // An empty input file still encrypts to 32 bytes: the 16-byte IV plus one full padding
        // block.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
