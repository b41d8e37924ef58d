/*
 * Checks and requests Android runtime permissions; each overload of lacksPermissions and
 * requestPermissions converts its arguments and calls the String[] form, and requests without a
 * code use REQUEST_CODE. The platform check and request calls run only on Android M (API 23) or
 * newer, where they exist.
 */
package com.service.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public static final int REQUEST_CODE = 0x8000;

    public static boolean lacksPermissions(Context context, List<String> permissions) {
        return lacksPermissions(context, permissions.toArray(new String[permissions.size()]), null);
    }

    public static boolean lacksPermissions(Context context, List<String> permissions, List<String> lacksPermissions) {
        return lacksPermissions(context, permissions.toArray(new String[permissions.size()]), lacksPermissions);
    }

    public static boolean lacksPermissions(Context context, String... permissions) {
        return lacksPermissions(context, permissions, null);
    }

    public static boolean lacksPermissions(Context context, String[] permissions, List<String> lacksPermissions) {
        if (!needsRuntimePermission())
            return true;

        // Missing permissions are appended to the caller's list without clearing it, so entries
        // already there also make the result true.
        if(lacksPermissions == null)
            lacksPermissions = new ArrayList<>();

        for (String permission : permissions) {
            // Every permission is checked, so the list collects all missing ones rather than
            // stopping at the first.
            int result = context.checkSelfPermission(permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                lacksPermissions.add(permission);
            }
        }

        return !lacksPermissions.isEmpty();
    }

    public static void requestPermissions(Activity activity, String... permissions) {
        requestPermissions(activity, REQUEST_CODE, permissions);
    }

    public static void requestPermissions(Activity activity, List<String> permissions) {
        requestPermissions(activity, REQUEST_CODE, permissions);
    }

    public static void requestPermissions(Activity activity, int requestCode, List<String> permissions) {
        requestPermissions(activity, requestCode, permissions.toArray(new String[permissions.size()]));
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        // Below M nothing is requested, so no result callback arrives.
        if(needsRuntimePermission())
            activity.requestPermissions(permissions, requestCode);
    }

    /**
     * Android M is API 23, the first level with runtime permission checks.
     */
    public static boolean needsRuntimePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
