/*
 * Title-bar screen wrapping the community home fragment, titled with the string passed under
 * "title". The right-hand add icon sends clicks to handleOnClick. That method builds a
 * FamilyOptionsPresenter on first use and shows an options dialog with the "createFamily" and
 * "createGather" keys.
 */
package com.zallarix.ccplayer.servicemodules.family.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zallarix.ccplayer.base.BaseTitleBarActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.CommunityHomeFragment;
import com.zallarix.ccplayer.servicemodules.family.presenter.FamilyOptionsPresenter;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

public class ChannelHomeActivity extends BaseTitleBarActivityFragment {

    private String title;
    /**
     * Created on the first add-icon tap and reused for later taps.
     */
    private FamilyOptionsPresenter createMenu;

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, ChannelHomeActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Null if the caller gave no title; bindData puts it on the title bar.
        title = intent.getStringExtra("title");
    }

    @Override
    protected void initTitleBarMode() {
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        mTitleBar.setRightImage(R.drawable.top_icon_add);
        // The activity itself is the listener, so taps arrive in handleOnClick below.
        mTitleBar.setRightImageView1OnClickListener(this);

    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setTitle(title);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        // Only the right image view's id is handled here; other clicks go just to the superclass.
        if (v.getId() == R.id.id_titleBar_right_iv1) {
            if (createMenu == null) {
                createMenu = new FamilyOptionsPresenter(getContext());
            }
            createMenu.showOptionsDialog(this, new String[]{"createFamily", "createGather"});
        }
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        return CommunityHomeFragment.createFragment(false, true);
    }
}
