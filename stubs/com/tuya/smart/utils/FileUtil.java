// Stand-in for the smart-home vendor SDK (not served by the registry): the SDK's file helpers.
package com.tuya.smart.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /** Writes the bytes to the path (making its folder); false on failure. */
    public static boolean byteToFile(byte[] data, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    public static boolean delete(File file) {
        if (file == null || !file.exists()) return false;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        return file.delete();
    }

    /** The text of the file (UTF-8), or null when it cannot be read. */
    public static String readTxtFile(String path) {
        try {
            return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
    /** Deletes the file or folder; false when it could not be deleted (true when it was absent). */
    public static boolean deleteFileSafely(File file) {
        return file == null || !file.exists() || delete(file);
    }

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Renames (moves) from to to, replacing what is at to; false on failure. */
    public static boolean renameFilePath(String from, String to) {
        File target = new File(to);
        if (target.exists()) {
            delete(target);
        }
        return new File(from).renameTo(target);
    }
}
