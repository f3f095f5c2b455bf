/*
 * Shows the user's invite code on a screen with a pill-shaped copy button, leaving the data work
 * to a presenter built from this view and an InviteCodeModelImpl. bindData asks the presenter to
 * show the code, and it answers through showTitle and showCode. A button tap goes through
 * InviteCodeClickListener to copyInviteCode. onStop asks the presenter to save the invite state
 * every time the screen stops, and onDestroy detaches it.
 */
package com.zallarix.ccplayer.servicemodules.me.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.me.models.IInviteCodeModel;
import com.zallarix.ccplayer.servicemodules.me.models.InviteCodeModelImpl;
import com.zallarix.ccplayer.servicemodules.me.presenter.InviteCodePresenter;
import com.zallarix.ccplayer.servicemodules.me.presenter.InviteCodeView;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

public class InvitationCodeActivity extends BaseTitleBarActivity implements BaseActivity.HandlerProvider, InvitationCodeView {
    private IInviteCodeModel model = new InviteCodeModelImpl();
    /**
     * Package-private, like inviteCodeText, because InviteCodeClickListener reads both directly.
     */
    InviteCodeView presenter;
    TextView inviteCodeText;
    private TextView copyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the layout is set, ahead of the bindData and click handling that call
        // into it.
        presenter = new InviteCodePresenter(this, model);
        setContentView(R.layout.activity_invitation_code);
    }

    @Override
    protected void setActivityBackground() {
        getWindow().setBackgroundDrawableResource(R.color.pure_white);
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, InvitationCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
        inviteCodeText = (TextView) findViewById(R.id.invite_code_tv);
        copyButton = (TextView) findViewById(R.id.copy_invite_code_btn);
        setupCopyButton();
    }

    private void setupCopyButton() {
        int themeColor = AppConfigManager.getInstance().getThemeColor();
        int pureWhite = ContextCompat.getColor(this, R.color.pure_white);
        // Both backgrounds share this 50dp corner radius. The normal one is white with a 1dp
        // theme-colored outline, and the pressed one is filled with the theme color.
        int r = ScreenUtils.dp2px(50.0F);
        GradientDrawable normalBg = new GradientDrawable();
        normalBg.setStroke(ScreenUtils.dp2px(1.0F), themeColor);
        normalBg.setCornerRadius(r);
        normalBg.setColor(pureWhite);

        GradientDrawable pressDrawable = new GradientDrawable();
        pressDrawable.setCornerRadius(r);
        pressDrawable.setColor(themeColor);

        // StateListDrawable uses the first entry whose states match, and the empty state set
        // matches everything, so the pressed entry must be added before the default one.
        StateListDrawable drawableStateList = new StateListDrawable();
        //添加点击时的状态
        drawableStateList.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        //非点击的默认状态
        drawableStateList.addState(new int[]{}, normalBg);
        copyButton.setBackground(drawableStateList);

        // The text colors use the same theme and white values as the two backgrounds.
        StateDrawableUtil.setTextColors(copyButton, themeColor, pureWhite);
    }

    @Override
    protected void bindData() {
        super.bindData();
        presenter.showInviteCode();
    }

    @Override
    protected void setListener() {
        super.setListener();
        copyButton.setOnClickListener(new InviteCodeClickListener(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.saveInviteState();
    }

    @Override
    public void showTitle(String title) {
        setTitleBarTitle(title);
    }

    @Override
    public void showCode(String code) {
        inviteCodeText.setText(code);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }
}
