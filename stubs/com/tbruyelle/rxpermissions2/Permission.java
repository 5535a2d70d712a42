// Stands in for com.tbruyelle.rxpermissions2.Permission of the RxPermissions library, which is
// not served; a small version with only the members the app uses.
package com.tbruyelle.rxpermissions2;

/**
 * Result of a permission request. A combined result names all the permissions asked for.
 */
public class Permission {
    /**
     * The permissions' names joined with ", ".
     */
    public final String name;
    /**
     * True when every permission is granted.
     */
    public final boolean granted;
    /**
     * True when a denied permission still has a rationale to show, i.e. the user did not choose
     * "never ask again".
     */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
