/*
 * Shows the signed-in account's avatar with its pendant. onCreate sets the layout, findView looks
 * up the preview and the state text, and bindData fills both from the account that AppContext
 * holds.
 */
package com.zallarix.ccplayer.servicemodules.avatarpendant.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.avatarpendant.models.AvatarPendantModel;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.AvatarPendantView;
import com.cyrovel.youxin.R;

/**
 * 头像挂件: shows the signed-in account's avatar with the pendant it wears.
 */
public class PendantActivity extends BaseTitleBarActivity {

    private AvatarPendantView pendantPreviewView;
    private TextView pendantStateTv;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PendantActivity.class));
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pendant);
    }

    @Override
    protected void findView() {
        super.findView();
        pendantPreviewView = (AvatarPendantView) findViewById(R.id.pendantPreviewView);
        pendantStateTv = (TextView) findViewById(R.id.pendantStateTv);
    }

    @Override
    protected void bindData() {
        super.bindData();
        setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.avatar_pendant));
        User account = AppContext.getInstance().getAccount();
        // Without a signed-in account nothing is filled, and the views keep what the layout gives
        // them.
        if (account != null) {
            // An account wears a pendant when its pendant value is non-empty; a null value and an
            // empty one both count as none.
            boolean hasPendant = !TextUtils.isEmpty(account.getPendant());
            // One flag drives both the preview and the state text, so the two always agree. The
            // preview also gets true and the account's plusV value, passed as they stand.
            pendantPreviewView.setAvatarPendantModel(new AvatarPendantModel(account.getAvatarPicUrl(),
                    account.getPendantPicUrl()), true, account.getPlusV(), hasPendant);
            pendantStateTv.setText(hasPendant ? R.string.pendant_worn : R.string.pendant_none);
        }
    }
}
