/*
 * Reads the app's version name from the package manager and compares dotted version strings
 * numerically.
 */
package com.mivolia.ceo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersionUtil {
    /**
     * Looks up the fixed package name with GET_META_DATA and returns an empty string if the
     * package manager cannot find it.
     */
    public static String getCurrentVersion(Context context) {
        String versionName;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo("com.mivolia.ceo", PackageManager.GET_META_DATA);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }

        return versionName;
    }

    /**
     * Compares dotted versions part by part as numbers, so "1.2.10" is newer than "1.2.9". A
     * missing part counts as 0.
     */
    public static boolean isNewer(String version, String currentVersion) {
        // split takes a regex, so the dot is escaped. A part that is not an integer makes
        // Integer.parseInt throw NumberFormatException, which the method does not catch.
        String[] last = version.split("\\.");
        String[] current = currentVersion.split("\\.");
        // Example: isNewer("2.0", "1.9.9") stops at index 0 with 2 > 1 and returns true;
        // isNewer("1.0", "1") finds every part equal and returns false.
        for (int i = 0; i < Math.max(last.length, current.length); i++) {
            int lastPart = i < last.length ? Integer.parseInt(last[i]) : 0;
            int currentPart = i < current.length ? Integer.parseInt(current[i]) : 0;
            if (lastPart != currentPart) {
                return lastPart > currentPart;
            }
        }
        return false;
    }
}
