package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Models;

import android.os.Environment;

import java.io.File;

/**
 * Finds the removable SD card on devices older than KitKat, which list their secondary storage
 * roots in the SECONDARY_STORAGE environment variable.
 */
public class StorageList {

    // Returns the first readable secondary storage root that is not the primary one, or null
    public static String getMicroSDCardDirectory() {
        // Without this variable, as on devices with no secondary storage, there is nothing to
        // search and the result is null.
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (secondary == null) {
            return null;
        }
        String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
        // File.pathSeparator is ":" on Android, so "/storage/sdcard1:/storage/usbdisk" gives two
        // candidate roots, tried in the order listed.
        for (String path : secondary.split(File.pathSeparator)) {
            File root = new File(path);
            // A listed root that is not mounted fails isDirectory or canRead, and the next one is
            // tried.
            if (!path.equals(primary) && root.isDirectory() && root.canRead()) {
                return root.getAbsolutePath();
            }
        }
        return null;
    }
}
