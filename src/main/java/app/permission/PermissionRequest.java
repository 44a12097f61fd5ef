/*
 * A request is built with with(activity) and then permissions(...). request first checks the names
 * against the manifest, which throws for an undeclared name. Permissions that are already granted
 * go straight into the result map, and if none are left the callback fires at once. Otherwise a
 * ResultFragment is added carrying the map, the callback and the remaining names. It asks Android
 * in onCreate, merges each answer into the same map, removes itself and then calls back.
 */
package app.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import com.ralvalix.easypermission.GrantResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks Android for permissions the manifest declares and hands the callback one GrantResult per
 * permission once Android answers. The answer is heard by a fragment without a view.
 */
public class PermissionRequest {
    private static final int REQUEST_CODE = 0x5e;
    private final Activity activity;
    /**
     * Empty by default, so a request with no names calls back at once with an empty map.
     */
    private String[] permissions = new String[0];

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(PermissionResultCallback callback) {
        // Runs before anything is asked, so an undeclared name throws a RuntimeException out of
        // request itself.
        PermissionUtils.checkManifestPermissions(activity, Arrays.asList(permissions));
        Map<String, GrantResult> results = new HashMap<>();
        List<String> asked = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                results.put(permission, GrantResult.GRANT);
            } else {
                asked.add(permission);
            }
        }
        if (asked.isEmpty()) {
            callback.onPermissionsResult(results);
            return;
        }
        ResultFragment fragment = new ResultFragment();
        fragment.results = results;
        fragment.callback = callback;
        fragment.asked = asked.toArray(new String[0]);
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, "yyrh_permission").commitAllowingStateLoss();
        // Carries out the add immediately, so the fragment is attached and reaches onCreate
        // without waiting for a later pass of the main loop.
        manager.executePendingTransactions();
    }

    public static class ResultFragment extends Fragment {
        Map<String, GrantResult> results;
        PermissionResultCallback callback;
        String[] asked;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only request sets these fields. A fragment that the system recreates has them null,
            // so it asks for nothing and its result handler returns early.
            if (asked != null) {
                requestPermissions(asked, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (callback == null) {
                return;
            }
            // The arrays are parallel. For example, asking for CAMERA and getting
            // {PERMISSION_DENIED} back puts CAMERA -> DENIED beside any GRANT entries that request
            // stored earlier.
            for (int i = 0; i < permissions.length; i++) {
                results.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED ? GrantResult.GRANT : GrantResult.DENIED);
            }
            // The removal is committed before the callback runs, so the fragment is already
            // leaving when the caller sees the results.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            callback.onPermissionsResult(results);
        }
    }
}
