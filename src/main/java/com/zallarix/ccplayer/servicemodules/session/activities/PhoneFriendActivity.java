/*
 * Lists the phone numbers from the device's contacts next to the app accounts they match. Users
 * can invite non-members by SMS or add members as friends. bindData posts RefreshContactsRunnable
 * after 100 ms. A CursorLoader over Phone.CONTENT_URI passes its cursor to onContactsLoaded, which
 * stores it and runs PhoneContactLoadTask with an empty keyword that appendPhone then fills. Each
 * contact's status drives its row: 0 is shown an invite button, 1 an add button and any other
 * value "已添加". EventBus result events update the statuses in place. The list is saved to
 * AppCacheStore on every stop, and the cursor is closed on destroy.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.session.events.AddFriendResultEvent;
import com.zallarix.ccplayer.servicemodules.session.events.ContactsResultEvent;
import com.zallarix.ccplayer.servicemodules.session.events.DirectAddResultEvent;
import com.zallarix.ccplayer.servicemodules.session.models.PhoneContact;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ListUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.widget.AvatarPendantView;
import com.zallarix.widget.SideBar;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *   通讯录好友管理
 */
public class PhoneFriendActivity extends BaseXListViewActivity<PhoneContact> implements LoaderManager.LoaderCallbacks {

    /**
     * The cache path ends in the account uid, so each account gets its own file. It is built when
     * the instance is constructed, before onCreate.
     */
    private final String cachePath = StoragePaths.getCachePath() + "phonefcache_"  + AppContext.getInstance().getAccount().getUid();

    boolean hasLoaded = false;
    /** The contacts matched on an earlier visit are shown once, before the first read ends. */
    boolean canLoad = true;
    /**
     * This same list instance is handed to the adapter, passed to the search screen and saved on
     * stop. Changes made in place show up after notifyDataSetChanged.
     */
    ArrayList<PhoneContact> contacts = new ArrayList<>(); //手机通讯录
    SideBar sideBar;

