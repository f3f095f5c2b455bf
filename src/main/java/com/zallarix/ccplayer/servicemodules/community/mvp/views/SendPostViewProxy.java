/*
 * Controls the floating post button and its red dot for a host implementing ISendPostProxy.
 * findView hides the button's root when the config has a send-post tab and the host is
 * HomeFragment, and setPostBtnTopMargin places it above the tab bar. A click passes the host's
 * checkUserPan check, a two-second debounce and a login check, picks a game, then opens
 * PreviewPublishActivity. Call attach before findView, and findView before setListener,
 * setPostBtnTopMargin or setPostViewEnable, since those use the host or the found views.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.zallarix.ccplayer.servicemodules.community.IGetRootView;
import com.zallarix.ccplayer.servicemodules.community.activities.PreviewPublishActivity;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.HeadImageView;
import com.jaeger.library.StatusBarUtil;
import com.cyrovel.youxin.R;

public class SendPostViewProxy implements View.OnClickListener {

    private ISendPostProxy mISendPostProxy;
    private View postRootView;
    private HeadImageView postBtn;
    private View redPointView;
    private BaseGame mGame;
    private boolean mIsFromHome = false;

    public void setGame(BaseGame game) {
        mGame = game;
    }

    public void attach(ISendPostProxy iSendPostProxy, boolean isFromHome) {
        mISendPostProxy = iSendPostProxy;
        mIsFromHome = isFromHome;
    }

    /**
     * The red dot shows until the preview link flag is stored, which onClick does on the first
     * accepted tap.
     */
    public void findView(View rootView) {
        postRootView = rootView.findViewById(R.id.postRootView);
        //是否显示发布tab
        if (AppConfigManager.getInstance().getSendPostTabIndex() >= 0 && mISendPostProxy instanceof HomeFragment) {
            postRootView.setVisibility(View.GONE);
        } else {
            postRootView.setVisibility(View.VISIBLE);
        }
        postBtn = (HeadImageView) rootView.findViewById(R.id.post_btn);
        redPointView = rootView.findViewById(R.id.redPointView);
        postBtn.setPressEffect(true);
        setRedPointViewVisible(AppSettings.shouldShowPreviewVideoLink() ? View.GONE : View.VISIBLE);
    }

    public void setListener() {
        postBtn.setOnClickListener(this);
    }

    /*
     * param true 有标题栏
     *       false 无标题栏
     */
    public void setPostBtnTopMargin(boolean isShowTitleBar) {
        // The cast requires postRootView's parent to be a FrameLayout. Example with a title bar:
        // longer side 1920, 60 dp = 180 px, status bar 72, tab 150, title 144 gives a margin of
        // 1920 − 180 − 72 − 150 − 144 = 1374.
        FrameLayout.LayoutParams postRootViewLP = (FrameLayout.LayoutParams) postRootView.getLayoutParams();
        Resources resources = mISendPostProxy.getContext().getResources();
        if (isShowTitleBar) {
            postRootViewLP.topMargin = ScreenUtils.getLongerSide() - ScreenUtils.dp2px(60.0F) - StatusBarUtil.getStatusBarHeight(mISendPostProxy.getContext())
                    - (int) resources.getDimension(R.dimen.main_tab_view_height) - (int) resources.getDimension(R.dimen.title_bar_height);
        } else {
            postRootViewLP.topMargin = ScreenUtils.getLongerSide() - ScreenUtils.dp2px(60.0F) - (int) resources.getDimension(R.dimen.main_tab_view_height);
            // On KITKAT and below, the status bar height is also subtracted when there is no title
            // bar.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                postRootViewLP.topMargin -= StatusBarUtil.getStatusBarHeight(mISendPostProxy.getContext());
            }
        }
        postRootView.setLayoutParams(postRootViewLP);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post_btn: {
                // Proceeds only when checkUserPan returns false; the stored flag keeps the red dot
                // hidden on later findView calls.
                if (!mISendPostProxy.checkUserPan()) {
                    AppSettings.setPreviewVideoExternalLink(true);
                    setRedPointViewVisible(View.GONE);
                    handlePostViewClick(mISendPostProxy.getContext());
                }
                break;
            }
            default:
                break;
        }
    }

    private long mClickTime = 0;

    /**
     * A click within 2000 ms of the last accepted one is ignored. The time is recorded before the
     * login check, so a click that only opens login also starts the window.
     */
    public void handlePostViewClick(Context context) {
        if (System.currentTimeMillis() - mClickTime >= 2000) {
            mClickTime = System.currentTimeMillis();
        } else {
            return;
        }
        if (LoginControlActivity.needLogin(context, null, EBLogin.FROM_SEND_POST))
            return;
        // The game set through setGame wins; otherwise a HomeFragment host supplies its game and
        // any other host uses GlobalGame's selected game. Nothing opens unless the context
        // implements IGetRootView.
        BaseGame game = null;
        if (context instanceof IGetRootView) {
            if (mGame == null) {
                if (mISendPostProxy instanceof HomeFragment) {
                    game = mISendPostProxy.getGame();
                } else {
                    game = GlobalGame.getInstance().getSelectedGame();
                }
            } else {
                game = mGame;
            }
            PreviewPublishActivity.startToMe(context, game, mIsFromHome);
        }
    }

    /**
     * Ignored while the button is disabled through setPostViewEnable.
     */
    void updatePostViewVisible(int visible) {
        if (mPostViewEnable) {
            postBtn.setVisibility(visible);
        }
    }

    private boolean mPostViewEnable = true;

    /**
     * Disabling hides the button at once; enabling does not show it again until the next
     * updatePostViewVisible call.
     */
    public void setPostViewEnable(boolean enable) {
        mPostViewEnable = enable;
        if (!enable) {
            postBtn.setVisibility(View.GONE);
        }
    }

    public void setRedPointViewVisible(int visible) {
        if (redPointView != null) {
            redPointView.setVisibility(visible);
        }
    }

    public interface ISendPostProxy {

        Context getContext();

        BaseGame getGame();

        void setCurrentItem(int currentItem);

        boolean checkUserPan();
    }
}
