/*
 * Hosts a SelectContactsFragment for picking contacts. The static start helpers build an intent
 * carrying gId, selectType and openFrom. getIntentData reads these plus uid, and createFragment
 * passes them to the fragment in its arguments, together with any selection restored from saved
 * state. Saving and restoring state are handed on to the fragment, and the analytics title names
 * the create-group page when selectType is 0.
 */
package com.zallarix.ccplayer.servicemodules.session.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;

/**
 * 选择联系人activity:selectType = 0表示创建群
 */
public class SelectContactsActivity extends BaseActivityFragment {
    /**
     * Defaults used until getIntentData reads the intent: selectType 0, groupId -1, openFrom 1.
     */
    private int selectType = 0;
    private int groupId = -1;

    private int uid = 0;
    private SelectContactsFragment fragment;
    private int openFrom = 1;
    private ArrayList<GoodFriend> selectedContacts;

    public static void startForResult(Context context, int groupId, int selectType, int requestCode) {
        // context must be an Activity, because the result is requested through the Activity;
        // openFrom is always 1 here.
        Intent intent = createIntent(context, groupId, selectType, 1);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }


    public static void startForGroup(Context context, int groupId, int selectType, int openFrom) {
        Intent intent = createIntent(context, groupId, selectType, openFrom);
        context.startActivity(intent);
    }

    /** Opened from a group's screen (openFrom 1). */
    public static void start(Context context, int groupId, int selectType) {
        startForGroup(context, groupId, selectType, 1);
    }


    public static Intent createIntent(Context context, int groupId, int selectType,
                                      int openFrom) {
        Intent intent = new Intent(context, SelectContactsActivity.class);
        // With these flags, a running instance of this activity in the task is brought forward and
        // the screens above it are closed, instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("gId", groupId);
        intent.putExtra("selectType", selectType);
        intent.putExtra("openFrom", openFrom);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the selection saved under this key; createFragment forwards it only when it
            // is non-null.
            selectedContacts = savedInstanceState.getParcelableArrayList("selectedContacts");
        }
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        groupId = intent.getIntExtra("gId", -1);
        // createIntent never sets uid, so it stays -1 unless a caller adds it to the intent.
        uid = intent.getIntExtra("uid", -1);
        selectType = intent.getIntExtra("selectType", 0);
        openFrom = intent.getIntExtra("openFrom", 1);
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        fragment = new SelectContactsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gId", groupId);
        bundle.putInt("uid", uid);
        bundle.putInt("selectType", selectType);
        bundle.putInt("openFrom", openFrom);
        // The key matches the one read in onCreate, so a restored selection reaches the new
        // fragment.
        if (selectedContacts != null) {
            bundle.putParcelableArrayList("selectedContacts", selectedContacts);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        if (fragment != null) {
            // The fragment writes its own state into the activity's bundle; this is skipped when
            // no fragment has been created yet.
            fragment.handleOnSaveInstanceState(outState);
        }
    }

    @Override
    protected void handleOnRestoreInstanceState(Bundle savedInstanceState) {
        super.handleOnRestoreInstanceState(savedInstanceState);

        if (fragment != null) {
            fragment.handleOnRestoreInstanceState(savedInstanceState);
        }

    }

    @Override
    public String getAnalyticsTitle() {
        // selectType 0 means creating a group, so the analytics title names the create-group page;
        // other types use the base title.
        if (selectType == 0) {
            return AppInfoUtil.getStringSafe(R.string.create_group_page);
        } else {
            return super.getAnalyticsTitle();
        }
    }
}
