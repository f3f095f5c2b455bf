package com.zallarix.lib.permission;

import com.zallarix.ccplayer.base.BaseActivity;

/**
 * {@link PermissionChecker} under the name some callers use.
 */
public class PermissionHelper extends PermissionChecker {

    public PermissionHelper(BaseActivity activity) {
        super(activity);
    }
}
