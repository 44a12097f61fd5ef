/*
 * Helpers for the permission flow: reading the permissions the app's manifest requests, failing
 * fast when a requested name is not declared there, and checks for the overlay and install rights.
 * Those two checks report granted on API levels older than the rights themselves.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.Arrays;
import java.util.List;

final class PermissionUtils {

    /**
     * Returns null when the lookup throws, including a null declared array, which Arrays.asList
     * rejects.
     */
    static List<String> getRequestedPermissions(Context context) {
        PackageManager pm = context.getPackageManager();
        List<String> requestedPermissions = null;
        try {
            // Without GET_PERMISSIONS the returned PackageInfo leaves requestedPermissions null,
            // which would end up as the null result.
            requestedPermissions = Arrays.asList(pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (Exception ignore) {
        }
        return requestedPermissions;
    }

    static void checkManifestPermissions(Activity activity, List<String> permissions) {
        List<String> requestedPermissions = getRequestedPermissions(activity);
        // The check is skipped, not failed, when the declared list is unreadable or empty.
        if (requestedPermissions == null || requestedPermissions.size() == 0) {
            return;
        }
        // Each name is checked with List.contains, so it must match its declared name exactly,
        // including case.
        for (String permission : permissions) {
            // Stops at the first permission that is not in the manifest, and names must match
            // exactly.
            if (!requestedPermissions.contains(permission)) {
                throw new RuntimeException("you must add this permission:" + permission + " to AndroidManifest");
            }
        }
    }

    /**
     * API 23 (M) is the level where runtime permissions and Settings.canDrawOverlays appear.
     */
    static boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * API 26 (O) is the level where canRequestPackageInstalls appears for the per-app install
     * right.
     */
    static boolean isOreoOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    static boolean canInstallPackages(Context context) {
        // Below API 26 this always reports true.
        if (isOreoOrAbove()) {
            return context.getPackageManager().canRequestPackageInstalls();
        } else {
            return true;
        }
    }

    static boolean canDrawOverlays(Context context) {
        // Below API 23 this always reports true.
        if (isMarshmallowOrAbove()) {
            return Settings.canDrawOverlays(context);
        } else {
            return true;
        }
    }
}
