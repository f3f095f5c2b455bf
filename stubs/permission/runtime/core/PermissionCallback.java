package permission.runtime.core;

/**
 * Replacement for the runtime-permission helper library (not served): the answer to a request.
 * onNeverShow gets the permissions the user refused for good; returning true means the caller
 * has dealt with them, false lets onDenied follow.
 */
public interface PermissionCallback {

    void onAllow();

    void onDenied();

    boolean onNeverShow(String[] permissions);
}
