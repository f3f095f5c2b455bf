package com.zallarix.lib.permission;

/**
 * {@link PermissionCallback} under the name some callers use.
 */
public interface PermissionListener extends PermissionCallback {
}
