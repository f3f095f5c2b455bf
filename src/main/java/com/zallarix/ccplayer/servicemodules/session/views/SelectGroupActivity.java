/*
 * Group picker built on the group chat list. It hides the title bar icons and, on a tap, returns
 * the chosen group to the starting screen through SelectContactsFragment.
 */
package com.zallarix.ccplayer.servicemodules.session.views;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.util.ResourceUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

public class SelectGroupActivity extends GroupActivity{

    private int from;

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Set by launchSession; 0 when the extra is absent.
        from = getIntent().getIntExtra("from", 0);
    }

    @Override
    protected void setupTitleBar() {
        mTitleBar.setRightViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
        setTitleBarTitle(ResourceUtil.getString(R.string.group_chat));
    }

    @Override
    public void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // Assumes every adapter item is a Group. The "from" value, the group id and 2 are passed
        // back.
        Group item = (Group) getAdapter().getItem(position);
        SelectContactsFragment.backToStartActivity(getContext(), from, item.getId(), 2);
    }



}
