/*
 * Lets the user filter a list of phone contacts, passed in through the intent, by nickname and act
 * on each match. Entering a keyword runs SearchListener, which rebuilds searchResults from
 * allContacts. ContactAdapter and ContactViewHolder read that field directly to draw rows whose
 * button depends on each contact's status. Tapping a row's button either sends a friend-add
 * request, recording the target in pendingUid, or opens an SMS invite. Friend events arrive
 * through EventBus on the main thread; they are matched against pendingUid or a contact uid, then
 * update statuses and refresh the list.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.session.events.DirectAddFriendEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendRelationChangeEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendRequestResultEvent;
import com.zallarix.ccplayer.servicemodules.session.models.PhoneContact;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;
import com.zallarix.ccplayer.socket.protocol.subprotocol.friend.FriendAddProtocol2;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.AvatarPendantView;
import com.zallarix.widget.BaseSearchView;
import com.zallarix.widget.SearchView;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneFriendSearchActivity extends BaseActivity {

    /**
     * Current matches. A non-empty search replaces this with a new list. The adapter reads this
     * field on every call, so it sees the latest list without being rebuilt.
     */
    private ArrayList<PhoneContact> searchResults = new ArrayList<>();
    /**
     * Full list to search. The intent extra replaces it and may leave it null, which onSearch
     * turns into an empty list.
     */
    private ArrayList<PhoneContact> allContacts = new ArrayList<>();
    /**
     * Uid of the contact whose add button was tapped last. Result events for any other uid only
     * close the processing dialog.
     */
    private int pendingUid;
    private SearchView searchView;
    private ContactAdapter adapter;


    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Unchecked cast of the serialized extra; a missing extra leaves allContacts null.
        allContacts = (ArrayList<PhoneContact>) intent.getSerializableExtra("data");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchView = new SearchView(this);
        setContentView(searchView);
        // Registered here and unregistered in onDestroy, so the three event handlers below run
        // only between these two points.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void bindData() {
        super.bindData();
        if (searchResults != null) {
            adapter = new ContactAdapter();
            searchView.setAutoSearch(true);
            searchView.setEditTextHint("搜索联系人");
            searchView.setMode(PullToRefreshBase.Mode.DISABLED);
            searchView.setAdapter(adapter);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume = false;
        switch (keyCode) {
            // Back closes this screen and reports the key as handled; other keys go to the base
            // class.
            case KeyEvent.KEYCODE_BACK:
                finish();
                consume = true;
                break;
            default:
                consume = super.onKeyDown(keyCode, event);
                break;
        }
        return consume;
    }

    @Override
    protected void setListener() {
        super.setListener();
        searchView.setOnSearch(new SearchListener());
        searchView.setOnItemClickListener(this);
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        super.handleOnItemClickListener(parent, view, position, id);
        // Positions at or past the number of results are ignored. Only contacts with status 1 open
        // the user detail page; tapping rows with other statuses does nothing.
        if (position < adapter.getCount()) {
            PhoneContact contact = (PhoneContact) adapter.getItem(position);
            if (contact.getStatus() == 1) {
                VisitUserDetailActivity.startVisitUserDetail(this, contact);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FriendRequestResultEvent event) {
        // The dialog is hidden for every result event, including ones for another uid, because
        // this runs before the uid check.
        hideProcessingDialog();
        int result = event.getResult();
        if (event.getUid() == pendingUid) {
            // Only the result code is passed on; showing the message is left to
            // PersonalWhisperActivity.
            PersonalWhisperActivity.showAddFriendResult(result);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DirectAddFriendEvent event) {
        int uid = event.getUid();
        int result = event.getResult();
        hideProcessingDialog();
        if (uid == pendingUid) {
            // Result 0 marks each matching contact as status 2, which bindContact draws as a
            // disabled button. Results 1 and 4 only show a message, 2 also closes the screen, and
            // other codes do nothing more.
            if (result == 0) {
                ToastUtil.showToast(AppInfoUtil.getStringSafe(R.string.friend_direct_add_suc), this, R.drawable.tieba_sccg);
                for (int i = 0; i < searchResults.size(); i++) {
                    PhoneContact contact = searchResults.get(i);
                    if (contact.getUid() == uid) {
                        contact.setStatus(2);
                        // Refreshes once per matching contact, so a uid that appears twice
                        // triggers two refreshes.
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (1 == result) {
                ToastUtil.showToast(AppInfoUtil.getStringSafe(R.string.friend_direct_add_err1), this,
                        R.drawable.chat_popup_tishi);
            } else if (2 == result) {
                ToastUtil.showToast(AppInfoUtil.getStringSafe(R.string.friend_direct_add_err2), this, R.drawable.chat_popup_tishi);
                finish();
            } else if (4 == result) {
                ToastUtil.showToast(AppInfoUtil.getStringSafe(R.string.friend_direct_add_err4), this, R.drawable.chat_popup_tishi);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FriendRelationChangeEvent event) {
        int result = event.getResult();
        int uid = event.getUid();
        // Results 0 and 2 set matching contacts back to status 0, so their rows show the invite
        // button again; other results leave the list unchanged.
        if (result == 0 || result == 2) {
            for (int i = 0; i < searchResults.size(); i++) {
                PhoneContact contact = searchResults.get(i);
                if (contact.getUid() == uid) {
                    contact.setStatus(0);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Checked first so unregister is only called for a subscriber EventBus knows about.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private class SearchListener implements BaseSearchView.OnSearchListener {
        @Override
        public void onSearch(String key) {
            // Empty or null keywords return here without changing the results; onEmptyKeyword is
            // the path that clears them.
            if (TextUtils.isEmpty(key)) {
                return;
            }
            searchView.hideKeyView();
            if (allContacts == null) {
                allContacts = new ArrayList<>();
            }
            if (key.isEmpty()) {
                searchResults.clear();
            } else {
                PhoneContact contact;
                // Matching is a case-sensitive substring test on the nickname, e.g. key "an"
                // matches "Dan" but not "AN". Matches keep their order from allContacts.
                searchResults = new ArrayList<>();
                for (int i = 0; i < allContacts.size(); i++) {
                    contact = allContacts.get(i);
                    if (contact.getNickname().contains(key)) {
                        searchResults.add(contact);
                    }
                }
            }
            searchView.updateEmptyState();
            // getCount already reads the new searchResults, so an empty match list shows the
            // no-result view before the list is refreshed.
            if (adapter.getCount() == 0) {
                searchView.showNoResult();
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEmptyKeyword() {
            // Clears the list in place; the adapter sees this because it reads the same field.
            searchResults.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter over searchResults. Item ids are positions, so they change whenever the results
     * change.
     */
    private class ContactAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return searchResults.size();
        }

        @Override
        public Object getItem(int position) {
            return searchResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContactViewHolder holder = null;
            // Rows are inflated once and then reused. The holder is stored as the view's tag, so a
            // recycled row skips the findViewById calls.
            if (convertView == null) {
                convertView = View.inflate(PhoneFriendSearchActivity.this, R.layout.item_phone_contact, null);
                holder = new ContactViewHolder();
                holder.findViews(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ContactViewHolder) convertView.getTag();
            }
            holder.bindContact(position);
            return convertView;
        }

    }

    /**
     * Holds the contact from the most recent bind; handleOnClick acts on that contact, which
     * changes when a row is reused.
     */
    class ContactViewHolder extends BaseListAdapter.ViewHolder {
        private PhoneContact contact;

        AvatarPendantView avatarView;
        TextView nickView;
        TextView gameView;
        TextView addButton;
        TextView indexView;

        private void findViews(View rootView) {
            avatarView = (AvatarPendantView) rootView.findViewById(R.id.headIv);
            nickView = (TextView) rootView.findViewById(R.id.tv_nick);
            gameView = (TextView) rootView.findViewById(R.id.tv_game);
            addButton = (TextView) rootView.findViewById(R.id.tv_add);
            indexView = (TextView) rootView.findViewById(R.id.index_tv);
        }

        private void bindContact(int position) {
            contact = searchResults.get(position);
            indexView.setVisibility(View.GONE);
            // Status 1 shows the nickname through the format string on the second line; every
            // other status shows the phone number.
            if (contact.getStatus() == 1) {
                gameView.setText(String.format(Locale.getDefault(),
                        AppInfoUtil.getStringSafe(R.string.youxin_format), contact.getNickname()));
            } else {
                gameView.setText(contact.getPhone());
            }
            // Status 1 gives an enabled add button with this holder as listener. Any other
            // non-zero status gives a disabled button and attaches no new listener. Status 0 gives
            // the invite button.
            if (contact.getStatus() != 0) {
                avatarView.setVisibility(View.VISIBLE);
                if (contact.getStatus() == 1) {
                    addButton.setText(AppInfoUtil.getStringSafe(R.string.add));
                    addButton.setTextColor(Color.WHITE);
                    addButton.setEnabled(true);
                    addButton.setBackgroundResource(R.drawable.selector_btn_corner_green_to_dark);
                    addButton.setOnClickListener(this);
                } else {
                    addButton.setText("已添加");
                    addButton.setTextColor(0xFF909090);
                    addButton.setEnabled(false);
                    addButton.setBackgroundColor(Color.WHITE);
                }
                avatarView.setData(contact);
            } else {
                addButton.setText("邀请");
                addButton.setTextColor(0xFF666666);
                addButton.setBackgroundResource(R.drawable.bg_gray_selector);
                addButton.setEnabled(true);
                avatarView.setVisibility(View.GONE);
                // The click listener is attached here and for status 1; handleOnClick then picks add
                // or invite from the contact's avatar.
                addButton.setOnClickListener(this);
            }
            nickView.setText(contact.getNickname());
        }

        @Override
        protected void handleOnClick(View v) {
            super.handleOnClick(v);
            if (v.getId() == R.id.tv_add) {
                if (contact.getAvatar() != null) {
                    // pendingUid is set before the request is sent, so the result events for this
                    // uid are accepted.
                    pendingUid = contact.getUid();
                    showProcessingDialog(AppInfoUtil.getStringSafe(R.string.operating), false);
                    FriendAddProtocol2.getInstance().requestAddFriend(contact.getUid(), 0, PhoneFriendSearchActivity.this);
                } else {
                    // Opens an SMS draft to the contact's phone through ACTION_SENDTO with an
                    // smsto URI. The body includes the current account's Wjacct value.
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contact.getPhone()));
                    smsIntent.putExtra("sms_body", "我在游信，游信号：" + AppContext.getInstance().getAccount().getWjacct() + "，快来和我一起，发现身边的游戏好友。" + "app.example");
                    startActivity(smsIntent);
                }
            }
        }
    }


}
