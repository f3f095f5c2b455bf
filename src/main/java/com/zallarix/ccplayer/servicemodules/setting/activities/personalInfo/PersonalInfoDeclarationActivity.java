/*
 * Edits the profile declaration under the longer textMaxLength limit and sends it through
 * PersonalInfoNameActivity.saveField under the key "manifesto". The Runnable updates and stores
 * the account and posts an AccountChangeEvent, and it runs only after the server accepts.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.AccountChangeEvent;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.setting.activities.BaseEditNameActivity;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Changes the declaration (manifesto) on the profile; it may be empty.
 */
public class PersonalInfoDeclarationActivity extends BaseEditNameActivity {

    @Override
    public void bindData() {
        super.bindData();
        setMaxLength(textMaxLength);
        setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.personal_info_declaration));
    }

    @Override
    public void onSave() {
        final String manifesto = editLayout.getText().trim();
        // A null content counts as "", so clearing an empty declaration closes without a request.
        // Clearing a non-empty one sends "", because unlike the nickname an empty value is not
        // refused.
        if (manifesto.equals(content == null ? "" : content)) {
            finish();
            return;
        }
        PersonalInfoNameActivity.saveField(this, "manifesto", manifesto, new Runnable() {
            @Override
            public void run() {
                Account account = AppContext.getInstance().getAccount();
                account.updateManifasto(manifesto);
                Account.saveAccount(account);
                EventBus.getDefault().post(AccountChangeEvent.create("manifesto", account));
            }
        });
    }
}
