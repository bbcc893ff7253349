/*
 * Lets a caller name the permissions to request and receive one overall result.
 */
package app.permission.callback;

import app.permission.model.PermissionItem;

public interface PermissionCallback {
    PermissionItem[] getPermissions();
    void onResult(boolean success);
}
