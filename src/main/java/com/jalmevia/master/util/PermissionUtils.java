/*
 * Reports whether the named permission's result, at the same index in the request's parallel
 * answer arrays, is a grant.
 */
package com.jalmevia.master.util;

import android.content.pm.PackageManager;

/**
 * PermissionUtils.java - Reads the answer of a runtime permission request.
 */
public class PermissionUtils
{
    public static boolean isPermissionGranted (String[] grantPermissions, int[] grantResults, String permission)
    {
        // Stops at the shorter array, so a name with no result, or no matching name, gives false.
        for (int i = 0; i < grantPermissions.length && i < grantResults.length; i++)
        {
            if (permission.equals (grantPermissions[i]))
            {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }
}
