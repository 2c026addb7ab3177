/* Stand-in for XXPermissions (com.hjq.permissions), which no registry serves: only the members this app calls. */
package com.hjq.permissions;

import java.util.List;

/**
 * Result of XXPermissions.request. When everything is granted only onGranted(all, true) runs.
 * Otherwise onDenied(denied, doNotAskAgain) runs, followed by onGranted(granted, false) if some
 * were granted.
 */
public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean allGranted);

    /** doNotAskAgain is true when the system will no longer show the request for some of them. */
    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
