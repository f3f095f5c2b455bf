/*
 * Runs each posted step on the handler's thread: message 1 checks the owner's current permission
 * together with its rationale, and any other message falls through to Handler's default handling.
 */
package com.zallarix.lib.permission;

import android.os.Handler;
import android.os.Message;

/**
 * 权限请求时发送Message到主线程处理
 */
 class PermissionHandler extends Handler {
    final PermissionChecker owner;

    PermissionHandler(PermissionChecker aThis) {
        super();
        owner = aThis;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.checkPermission2(owner.permissions[owner.currentIndex], owner.rationales[owner.currentIndex]);
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
