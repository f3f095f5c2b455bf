/*
 * Turns the inherited army group list into a picker: the caller's "from" extra is stored when
 * intent data is read, and a row tap sends that value, the tapped group's id and the constant 2 to
 * SelectContactsFragment.backToStartActivity.
 */
package com.zallarix.ccplayer.servicemodules.session.views;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

/**
 * 群聊界面
 *
 */
public class SelectGroupArmyActivity extends GroupArmyActivity {

    private int sourceType;

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // The extra defaults to 0 when absent and is forwarded unchanged on every tap.
        sourceType = getIntent().getIntExtra("from", 0);
    }

    @Override
    protected void setupTitleBar() {
        mTitleBar.setViewType(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE);
        mTitleBar.setTitle(getString(R.string.army));
    }

    @Override
    public void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        Group group = (Group) getAdapter().getItem(position);

        SelectContactsFragment.backToStartActivity(getContext(), sourceType, group.getId(), 2);
    }
}
