/*
 * Writes a zip archive of one file, or of a directory's contents, walking directories depth-first
 * through one recursive helper. zip opens the output once and hands it to add for each top-level
 * item. add writes a directory as an empty entry whose name ends in "/", followed by its children,
 * and writes a file as one entry streamed in 8 KB chunks.
 */
package com.nortetia.roav.utils.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zip archives.
 */
public class ZipUtils {

    /** Zips a file, or a directory's content with relative paths, into zipPath. */
    public static void zip(String srcPath, String zipPath) throws IOException {
        File src = new File(srcPath);
        // Checked before the output stream opens, so a missing source creates no archive file.
        if (!src.exists()) {
            throw new IOException(srcPath + " does not exist");
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            // The source directory itself gets no entry: for logs holding a.txt and sub/b.txt, the
            // entries are a.txt, sub/ and sub/b.txt.
            if (src.isDirectory()) {
                File[] children = src.listFiles();
                if (children != null) {
                    for (File child : children) {
                        add(out, child, child.getName());
                    }
                }
            } else {
                add(out, src, src.getName());
            }
        }
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(out, child, name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        out.closeEntry();
    }
}
