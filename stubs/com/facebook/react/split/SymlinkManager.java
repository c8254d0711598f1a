// Stand-in for React Native (com.facebook.react, not served by Maven Central here): a plain host that lets the code run on a JVM.
package com.facebook.react.split;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The vendor fork's split-bundle helper: it links bundle files into numbered folders under a base
 * path. Returns 0 on success and -1 on failure, as the callers test.
 */
public class SymlinkManager {
    private final File mBasePath;

    public SymlinkManager(String basePath) {
        mBasePath = new File(basePath);
    }

    /** Removes every entry (link or file) in the folder named dirName under the base path. */
    public int unlinkFiles(String dirName) {
        File dir = new File(mBasePath, dirName);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.delete()) return -1;
            }
        }
        return 0;
    }

    /** Links every entry of the source folder into the folder named dirName under the base path. */
    public int createSymlink(String sourcePath, String dirName) {
        return symlinkFilesInsideDir(sourcePath, dirName);
    }

    public int symlinkFilesInsideDir(String sourcePath, String dirName) {
        File source = new File(sourcePath);
        File target = new File(mBasePath, dirName);
        if (!target.exists() && !target.mkdirs()) return -1;
        File[] files = source.isDirectory() ? source.listFiles() : new File[]{source};
        if (files == null) return -1;
        try {
            for (File f : files) {
                Path link = new File(target, f.getName()).toPath();
                Files.deleteIfExists(link);
                Files.createSymbolicLink(link, f.getAbsoluteFile().toPath());
            }
        } catch (IOException | UnsupportedOperationException e) {
            return -1;
        }
        return 0;
    }
}
