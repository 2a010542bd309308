/*
 * Groups the runtime permissions the app requests by feature, so a caller asks for every
 * permission of a kind at once; location asks for fine and coarse together.
 */
package com.torlevex.permissionutil.constants;

import android.Manifest;

/**
 * The runtime permissions the app asks for, by kind.
 */
public final class PermissionConstant {

    private PermissionConstant() {
    }

    public enum PermissionType {
        LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
        CAMERA(Manifest.permission.CAMERA),
        NOTIFICATION(Manifest.permission.POST_NOTIFICATIONS);

        private final String[] permissions;

        PermissionType(String... permissions) {
            this.permissions = permissions;
        }

        public String[] getPermissions() {
            // A copy is returned, so a caller changing it leaves the enum's shared array as it
            // was.
            return permissions.clone();
        }
    }
}
