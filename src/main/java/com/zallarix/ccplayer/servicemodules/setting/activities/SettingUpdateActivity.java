/*
 * Title-less activity with no window background that runs the in-app update flow for an
 * UpdateModel passed in its intent. On creation it checks whether a valid package for the download
 * URL already exists, then shows either a download dialog or an install dialog. The dialog is
 * cancellable or not depending on versionType. Downloads go through the okserver download manager,
 * with progress shown in a DownloadProgressDialog. The small listener classes in this package call
 * back into its package-private fields and methods. Each finish detaches the download listener so
 * no callbacks reach a closed activity.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.me.models.UpdateModel;
import com.zallarix.lib.util.FileSizeUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.dialog.DialogHelper;
import com.zallarix.widget.dialog.DownloadProgressDialog;
import com.zallarix.widget.dialog.TwoButtonDialog;
import com.cyrovel.youxin.R;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadService;

import java.io.File;
import java.lang.ref.WeakReference;

public class SettingUpdateActivity extends BaseActivity {

    private UpdateModel updateModel;

    /**
     * Copied from the model in getIntentData. 1 selects the cancellable dialogs and a progress
     * dialog without force mode, 2 selects the non-cancellable ones with force mode, and 0 (the
     * default) or any other value shows no dialog at all.
     */
    int versionType = 0;
    /**
     * Key for every lookup in the download manager and for addTask; it is the same URL that the
     * GET request fetches.
     */
    String downloadUrl;

    /**
     * Built once by showProgressDialog and reused after that; dismissed by
     * DownloadProgressListener and again in onDestroy.
     */
    DownloadProgressDialog progressDialog;
    /**
     * Set only by showDownloadDialog, so that NetworkRetryListener can dismiss the type 2 dialog;
     * the other dialogs are held in locals.
     */
    TwoButtonDialog dialog;

    /**
     * Does nothing for a null model or when the app needs a logout; otherwise ShowUpdateDialogTask
     * is scheduled on the UI thread after 1000 ms.
     */
    public static void start(final Context context, final UpdateModel updateModel) {
        if (updateModel != null && !AppContext.getInstance().isNeedLogout()) {
            TaskManager.runUIDelayed(new ShowUpdateDialogTask(context, updateModel), 1000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(null);

        // The model has to be read before bindData, because checkAndDownload depends on
        // versionType, downloadUrl and updateModel.
        getIntentData(getIntent());
        bindData();
    }

    @Override
    protected void getIntentData(Intent intent) {
        updateModel = (UpdateModel) intent.getSerializableExtra("key_update_model");

        // A missing extra still leaves updateModel non-null while the activity finishes. bindData
        // then runs with versionType still 0, so no dialog appears.
        if (updateModel == null) {
            updateModel = new UpdateModel();
            finish();
        } else {
            versionType = updateModel.getVersionType();
            downloadUrl = updateModel.downLoadUrl;
        }
    }

    @Override
    protected void bindData() {
        checkAndDownload(this);
    }

    /**
     * Offers a download when no valid package has been downloaded yet,
     * otherwise offers installing the downloaded package.
     */
    private void checkAndDownload(final Context context) {
        final DownloadInfo info = DownloadService.getDownloadManager().getDownloadInfo(downloadUrl);
        // A checkFileValidate result of 0 is the only case treated as an installable package. A
        // missing task or any other result leads to the download offer.
        boolean isCompleted = info != null && info.checkFileValidate() == 0;

        if (!isCompleted) {
            // One retry listener serves both download dialog variants, and it checks connectivity
            // on each click.
            final DownloadRetryListener downloadRetryListener = new DownloadRetryListener(this, context);
            if (versionType == 1) {
                showDownloadDialogWithCancel(context, downloadRetryListener);
            } else if (versionType == 2) {
                showDownloadDialog(context, downloadRetryListener);
            }
            return;
        }

        // Reached only with a non-null info whose file passed the check, so getTargetPath names
        // the package to install.
        if (versionType == 1) {
            showInstallChoiceDialog(context, info.getTargetPath());
        } else if (versionType == 2) {
            showInstallDialog(context, info.getTargetPath());
        }
    }

    /**
     * The message is the mobile-network prompt, followed by updateModel.size formatted as a file
     * size, followed by the question text. Cancel gets a null listener, while confirm runs
     * NetworkRetryListener.
     */
    final void showMobileDataDialog(final Context context) {
        final StringBuilder builder = new StringBuilder();
        builder.append(context.getString(R.string.hint_download_mobile_network));
        builder.append(FileSizeUtil.formatSize(updateModel.size));
        builder.append(context.getString(R.string.ask_download));
        final View.OnClickListener retryClickListener = new NetworkRetryListener(this, context);

        DialogHelper.showConfirmDialog(context, builder.toString(), null,
                AppInfoUtil.getStringSafe(R.string.cancel), null,
                AppInfoUtil.getStringSafe(R.string.confirm), retryClickListener);
    }


    private void showDownloadDialog(Context context, View.OnClickListener downloadClickListener) {
        ExitEventClickListener exitEventClickListener = new ExitEventClickListener(this);

        dialog = TwoButtonDialog.create(context
                , updateModel.title
                , updateModel.desc
                , AppInfoUtil.getStringSafe(R.string.exit)
                , exitEventClickListener
                , "下载安装"
                , downloadClickListener, true);

        setDialog(dialog);

        showDialog();

        // With back and outside taps disabled, the user can leave this type 2 dialog only through
        // the exit button or the download button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    private void showDownloadDialogWithCancel(Context context, View.OnClickListener downloadClickListener) {
        FinishClickListener finishClickListener = new FinishClickListener(this);

        // Type 1 variant. The cancel button and a dialog cancel both finish the activity, through
        // FinishClickListener and FinishCancelListener. The dialog stays in a local, so the dialog
        // field remains unset.
        final TwoButtonDialog dialog = TwoButtonDialog.createWithCancelListener(context
                , updateModel.title
                , updateModel.desc
                , AppInfoUtil.getStringSafe(R.string.cancel)
                , finishClickListener
                , "下载安装"
                , downloadClickListener, new FinishCancelListener(this, this));

        setDialog(dialog);

        showDialog();
    }


    private void showInstallDialog(Context context, final String filePath) {
        ExitConfirmListener exitEventClickListener = new ExitConfirmListener(this);
        OpenInstallerListener installerListener = new OpenInstallerListener(this, context, filePath);

        // Same non-cancellable shape as showDownloadDialog, but confirm opens the existing package
        // and exit posts the exit event through ExitConfirmListener.
        final TwoButtonDialog dialog = TwoButtonDialog.create(context, "安装包已存在，是否现在安装?", updateModel.desc
                , AppInfoUtil.getStringSafe(R.string.exit), exitEventClickListener, AppInfoUtil.getStringSafe(R.string.confirm)
                , installerListener, true);

        setDialog(dialog);

        showDialog();

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    private void showInstallChoiceDialog(Context context, final String filePath) {
        final CloseClickListener closeClickListener = new CloseClickListener(this);

        // Type 1 install offer: cancel, a dialog cancel and confirm match the type 1 download
        // dialog, except that confirm opens the package file.
        final TwoButtonDialog dialog = TwoButtonDialog.createWithCancelListener(context, "安装包已存在，是否现在安装?", updateModel.desc
                , AppInfoUtil.getStringSafe(R.string.cancel)
                , closeClickListener
                , AppInfoUtil.getStringSafe(R.string.confirm)
                , new OpenInstallerListener(this, context, filePath), new FinishCancelListener(this, this));

        setDialog(dialog);

        showDialog();
    }


    final void startDownload(Context context) {
        // The progress dialog is shown before the task is queued, which
        // DownloadProgressListener.onProgress relies on.
        showProgressDialog(context);

        final DownloadInfo info = com.lzy.okserver.download.DownloadManager.getInstance().getDownloadInfo(downloadUrl);
        if (info != null) {
            // A task in state 4 whose file fails checkFileValidate, or in state 5 whose temp file
            // no longer exists, is reset before it is queued again. Tasks in any other state are
            // left as they are.
            switch (info.getState()) {
                case 4:
                    if (info.checkFileValidate() != 0) {
                        info.reset();
                    }
                    break;
                case 5:
                    if (!new File(info.getTempPath()).exists())
                        info.reset();
                    break;
                default:
                    break;
            }
        }

        // Accept-Encoding identity asks the server not to compress the body, so the bytes received
        // are the package file itself.
        final com.lzy.okgo.request.GetRequest request = com.lzy.okgo.OkGo.get(updateModel.downLoadUrl)
                .headers("Accept-Encoding", "identity");

        // The task is keyed by downloadUrl, which the other listeners use to find it again. Each
        // call attaches a new DownloadProgressListener bound to this activity.
        DownloadService.getDownloadManager().addTask(updateModel.getApkName(), updateModel.getMD5(), downloadUrl, request, new DownloadProgressListener(this), 1);
    }

    private void showProgressDialog(final Context context) {
        // Built only once per activity; only type 2 turns on force mode, and types 1 and 0 leave
        // it off.
        if (progressDialog == null) {
            progressDialog = DownloadProgressDialog.create(context
                    , AppInfoUtil.getStringSafe(R.string.my_download_downloading) + updateModel.getApkName() + "..."
                    , AppInfoUtil.getStringSafe(R.string.update_background), new BackgroundClickListener(this), new DismissCancelListener(this));


            if (versionType == 2) {
                progressDialog.setForceMode(true);
            } else {
                progressDialog.setForceMode(false);
            }
        }

        // setDialog and showDialog run on every call, so a reused dialog is shown again.
        setDialog(progressDialog);

        showDialog();
    }

    @Override
    public void finish() {
        // overridePendingTransition(0, 0) removes the closing animation. Detaching the listener
        // stops progress calls into a finishing activity, but the download task itself is not
        // cancelled here.
        super.finish();

        overridePendingTransition(0, 0);
        detachDownloadListener();
    }

    private void detachDownloadListener() {
        final DownloadInfo info = com.lzy.okserver.download.DownloadManager.getInstance().getDownloadInfo(downloadUrl);

        if (info != null) {
            info.setListener(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the progress dialog's window from outliving the destroyed
        // activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Cancel listener that holds the activity through a WeakReference and finishes it only if the
     * activity is still reachable; FinishCancelListener extends it.
     */
    static class WeakCancelListener implements DialogInterface.OnCancelListener {
        WeakReference<SettingUpdateActivity> activityRef;

        public WeakCancelListener(SettingUpdateActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (activityRef.get() != null) {
                activityRef.get().finish();
            }
        }
    }
}
