/*
 * Screen for choosing posts for a collection, hosting ChoosePostFragment under a title bar. Launch
 * options travel as intent extras into the fragment. The right-hand "next step" button starts
 * disabled and, when clicked, asks the fragment to submit. Any non-null CategoryListHolder event
 * on the EventBus closes the screen.
 */
package com.zallarix.ccplayer.servicemodules.collections.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zallarix.ccplayer.base.BaseTitleBarActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.collections.holders.CategoryListHolder;
import com.zallarix.ccplayer.servicemodules.collections.fragments.ChoosePostFragment;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择帖子
 */
public class SelectPostActivity extends BaseTitleBarActivityFragment {

    /**
     * @param collectionId  收藏夹ID
     * @param isMultiSelect 是否支持多选
     */
    public static void start(Context context, int collectionId, boolean isMultiSelect, int startIndex, int insertType, int lastTid) {
        // Every option goes into the intent under its own key, and createFragment reads the same
        // keys back.
        Intent intent = new Intent(context, SelectPostActivity.class);
        intent.putExtra("collectionId", collectionId);
        intent.putExtra("isMultiSelect", isMultiSelect);
        intent.putExtra("startIndex", startIndex);
        intent.putExtra("insertType", insertType);
        intent.putExtra("lastTid", lastTid);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        Intent intent = getIntent();
        // Values come straight from getIntent. A missing isMultiSelect defaults to true, and the
        // other missing values default to 0.
        return ChoosePostFragment.newInstance(intent.getIntExtra("collectionId", 0), intent.getBooleanExtra("isMultiSelect", true)
                , intent.getIntExtra("startIndex", 0), intent.getIntExtra("insertType", 0), intent.getIntExtra("lastTid", 0));
    }

    @Override
    protected void initTitleBarMode() {
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setTitle(AppInfoUtil.getStringSafe(R.string.select_post));
        mTitleBar.setRightBtnTxt(AppInfoUtil.getStringSafe(R.string.next_step));
        // The button is disabled until something calls the public setRightEnabled.
        setRightEnabled(false);
        // Registration happens in bindData. onDestroy unregisters only when isRegistered is true,
        // so a screen that never bound its data does not throw.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Clicks on the right text go to this activity and arrive in handleOnClick.
        mTitleBar.getRightTv().setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View mView) {
        super.handleOnClick(mView);
        // The cast holds because createFragment always returns a ChoosePostFragment.
        if (mView.getId() == R.id.id_titleBar_right_tv) {
            ((ChoosePostFragment) mFragment).submitSelection();
        }
    }

    /**
     * The enabled state, clickability and theme text colour all follow the same flag, so the
     * button never looks active while it ignores clicks.
     */
    public void setRightEnabled(boolean mEnabled){
        mTitleBar.getRightTv().setEnabled(mEnabled);
        mTitleBar.getRightTv().setClickable(mEnabled);
        mTitleBar.getRightTv().setTextColor(AppInfoUtil.getThemeColor(mEnabled));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CategoryListHolder holder) {
        if (holder != null) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
