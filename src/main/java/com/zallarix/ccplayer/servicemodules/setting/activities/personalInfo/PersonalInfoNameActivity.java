/*
 * Edits the nickname under the shortMaxLength limit and holds saveField, the request path the
 * declaration screen also uses. onSave drops empty or unchanged input. Otherwise saveField turns
 * off the save text, shows a wait dialog and sends one key and value. On success the caller's
 * Runnable applies the value to the stored account and posts an AccountChangeEvent, and then the
 * screen finishes.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import android.os.Bundle;
import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.AccountChangeEvent;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.models.UserInfoModify;
import com.zallarix.ccplayer.servicemodules.setting.activities.BaseEditNameActivity;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.ModelCallback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Changes the nickname ("content" brings the current one).
 */
public class PersonalInfoNameActivity extends BaseEditNameActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAllBlankAllowed(false);
    }

    @Override
    public void bindData() {
        super.bindData();
        setMaxLength(shortMaxLength);
        setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.personal_info_name));
    }

    @Override
    public void onSave() {
        final String name = editLayout.getText().trim();
        // An empty trimmed name closes the screen without a request, as an unchanged one does.
        if (TextUtils.isEmpty(name) || name.equals(content)) {
            finish();
            return;
        }
        saveField(this, "nickname", name, new Runnable() {
            @Override
            public void run() {
                Account account = AppContext.getInstance().getAccount();
                account.setNickname(name);
                Account.saveAccount(account);
                EventBus.getDefault().post(AccountChangeEvent.create("nickname", account));
            }
        });
    }

    /**
     * Sends one field of the user's info; on success applies it (onSaved) and closes the screen,
     * on failure shows the server's reason and lets the user try again.
     */
    static void saveField(final BaseEditNameActivity activity, String key, String value, final Runnable onSaved) {
        // Turned off first so that a second tap cannot send a second request while this one runs.
        // onFailure turns it back on; onSuccess leaves it off because the screen finishes.
        activity.mTitleBar.setRightTextEnabled(false);
        activity.showProcessingDialog2(AppInfoUtil.getStringSafe(R.string.please_wait), true);
        ApiRequests.updateUserInfoAsync(activity, UserInfoModify.createInstance().params(key, value), new ModelCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse simpleResponse, Call call, Response response) {
                activity.hideProcessingDialog();
                // onSaved runs before finish, so the account is stored and the event posted while
                // the activity still exists.
                onSaved.run();
                activity.finish();
            }

            @Override
            public void onFailure(SimpleResponse simpleResponse, Call call, Response response, Exception e) {
                activity.hideProcessingDialog();
                activity.mTitleBar.setRightTextEnabled(true);
                // The screen stays open with the entered text, so the user can save again.
                ToastUtil.show(activity, ApiRequests.getResponseDesc(simpleResponse));
            }
        });
    }
}
