/*
 * Base class for one link in a chain of push-platform handlers. handle asks isSupported; if it
 * returns true this handler takes the parameter and the chain stops, otherwise the parameter goes
 * on to the next link through chain.handle. Before handlePush runs, handlerInside may ask for
 * runtime permissions, but only once per process across every subclass, and only when the context
 * is an Activity. The permission controller is a lazily created static instance that all
 * subclasses share.
 */
package com.zallarix.pushservice.sdk.object;

import android.app.Activity;
import android.content.Context;

import permission.runtime.core.PermissionCallback;
import permission.runtime.core.PermissionController;

import com.zallarix.pushservice.sdk.misc.CCLog;

abstract class IPushOpt {

    private static final String TAG = "PushChain";
    /**
     * Static and shared by all subclasses, so once any handler has asked for permissions, later
     * handlers skip the request.
     */
    private static boolean sHasCheckPermission = false;

    /**
     * 系统是否支持当前服务, 支持则处理, 否则交给下一个
     *
     * @param param
     */
    void handle(HandlerChain chain, PushParam param) {
        if (isSupported()) {
            handlerInside(param);
        } else {
            chain.handle(param);
        }
    }

    abstract boolean isSupported();

    /**
     * 系统处理push参数
     *
     * @param context
     * @param param
     */
    abstract void handlePush(Context context, PushParam param);

    /**
     * 需要动态申请的权限
     *
     * @return
     */
    abstract String[] getPermissions();

    /**
     * 推送平台名称
     *
     * @return
     */
    public abstract String getName();

    private static PermissionController sPermissionInstance = null;

    /**
     * Built with the activity of the first call; later calls return that same instance, even when
     * they pass a different activity.
     */
    public static PermissionController getDefaultPermissionController(final Activity activity) {
        if (sPermissionInstance == null) {
            sPermissionInstance = new PermissionController(activity);
        }
        return sPermissionInstance;
    }

    /**
     * 内部处理
     *
     * @param param
     */
    private void handlerInside(final PushParam param) {
        CCLog.i(TAG, "{" + getName() + "} handle push inside.");
        final String[] permissions = getPermissions();
        final Context context = param.getContext();
        // A null or empty permission array skips the request and runs the push at once.
        if (permissions != null && permissions.length != 0) {
            if (sHasCheckPermission) {
                handlePush(context, param);
            } else if (!(context instanceof Activity)) {
                handlePush(context, param);
            } else {
                // Set before the request is made, so a handler reached while the request is still
                // open does not ask again.
                sHasCheckPermission = true;
                PermissionController permissionController = getDefaultPermissionController((Activity) context);
                // The callback only delays handlePush until the user answers; it runs whether the
                // permissions are allowed or denied.
                permissionController.requestPermissions((Activity) context, permissions, new PermissionCallback() {
                    @Override
                    public void onAllow() {
                        handlePush(context, param);
                    }

                    @Override
                    public void onDenied() {
                        handlePush(context, param);
                    }

                    @Override
                    public boolean onNeverShow(String[] deniedPermissions) {
                        return false;
                    }
                });
            }
        } else {
            handlePush(context, param);
        }
    }
}
