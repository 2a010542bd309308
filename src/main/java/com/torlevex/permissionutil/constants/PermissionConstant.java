package com.torlevex.permissionutil.constants;

/**
 * The kinds of runtime permission the app asks for.
 */
public class PermissionConstant {

    public enum PermissionType {
        LOCATION,
        CAMERA,
        NOTIFICATION
    }
}
