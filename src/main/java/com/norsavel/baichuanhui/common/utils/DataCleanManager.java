/*
 * Walks a directory tree depth-first, either deleting files or summing their lengths; getCacheSize
 * turns the byte total into a kB, MB or GB string with one decimal.
 */
package com.norsavel.baichuanhui.common.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Measures and clears the app's cache directory.
 */
public class DataCleanManager {

    /** Deletes everything inside the app's internal cache directory. */
    public static void cleanInternalCache(Context context) {
        // The cache directory itself is kept. When it cannot be listed, listFiles gives null and
        // nothing is deleted.
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
    }

    /**
     * Children go first because File.delete fails on a non-empty directory; failed deletes are
     * ignored, so what is left stays without notice.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Total size of the directory as text: "0.0kB", "12.5kB", "3.2MB", "1.1GB". */
    public static String getCacheSize(File file) throws Exception {
        return formatSize(sizeOf(file));
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // Null children means the path is not a listable directory, so its own length counts.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Divides by 1024 at each step, e.g. 1536 bytes give "1.5kB" and 5242880 give "5.0MB". Below
     * 1024 bytes the result still reads in kB, e.g. 100 bytes give "0.1kB"; Locale.US keeps the
     * decimal point a dot.
     */
    private static String formatSize(long bytes) {
        double kb = bytes / 1024d;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fkB", kb);
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024d);
    }
}
