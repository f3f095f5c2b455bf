package permission.check.core;

import android.app.Activity;

/**
 * Replacement for the permission helper library (not served), under the package name these
 * callers use: the same requests as {@link permission.runtime.core.PermissionController}.
 */
public class PermissionController extends permission.runtime.core.PermissionController {

    public PermissionController(Activity activity) {
        super(activity);
    }
}
