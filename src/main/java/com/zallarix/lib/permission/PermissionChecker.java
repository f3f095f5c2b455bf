/*
 * Requests a list of runtime permissions one after another for a BaseActivity and reports a single
 * granted or denied result to a PermissionCallback. start posts message 1 to PermissionHandler,
 * which checks permissions[currentIndex]. A missing permission is requested with code 100; the
 * answer, forwarded by the activity to onRequestPermissionsResult, either advances the index or
 * shows a rationale dialog. The dialog's settings button opens the app's system settings with code
 * 200, and that result, through onActivityResult, checks the same permission again. Permissions,
 * rationales of equal length and a listener must be set before start, and the activity must
 * forward both result callbacks.
 */
package com.zallarix.lib.permission;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.util.LogUtil;
import com.cyrovel.youxin.R;

public class PermissionChecker {

    final static String TAG = PermissionChecker.class.getSimpleName();
    BaseActivity activity;
    /**
     * permissions and rationales are parallel arrays: rationales[i] is shown when permissions[i]
     * is refused.
     */
    String[] permissions;
    String[] rationales;
    private Object host;
    private PermissionCallback listener;
    /**
     * Index of the permission in progress. PermissionHandler and the result methods share it, and
     * start resets it to 0.
     */
    int currentIndex;
    private AlertDialog rationaleDialog;
    /**
     * Handler() binds to the looper of the thread that constructs the checker; each step is posted
     * to it rather than run directly.
     */
    private Handler handler = new PermissionHandler(this);

    public PermissionChecker(BaseActivity activity) {
        this.activity = activity;
    }

    public PermissionChecker setPermissions(String... permission) {
        this.permissions = permission;
        return this;
    }

    /**
     * Resolves each string resource at once through the application context, so an unknown id
     * throws here rather than when the dialog opens.
     */
    public PermissionChecker setRationaleIds(int... idRationale) {
        rationales = new String[idRationale.length];
        for (int i = 0; i < idRationale.length; i++) {
            rationales[i] = AppContext.getInstance().getResources().getString(idRationale[i]);
        }
        return this;
    }