    /**
     * Reset to empty by reloadContacts before each load task, so numbers from an earlier load are
     * not sent again.
     */
    String keyword = "";
    /**
     * Matches "1", then one of 3, 4, 5, 7, 8 or 9, then nine digits at the end of the string. For
     * example, "13812345678" matches, and "+8613812345678" matches through its last 11 digits.
     */
    Pattern phonePattern = Pattern.compile("(1[345789])\\d{9}$");
    protected final static String[] projection = {
            ContactsContract.CommonDataKinds.Phone._ID,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
    };
    /**
     * Kept until onDestroy closes it.
     */
    Cursor cursor;
    boolean hasPendingRefresh = false;
    boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_addressbook);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        sideBar = (SideBar)findViewById(R.id.contactbook_indicator);
    }

    @Override
    protected void bindData() {

        // The adapter must be set before super.bindData so the base list binds this adapter.
        setAdapter(new ContactAdapter(this, contacts));
        super.bindData();
        mTitleBar.setRightImage(R.drawable.top_icon_search);
        sideBar.setReArray(sideBarLetters);
        setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.add_friend_in_contacts));
        // Pull gestures are disabled in both list wrappers, so reloads come only from the posted
        // runnable or from pullDownToRefresh being called.
        getXListView().setDirection(SwipeRefreshLayoutDirection.NONE);
        getRefreshListView().setMode(PullToRefreshBase.Mode.DISABLED);

        getXListView().postDelayed(new RefreshContactsRunnable(this), 100);
    }

    @Override
    protected void handleRightButtonClicked() {
        super.handleRightButtonClicked();
        Intent intent = new Intent(this, PhoneFriendSearchActivity.class);
        // The search screen receives the list as it is at click time.
        intent.putExtra("data", contacts);
        startActivity(intent);
    }

    @Override
    protected void pullDownToRefresh() {
        // restartLoader drops loader 0's previous data and runs a fresh query, which arrives again
        // through onLoadFinished.
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes this screen directly instead of going through the superclass
        // handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setListener() {
        super.setListener();
        sideBar.setOnTouchingLetterChangedListener(new SideBarTouchListener(this));
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View v, int position, long id) {
        super.handleOnItemClickListener(parent, v, position, id);
        PhoneContact contact = contacts.get(position);
        // Only rows with a non-zero status, meaning matched accounts, open a profile; status 0
        // rows do nothing on a tap.
        if(contact.getStatus() != 0) {
            VisitUserDetailActivity.startVisitUserDetail(this, contact);
        }
    }

    /** Adds a number (with its comma) to the numbers sent to be matched. */
    void appendPhone(String phone) {
        keyword += phone;
    }

    private void reloadContacts() {
        keyword = "";
        AppContext.getInstance().executeTask(new PhoneContactLoadTask(this));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // No projection, selection or sort order is set, so the query returns every column of
        // every phone row in the provider's default order.
        CursorLoader cursorLoader = new CursorLoader(this);
        cursorLoader.setUri(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onContactsLoaded(loader, (Cursor) data);
    }

    public void onContactsLoaded(Loader<Cursor> loader, Cursor cursor) {
        // The cursor is stored on the activity for the load task and closed in onDestroy.
        this.cursor = cursor;
        reloadContacts();
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void fail(Exception e) {
        // The side bar is hidden only when the failure leaves the list empty.
        if(contacts.size() == 0){
            sideBar.setVisibility(View.GONE);
        }

        super.fail(e);
    }

    /**
     * 28 index entries: "↑", A to Z, then "#". "#" is also the alpha value that ContactComparator
     * sorts last.
     */
    private String[] sideBarLetters = {"↑",
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private PhoneContact selectedContact;
    /**
     * Set when an add button is clicked, so that result toasts appear only for that contact.
     */
    private int targetUid;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddFriendResultEvent e) {
        // The dialog is hidden for every add result, while the toast is shown only for targetUid.
        hideProcessingDialog();
        int result = e.getResult();
        if(e.getUid() == targetUid) {
            PersonalWhisperActivity.showAddFriendResult(result);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DirectAddResultEvent e) {
        int realUid = e.getUid();
        int result = e.getResult();

        hideProcessingDialog();

        if(result == 0) {  // 直接加好约成功
            if(realUid == targetUid) {
                ToastUtil.showWithIcon(AppInfoUtil.getStringSafe(R.string.friend_direct_add_suc), this, R.drawable.tieba_sccg);
            }

            // On success every contact with that uid becomes status 2 ("已添加"), whether or not it
            // was the clicked one. The adapter is refreshed for each match.
            for(int i=0; i< contacts.size(); i++) {
                PhoneContact c = contacts.get(i);
                if(c.getUid() == realUid) {
                    c.setStatus(2);
                    getAdapter().notifyDataSetChanged();
                }
            }
        } else if(1 == result) {
            if(realUid == targetUid) {
                ToastUtil.showWithIcon(AppInfoUtil.getStringSafe(R.string.friend_direct_add_err1), this, R.drawable.chat_popup_tishi);
            }
        } else if(2 == result) {
            if(realUid == targetUid) {
                ToastUtil.showWithIcon(AppInfoUtil.getStringSafe(R.string.friend_direct_add_err2), this, R.drawable.chat_popup_tishi);
                // Result 2 closes the whole screen, but only when it is about the contact being
                // added.
                finish();
            }
        } else if(4 == result) {
            if(realUid == targetUid) {
                ToastUtil.showWithIcon(AppInfoUtil.getStringSafe(R.string.friend_direct_add_err4), this, R.drawable.chat_popup_tishi);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactsResultEvent e) {
        int status = e.getStatus();
        int uid = e.getUid();

        // Statuses 0 and 2 set matching contacts back to 0, which turns their rows into invite
        // rows.
        if(status == 0 || status == 2) {
            for(int i=0; i< contacts.size(); i++) {
                PhoneContact c = contacts.get(i);
                if(c.getUid() == uid) {
                    c.setStatus(0);
                    getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
        // The cursor is closed only after the superclass teardown has run.
        if(cursor != null) {
            cursor.close();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(contacts != null) {
            // The list is saved on every stop, including when it is empty.
            AppCacheStore.save(contacts);
        }
    }

    /**
     * One holder per recycled row view. bindItem replaces contact, so a click always acts on the
     * contact currently shown in that row.
     */
    class ContactViewHolder extends BaseListAdapter.ViewHolder {

        AvatarPendantView avatarView;
        TextView nameView, gameView, addButton, alphaView;

        private PhoneContact contact;

        @Override
        protected void handleOnClick(View v) {
            super.handleOnClick(v);
            if(v.getId() == R.id.tv_add) {
                // Status 0 opens an SMS to the contact's number that carries the account's Wjacct
                // id. Status 1 sends an add request. Any other status does nothing because its
                // button is disabled.
                if(contact.getStatus() == 0) {
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contact.getPhone()));
                    sendIntent.putExtra("sms_body", "我在游信，游信号：" +  AppContext.getInstance().getAccount().getWjacct() + "，快来和我一起，" +
                            "发现身边的游戏好友。http://m.app.example/invite");
                    startActivity(sendIntent);
                } else if(contact.getStatus() == 1) { // 未加
                    targetUid = contact.getUid();
                    selectedContact = contact;
                    // The dialog cannot be dismissed by the user; it stays until an add result
                    // event hides it.
                    showProcessingDialog(AppInfoUtil.getStringSafe(R.string.operating),false);
                    com.zallarix.ccplayer.socket.protocol.subprotocol.friend.FriendAddProtocol2.getInstance().addFriend(contact.getUid(),0, PhoneFriendActivity.this);
                }
            }
        }

        public void bindViews(View view) {
            this.avatarView = (AvatarPendantView)view.findViewById(R.id.headIv);

            this.nameView = (TextView)view.findViewById(R.id.tv_nick);
            this.gameView  = (TextView)view.findViewById(R.id.tv_game);
            this.addButton  = (TextView)view.findViewById(R.id.tv_add);

            this.alphaView  = (TextView)view.findViewById(R.id.index_tv);
        }

        public void bindItem(int position) {
            this.contact = contacts.get(position);

            //是否显示A 、B 、C操作
            PhoneContact last = ListUtil.getSafely(contacts, position - 1);
            // Grouping rule: position != 0 && (last == null || (same alpha && (this status is 1 ||
            // the previous status is 0))) hides the letter header and shows the number. Example:
            // two status 0 "B" contacts in a row, so the second has no header. In the else branch,
            // last is never null past row 0.
            if(position != 0 && (last == null || TextUtils.equals(last.getAlpha(), contact.getAlpha())
                    && (contact.getStatus() == 1
                    || last.getStatus() == 0))) {
                this.alphaView.setVisibility(View.GONE);
                this.gameView.setText(contact.getPhone());
            } else {
                this.alphaView.setVisibility(View.VISIBLE);
                // Row 0 holding an account gets the "游信好友" header and the nickname. A later
                // account row that follows another account row hides the header and shows the
                // nickname. Everything else shows its letter header and phone number; for example,
                // a status 0 "C" contact after a status 2 row shows "C".
                if(position == 0 && contact.getStatus() != 0) {
                    this.alphaView.setText("游信好友");
                    this.gameView.setText(String.format(Locale.getDefault(), AppInfoUtil.getStringSafe(R.string.youxin_format),
                            contact.getNickname()));
                } else if(position > 0 && contact.getStatus() != 0
                        && last.getStatus() != 0) {
                    this.alphaView.setVisibility(View.GONE);
                    this.gameView.setText(String.format(Locale.getDefault(), AppInfoUtil.getStringSafe(R.string.youxin_format),
                            contact.getNickname()));
                } else {
                    this.alphaView.setText(this.contact.getAlpha());
                    this.gameView.setText(contact.getPhone());
                }
            }

            // Account rows show the avatar and the themed button, enabled only for status 1. The
            // background is reset in both branches because row views are recycled between
            // statuses.
            if(this.contact.getStatus() != 0) {
                this.avatarView.setVisibility(View.VISIBLE);
                applyButtonStyle();
                if(contact.getStatus() == 1) {
                    this.addButton.setText(R.string.add);
                    this.addButton.setTextColor(Color.WHITE);
                    this.addButton.setEnabled(true);
                    // The listener is attached only where the button acts. A recycled disabled
                    // button may keep an old listener but cannot be clicked.
                    this.addButton.setOnClickListener(this);
                } else {
                    this.addButton.setText("已添加");
                    this.addButton.setTextColor(0xff909090);
                    this.addButton.setEnabled(false);
                }
                this.avatarView.setData(this.contact);
            } else {
                this.addButton.setText("邀请");
                this.addButton.setTextColor(0xff666666);
                this.addButton.setBackgroundResource(R.drawable.bg_gray_selector);
                this.addButton.setEnabled(true);
                this.avatarView.setVisibility(View.GONE);
                this.addButton.setOnClickListener(this);
            }

            this.nameView.setText(contact.getName());
        }

        /**
         * 动态设置添加好友按钮样式
         */
        private void applyButtonStyle() {
            if(addButton != null) {
                int radius = ScreenUtils.dp2px(4);
                int normalColor = AppConfigManager.getInstance().getNormalColor();
                int pressedColor = AppConfigManager.getInstance().getPressedColor();
                // A transparent disabled state gives the "已添加" button no fill.
                StateDrawableUtil.setBackgroundStatesWithDisabled(addButton, radius, normalColor, pressedColor, Color.TRANSPARENT);
            }
        }

    }

    public class ContactAdapter extends BaseListAdapter<PhoneContact> {

        public ContactAdapter(Context context, List<PhoneContact> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContactViewHolder holder;
            // A row view is inflated and given a holder only when there is none to reuse; reused
            // views take their holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(PhoneFriendActivity.this, R.layout.item_phone_contact, null);
                holder = new ContactViewHolder();
                holder.bindViews(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ContactViewHolder) convertView.getTag();
            }
            holder.bindItem(position);
            return convertView;
        }

    }

    public class ContactComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareContacts((PhoneContact)lhs, (PhoneContact)rhs);
        }


        public int compareContacts(PhoneContact c1, PhoneContact c2) {
            // Higher status sorts first. At equal status "#" goes after letters, and other alphas
            // compare as strings. Examples: status 2 comes before status 0; "B" (c1) against "#"
            // (c2) falls to the last else and returns -1, so "B" comes first; "#" against "#"
            // returns 0.
            int delta = -1;
            if(c1.getStatus() > c2.getStatus()) {
                delta = -1;
            } else if(c1.getStatus() == c2.getStatus()) {
                if("#".equals(c1.getAlpha()) && !"#".equals(c2.getAlpha())) {
                    delta = 1;
                } else if(!"#".equals(c2.getAlpha()) || "#".equals(c1.getAlpha())) {
                    delta = c1.getAlpha().compareTo(c2.getAlpha());
                } else {
                    delta = -1;
                }
            } else {
                delta = 1;
            }
            return delta;
        }

    }


}
