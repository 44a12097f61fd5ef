/*
 * Callback reporting one permission's outcome together with the request it came from.
 */
package app.permission;

public interface SinglePermissionCallback {
    void onSinglePermissionResult(String permission, boolean isGranted, PermissionRequest request);
}