    public PermissionChecker setPermissionListener(PermissionCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * An incomplete setup only logs a warning, when logging is enabled, and returns; the listener
     * is never called in that case.
     */
    public void start() {
        if (permissions == null || permissions.length < 1) {
            if (LogUtil.isLoggable()) {
                LogUtil.logWarn(TAG, "please set the permissions to check!!!");
            }

        } else if (rationales == null || permissions.length != rationales.length) {
            if (LogUtil.isLoggable()) {
                LogUtil.logWarn(TAG, "please check the permissions and rationale msg, the should match!!!");
            }

        } else if (listener == null) {
            if (LogUtil.isLoggable()) {
                LogUtil.logWarn(TAG, "please set the permission listener!!!");
            }

        } else {
            currentIndex = 0;
            // The first check is posted rather than run, so start returns before any permission
            // dialog appears.
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Does nothing once release has cleared the activity.
     */
    void checkPermission2(String permission, String rationale) {
        if (activity != null) {
            LogUtil.logDebug(TAG, "checkPermission(): curIndex=" + currentIndex + ", permission=" + permission);
            int hasPermission = ContextCompat.checkSelfPermission(activity, permission);

            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                // Each request asks for one permission with code 100, so
                // onRequestPermissionsResult reads only the first entry of the result arrays.
                ActivityCompat.requestPermissions(activity,
                    new String[]{permission},
                    100);

            } else {
                handleNextPermission();
            }
        }
    }

    private void handleNextPermission() {
        LogUtil.logDebug(TAG, "handlerNextPermission()");

        // not the last one, continue
        if (currentIndex < permissions.length - 1) {
            currentIndex++;
            handler.sendEmptyMessage(1);

        } else {
            // all permissions are granted, notify the caller
            notifyGranted();
        }
    }

    @TargetApi(11)
    private void showRationale(String rationale) {
        if (activity != null) {
            // The dialog is built once and reused for later refusals, with only its message
            // replaced. It is not cancelable, so the user must press one of its two buttons.
            if (rationaleDialog == null) {
                AlertDialog.Builder builder;

                // Material alert theme from Lollipop on, device default light dialog before it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
                }

                rationaleDialog = builder.setTitle(R.string.rationale_dialog_title)
                        .setMessage(rationale)
                        .setCancelable(false)
                        .setNegativeButton(R.string.rationale_dialog_negative_btn, new NegativeClickListener(this))
                        .setPositiveButton(R.string.rationale_dialog_positive_btn, new PositiveClickListener(this))
                        .create();

            } else {
                rationaleDialog.setMessage(rationale);
            }

            rationaleDialog.show();
        }
    }

    private void notifyGranted() {
        LogUtil.logDebug(TAG, "permission granted.");
        if (listener != null) {
            listener.onPermissionGranted();
        }
    }

    final void notifyDenied() {
        LogUtil.logWarn(TAG, "permission denied");
        if (listener != null) {
            listener.onPermissionDenied();
        }
    }

    public PermissionChecker setHost(Object host) {
        this.host = host;
        return this;
    }

    public PermissionChecker setRationales(int... idRationale) {
        return setRationaleIds(idRationale);
    }

    /** The ids passed here are those of the rationales, as with {@link #setRationaleIds}. */
    public PermissionChecker setRequestCodes(int... idRationale) {
        return setRationaleIds(idRationale);
    }

    public PermissionChecker setListener(PermissionCallback listener) {
        return setPermissionListener(listener);
    }

    public PermissionChecker setTarget(Object host) {
        return setHost(host);
    }

    public PermissionChecker setTag(Object host) {
        return setHost(host);
    }

    public PermissionChecker bindContext(Object host) {
        return setHost(host);
    }

    public PermissionChecker setContext(Object host) {
        return setHost(host);
    }

    public void request() {
        start();
    }

    public boolean handleRequestPermissionsResult(int requestCode, String[] permissionsResult, int[] grantResults) {
        return onRequestPermissionsResult(requestCode, permissionsResult, grantResults);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Drops the activity, host and listener and cancels an open rationale dialog. Afterwards no
     * callback fires, and a check already queued finds no activity and stops.
     */
    public void release() {
        activity = null;
        host = null;
        listener = null;

        if (rationaleDialog != null) {
            rationaleDialog.cancel();
        }
    }

    /**
     * Returns false when it handled the result (code 100) and true for any other code.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissionsResult,
                                           int[] grantResults) {
        LogUtil.logDebug(TAG, "ignoreRequestPermissionResult(): requestCode=" + requestCode);

        if (requestCode == 100) {
            // Advances only if the first result names the permission currently checked and was
            // granted. An empty or mismatched result, or a refusal, shows that permission's
            // rationale instead.
            if (permissionsResult != null && permissionsResult.length > 0 &&
                permissionsResult[0].equals(permissions[currentIndex]) &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                handleNextPermission();
            } else {
                showRationale(rationales[currentIndex]);
            }

            return false;
        }

        return true;
    }

    /**
     * Code 200 marks a return from the settings page. A permission that is still missing reports
     * denied for the whole run; a granted one continues with the next. Uses the same return
     * convention as onRequestPermissionsResult.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.logDebug(TAG, "ignoreActivityResult(): requestCode=" + requestCode);

        if (requestCode == 200) {
            if (activity != null) {
                int hasPermission = ContextCompat.checkSelfPermission(activity,
                    permissions[currentIndex]);

                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    notifyDenied();
                } else {
                    handleNextPermission();
                }
            }

            return false;
        }

        return true;
    }

    /**
     * The rationale's "settings" button: opens the app's system settings page. Its result (code 200)
     * comes back to {@link PermissionChecker#onActivityResult}, which checks the permission again.
     */
    static class PositiveClickListener implements DialogInterface.OnClickListener {

        final PermissionChecker checker;

        PositiveClickListener(PermissionChecker checker) {
            this.checker = checker;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // After release there is no activity, and the button only closes the dialog.
            if (checker.activity != null) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", checker.activity.getPackageName(), null));
                checker.activity.startActivityForResult(intent, 200);
            }
        }
    }

    /**
     * The rationale's "cancel" button: the permission stays refused.
     */
    static class NegativeClickListener implements DialogInterface.OnClickListener {

        final PermissionChecker checker;

        NegativeClickListener(PermissionChecker checker) {
            this.checker = checker;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Reporting denied ends the run; currentIndex is left where it stopped.
            checker.notifyDenied();
        }
    }
}
