package com.zallarix.lib.permission;

/**
 * Result of a {@link PermissionChecker} run: every permission granted, or one refused.
 */
public interface PermissionCallback {

    void onPermissionGranted();

    void onPermissionDenied();
}
