// Stand-in for the smart-home vendor SDK (not served by the registry): MD5 digests of files and text (real work, java.security).
package com.tuya.smart.android.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    public static String md5AsBase64(File file) throws java.io.IOException {
        byte[] digest = digest(file);
        return digest == null ? "" : java.util.Base64.getEncoder().encodeToString(digest);
    }

    public static String md5AsHex(File file) {
        byte[] digest = digest(file);
        if (digest == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    public static String md5AsBase64(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return java.util.Base64.getEncoder().encodeToString(md.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** A 16-character name for a text (the middle of its MD5 in hex), safe as a file name. */
    public static String md5AsBase64For16(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.substring(8, 24);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    private static byte[] digest(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) md.update(buffer, 0, n);
            return md.digest();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
