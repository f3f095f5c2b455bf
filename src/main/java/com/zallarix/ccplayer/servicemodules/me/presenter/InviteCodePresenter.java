/*
 * Drives the invite-code screen. showInviteCode sets the title, marks in settings that the screen
 * was entered and loads the locally stored code; if none was obtained, a fresh code is requested
 * from the network. Copying puts the current code on the clipboard and also requests a new code.
 * Copies are throttled to one per two seconds, and no request starts while one is pending.
 * saveInviteState writes the loaded state back to settings, and detach drops the view so network
 * results stop reaching it.
 */
package com.zallarix.ccplayer.servicemodules.me.presenter;

import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.me.models.IInviteCodeModel;
import com.zallarix.ccplayer.servicemodules.me.views.InvitationCodeView;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ClipboardUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

public class InviteCodePresenter implements InviteCodeView{
    /**
     * Latest code from local storage or network; package-visible so the callbacks can set it
     * directly.
     */
    String inviteCode;
    boolean hasCode;
    InvitationCodeView view;
    private long lastCopyTime;
    private IInviteCodeModel model;

    //标记是否正在请求code。。。
    private boolean requesting;

    public InviteCodePresenter(InvitationCodeView view, IInviteCodeModel model) {
        this.view = view;
        this.model = model;
    }

    public void requestCode() {
        // Set before the call so a copy during the request does not start a second one; only
        // onCodeLoaded or onCodeFailed clears it.
        requesting = true;
        model.getCodeFromNetWork(new InviteCodeCallback(this));
    }

    @Override
    public void showInviteCode() {
        view.showTitle(AppInfoUtil.getStringSafe(R.string.invite_code));
        AppSettings.setEnterInviteCode(true);
        AppSettings.setVisitorEnterInviteCode(true);
        loadLocalCode();
    }

    @Override
    public void copyInviteCode(String codeToCopy) {
        long curr = System.currentTimeMillis();
        // lastCopyTime starts at 0, so the first copy passes. Example: copies at 1000 ms and 2500
        // ms are 1500 ms apart, so the second is ignored entirely, while one at 3100 ms proceeds.
        if (curr - lastCopyTime > 2000L) {
            lastCopyTime = curr;
            copyToClipboard(codeToCopy);
            // Each accepted copy fetches a replacement code unless a request is already in flight.
            if (!requesting)
                requestCode();
        }

    }

    /**
     * 回调
     *
     * @param code 请求得到的新的邀请码
     */
    final void onCodeLoaded(String code) {
        hasCode = true;
        inviteCode = code;
        view.showCode(inviteCode);
        requesting = false;
    }

    final void onCodeFailed(String msg) {
        // The previous inviteCode is kept and only the flag is cleared, so saveInviteState would
        // then store the old code with hasCode false.
        hasCode = false;
        ToastUtil.show("获取新的邀请码失败");
        requesting = false;
    }

    private void copyToClipboard(final String msg) {
        // Empty or null codes are not copied, but copyInviteCode still requests a new code.
        if (!TextUtils.isEmpty(msg)) {
            ClipboardUtil.copy(AppContext.getInstance(), msg,
                    AppInfoUtil.getStringSafe(R.string.msg_copy_invitation_code_success));
        }
    }

    private void loadLocalCode() {
        model.getCodeFromLocal(new LocalInviteCodeCallback(this));
    }

    @Override
    public void saveInviteState() {
        // Persists whatever the last callback set; before any load this writes false and null.
        AppSettings.setObtainedInviteCode(hasCode);
        AppSettings.setLatestInviteCode(inviteCode);
    }


    @Override
    public void detach() {
        // Later network results are then skipped by InviteCodeCallback's null check.
        this.view = null;
    }
}
