package permission.check.core;

/**
 * Replacement for the permission helper library (not served), under the package name these
 * callers use: the same answer as {@link permission.runtime.core.PermissionCallback}.
 */
public interface PermissionCallback extends permission.runtime.core.PermissionCallback {
}
