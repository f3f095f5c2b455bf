package com.zallarix.ccplayer.servicemodules.session.views;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.dao.GroupDao;
import com.zallarix.ccplayer.servicemodules.session.activities.GroupWhisperActivity;
import com.zallarix.ccplayer.servicemodules.session.contacts.SelectContactsPresenter;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.servicemodules.session.models.IContactsItemModel;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupMemberProtocol;
import com.zallarix.util.sendsystem.PublishManager;
import com.zallarix.util.sendsystem.UploadCallback;
import com.zallarix.util.sendsystem.UploadImageItem;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks contacts: several for a group (the count shows on the title bar's button), or one to
 * share with (openFrom names the screen that asked, and the choice goes back to it).
 */
public class SelectContactsFragment extends BaseContactsFragment {

    /** What a share picker hands back to the screen that opened it. */
    public static final String ACTION_BACK = "action_back_from_select_contacts";

    /** The screen that opened the share picker, to hand the choice back to. */
    static ComponentName sStarter;

    protected int selectType;
    protected int gId = -1;
    protected int uid = -1;
    protected int openFrom = 1;
    protected boolean isShowTitleBar = true;
    protected ArrayList<GoodFriend> selectedContacts = new ArrayList<GoodFriend>();

    /**
     * Remembers the screen that opens a share picker.
     */
    public static void setStarter(Activity starter) {
        sStarter = starter == null ? null : starter.getComponentName();
    }

    /**
     * Hands the chosen session (chatType 1 a friend, 2 a group) back to the screen that opened
     * the picker, which gets it as a new intent.
     */
    public static void backToStartActivity(Context context, int openFrom, int targetId, int chatType) {
        Intent intent = new Intent(ACTION_BACK);
        if (sStarter != null) {
            intent.setComponent(sStarter);
        } else {
            intent.setPackage(context.getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("chat_type", chatType);
        intent.putExtra("share_target", targetId);
        intent.putExtra("openFrom", openFrom);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        selectType = bundle.getInt("selectType");
        gId = bundle.getInt("gId", -1);
        uid = bundle.getInt("uid", -1);
        openFrom = bundle.getInt("openFrom", 1);
        isShowTitleBar = bundle.getBoolean("isShowTitleBar", true);
        if (!bundle.containsKey("searchType")) {
            searchType = selectType;
        }
        ArrayList<Parcelable> parcels = bundle.getParcelableArrayList("selectedContacts");
        if (parcels != null) {
            selectedContacts.clear();
            for (Parcelable parcel : parcels) {
                if (parcel instanceof GoodFriend) {
                    selectedContacts.add((GoodFriend) parcel);
                }
            }
        }
    }

    @Override
    protected void createPresenter() {
        contactsListViewHelper = new SelectContactsPresenter(this, selectedContacts, searchType, gId, uid);
    }

    @Override
    protected void bindData() {
        super.bindData();
        if (mTitleBar != null) {
            mTitleBar.setVisibility(isShowTitleBar ? View.VISIBLE : View.GONE);
            mTitleBar.setTitle(getString(R.string.contacts));
            mTitleBar.setRightViewType(TitleBar.TitleBarViewType.RIGHT_ONE_TEXT);
            updateTitleBarRightTextViewClickable(selectedContacts.size());
        }
    }

    /** The loaded contacts get their selection state (who can be picked, who is picked) first. */
    @Override
    public void onSuccess(List<IContactsItemModel> items, String message, int type) {
        ((SelectContactsPresenter) contactsListViewHelper).handleInvited(items);
        super.onSuccess(items, message, type);
    }

    @Override
    public void handleRightTextButtonClicked() {
        contactsListViewHelper.confirm(selectType);
    }

    @Override
    public void updateTitleBarRightTextViewClickable(int selectedCount) {
        if (mTitleBar != null) {
            mTitleBar.setRightTextAndClick(selectedCount > 0 ? getString(R.string.select_confirm_format, selectedCount)
                    : getString(R.string.select_confirm), this);
            mTitleBar.setRightTextEnabled(selectedCount > 0);
        }
    }

    /** In a picking list a tap picks or drops the contact. */
    @Override
    public void onItemViewClicked(View view, IContactsItemModel item) {
        contactsListViewHelper.onItemViewClicked(view, item);
    }

    @Override
    public void updateView(IContactsItemModel item) {
        notifyDataSetChanged();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void showAlertDialog() {
        ToastUtil.show(getString(R.string.select_contacts_too_many));
    }

    /**
     * gid -4: one contact was chosen to share with, and goes back to the screen that asked.
     * Creating a group (selectType 0): the group is created and the chosen friends invited.
     * Otherwise the chosen friends are the screen's result ("selectContacts").
     */
    @Override
    public void finishActivity(List<IContactsItemModel> contacts, int gid) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (gid == -4) {
            if (!contacts.isEmpty()) {
                backToStartActivity(activity, openFrom, contacts.get(0).getId(), 1);
            }
        } else {
            ArrayList<GoodFriend> friends = new ArrayList<GoodFriend>();
            for (IContactsItemModel item : contacts) {
                if (item instanceof GoodFriend) {
                    friends.add((GoodFriend) item);
                }
            }
            if (selectType == 0 && gId == -1) {
                createGroup(activity, friends);
                return;
            }
            Intent data = new Intent();
            data.putParcelableArrayListExtra("selectContacts", friends);
            data.putExtra("gId", gid);
            activity.setResult(Activity.RESULT_OK, data);
        }
        activity.finish();
    }

    /**
     * Creates a group of friends (type 1, the default name) and invites the friends chosen; its
     * chat opens once the group is there.
     */
    void createGroup(final Activity activity, final ArrayList<GoodFriend> friends) {
        final Group group = new Group();
        group.type = 1;
        group.name = Group.GROUP_DEFAULT_NAME;
        showProcessingDialog(false);
        PublishManager.createGroup(group, new UploadCallback<Group>() {
            @Override
            public void onSuccess(Group created, List<UploadImageItem> images, String message) {
                hideProcessingDialog();
                ChatDataManager.getInstance().saveGroup(created);
                GroupDao.update(created);
                GroupMemberProtocol.getInstance().inviteMembers(created.gid, SelectContactsPresenter.getJsonArray2(friends));
                GroupWhisperActivity.start(activity, -1, created.gid, created.name, 5);
                activity.finish();
            }

            @Override
            public void onFailure(int code, Group data, String msg) {
                hideProcessingDialog();
                ToastUtil.show(TextUtils.isEmpty(msg) ? getString(R.string.create_group_failure) : msg);
            }
        });
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        outState.putParcelableArrayList("selectedContacts", selectedContacts);
    }

    protected void handleOnRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            updateBundle(savedInstanceState);
        }
    }

}
