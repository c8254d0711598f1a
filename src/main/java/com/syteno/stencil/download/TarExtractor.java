package com.syteno.stencil.download;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import org.apache.commons.compress.archivers.ArchiveException;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;

/**
 * Unpacks one gzip-compressed tar archive into a directory.
 */
public class TarExtractor {

    private String path = null;
    private BufferedOutputStream output;

    /**
     * Constructor.
     *
     * @param tarGzPath path of the *.tar.gz file
     */
    public TarExtractor(String tarGzPath) {
        this.path = tarGzPath;
    }

    /**
     * Create file object if not exist
     *
     * @param name Full path of file to create
     * @return File object for that file
     */
    private File createFile(String name) {
        File file = new File(name);
        try {
            file.createNewFile();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Check that a target path lies within a directory.
     *
     * @param dir    base directory
     * @param target path to check
     * @return whether target is dir itself or below it
     */
    private static boolean isInsideDir(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        String resolved = target.getCanonicalPath();
        // Canonical paths resolve ".." and symlinks. The separator is appended before startsWith
        // so that "/out2" does not count as inside "/out".
        return resolved.equals(base) || resolved.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Create directory if not exist
     *
     * @param name Full path of directory to create
     */
    private void createDir(String name) {
        File dir = new File(name);
        if (!dir.exists()) {
            dir.mkdir();
        }
    }

    /**
     * Static method to extract a *.tar.gz file into a directory.
     *
     * @param tarGzPath   path of the *.tar.gz file
     * @param mOutputPath output directory, created if missing
     * @return whether the extraction succeeded
     */
    public static boolean extract(String tarGzPath, String mOutputPath) {
        TarExtractor tarExtractor = new TarExtractor(tarGzPath);
        File file = new File(mOutputPath);
        if (!file.exists()) {
            file.mkdir();
        }
        return tarExtractor.extractTarGz(mOutputPath);

    }

    public boolean extractTarGz(String outputPath) {
        FileInputStream inputStream = null;
        GZIPInputStream compressIn = null;
        BufferedInputStream dataInputStream = null;
        try {
            inputStream = new FileInputStream(path);
            compressIn = new GZIPInputStream(new BufferedInputStream(inputStream));

            ArchiveInputStream tin = new ArchiveStreamFactory().createArchiveInputStream("tar", compressIn);
            dataInputStream = new BufferedInputStream(tin);

            TarArchiveEntry entry = (TarArchiveEntry) tin.getNextEntry();
            while (entry != null) {
                // Tar names always use "/". They are rejoined with the platform separator, so
                // "a/b.txt" under "/out" becomes "/out/a/b.txt".
                String[] name = entry.getName().split("/");
                String fullPath = outputPath;
                for (int i = 0; i < name.length; i++) {
                    String subPath = name[i];
                    fullPath = fullPath + File.separator + subPath;
                }

                // The check runs before anything is created, so an entry such as "../x" aborts the
                // extraction and the method returns false.
                if (!isInsideDir(new File(outputPath), new File(fullPath))) {
                    throw new IOException("Entry is outside of the output directory: " + entry.getName());
                }

                // Names ending in "/" are directories. createDir and extract's mkdir each make
                // only one level, so a directory entry must come before its contents.
                if (entry.getName().endsWith("/")) {
                    createDir(fullPath);
                } else {
                    File targerFile = createFile(fullPath);
                    output = new BufferedOutputStream(new FileOutputStream(targerFile));

                    int count;
                    // The tar stream returns -1 at the end of the current entry, so each file
                    // receives only its own bytes.
                    while ((count = dataInputStream.read()) != -1) {
                        output.write(count);
                    }

                    output.flush();
                    output.close();
                }

                entry = (TarArchiveEntry) tin.getNextEntry();
            }
            return true;
        }  catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ArchiveException e) {
            e.printStackTrace();
        } finally {
            // Closing the outermost stream also closes the tar, gzip and file streams it wraps.
            if (null != dataInputStream) {
                try {
                    dataInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

}
