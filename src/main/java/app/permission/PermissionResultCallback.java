/*
 * Abstract callback that receives a map from each requested permission to its GrantResult.
 */
package app.permission;

import com.ralvalix.easypermission.GrantResult;

import java.util.Map;

public abstract class PermissionResultCallback {
    public abstract void onPermissionsResult(Map<String, GrantResult> grantResults);
}
