/*
 * Lets the user pick contacts for a post. Setup values come from the intent, or from a saved
 * bundle, and selectedContacts is restored the same way. One SelectContactsFragment tab is built,
 * plus a second one only when type is 1. The same values and the selectedContacts list go into
 * each fragment's arguments. Fragments call back into the updateView, addSelectUserItemView,
 * removeSelectUserItemView and getPostMembers methods. Picking a contact through updateView(item),
 * or returning from contact search, ends the activity with a "selectContacts" parcelable list as
 * its result.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.views.SearchContactsActivity;
import com.zallarix.ccplayer.servicemodules.session.contacts.ContactsSearchPresenter;
import com.zallarix.ccplayer.servicemodules.session.contacts.SortComparator;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.ccplayer.servicemodules.session.models.IContactsItemModel;
import com.zallarix.ccplayer.servicemodules.session.views.SelectContactsFragment;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.LogUtil;
import com.zallarix.util.PinyinUtils;
import com.zallarix.widget.ScaleImageView;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.tabbar.TabPagerView;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 帖子选择‘通讯录’联系人
 */
public class TiebaSelectContactsActivity extends BaseTitleBarActivity {

    /**
     * Bundle key for the selected list, used both in saved instance state and in each fragment's
     * arguments.
     */
    public static final String KEY_SELECTED_CONTACTS = "selectedContacts";

    /** 搜索contacts code */
    public static final int SEARCH_CONTACTS_CODE = 100;

    private TabPagerView tabPagerView;

    /**
     * Avatar strip for chosen users; updateSelectUserHs hides it while the selection is empty.
     */
    private HorizontalScrollView selectUserHs;

    /**
     * Holds one avatar view per chosen user, each tagged with the user id so
     * removeSelectUserItemView can find it.
     */
    LinearLayout selectUserLy;

    private int selectType = 0;

    /**
     * gId is -1 when no group id was passed; tId and uid also fall back to -1 when read from an
     * intent or bundle without them.
     */
    private int gId = -1;
    private int tId = 0;
    private int uid = 0;

    /**
     * startToMeForResult always passes 1 here.
     */
    private int openFrom = 1;

    /**
     * Tab mode: 0 hides the tab bar, and 1 adds a second tab with its own fragment.
     */
    private int type = 0;

    protected List<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> categoryData = new ArrayList<String>();
    ArrayList<GoodFriend> selectedContacts = new ArrayList<GoodFriend>();

    /**
     * The context is cast to Activity, so callers must pass an Activity or this throws
     * ClassCastException.
     */
    public static void startToMeForResult(Context context, int gId, int selectType, int type, int tId, int reqCode) {
        Intent intent = createIntent(context, gId, selectType, type, tId, 1);
        ((Activity) context).startActivityForResult(intent, reqCode);
    }

    public static Intent createIntent(Context context, int groupId, int selectType, int type, int tId, int openFrom) {
        Intent intent = new Intent(context, TiebaSelectContactsActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, an instance already in the task is brought forward and
        // reused, and the activities above it are removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("gId", groupId);
        intent.putExtra("selectType", selectType);
        intent.putExtra("type", type);
        intent.putExtra("tId", tId);
        intent.putExtra("openFrom", openFrom);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fields are restored before super.onCreate, so they are already set for anything the base
        // class runs during creation.
        if (savedInstanceState != null) {
            restoreBundle(savedInstanceState);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tieba_select_contacts);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        gId = intent.getIntExtra("gId", -1);
        tId = intent.getIntExtra("tId", -1);
        // createIntent never puts "uid", so intents built by this class leave uid at -1.
        uid = intent.getIntExtra("uid", -1);
        selectType = intent.getIntExtra("selectType", 0);
        type = intent.getIntExtra("type", 0);
        openFrom = intent.getIntExtra("openFrom", 1);
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("HomeActivity", "SelectContactsActivity gId = " + gId);
        }
    }

    private void restoreBundle(Bundle savedInstanceState) {
        gId = savedInstanceState.getInt("gId", -1);
        tId = savedInstanceState.getInt("tId", -1);
        uid = savedInstanceState.getInt("uid", -1);
        selectType = savedInstanceState.getInt("selectType", 0);
        type = savedInstanceState.getInt("type", 0);
        openFrom = savedInstanceState.getInt("openFrom", 1);
        // If the key is absent, the current list is kept; otherwise its contents are replaced so
        // repeated restores do not duplicate entries.
        Serializable selectedSerial = savedInstanceState.getSerializable(KEY_SELECTED_CONTACTS);
        if (selectedSerial != null) {
            selectedContacts.clear();
            selectedContacts.addAll((ArrayList<GoodFriend>) selectedSerial);
        }
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        mTitleBar.setRightImage(R.drawable.top_icon_search);

        if (LogUtil.isDebug()) {
            LogUtil.logDebug("HomeActivity", "SelectContactsActivity selectType = " + selectType);
        }
        tabPagerView = (TabPagerView) findViewById(R.id.pagerview);
        // With type 0 there is only one tab, so the tab bar is hidden.
        if (type == 0) {
            tabPagerView.hideTabBar();
        }
        selectUserHs = (HorizontalScrollView) findViewById(R.id.select_user_hs);
        selectUserLy = (LinearLayout) findViewById(R.id.select_user_ly);
    };

    @Override
    protected void bindData() {
        super.bindData();
        setTitleBarTitle(getTitleText());

        // Order matters: titles are filled before initTabs, and initFragments adds one fragment
        // per title, giving one of each for type 0 and two for type 1.
        generateCategoryData();
        initTabs(categoryData);
        initFragments();
    }

    @Override
    protected void handleRightButtonClicked() {
        SearchContactsActivity.start(this, SEARCH_CONTACTS_CODE);
    }

    public String getTitleText() {
        return AppInfoUtil.getStringSafe(R.string.select_contacts);
    }

    private void generateCategoryData() {
        categoryData.add(AppInfoUtil.getStringSafe(R.string.contact_person));
        if (type == 1) {
            // Title of the second tab, matching the extra fragment that initFragments adds for
            // type 1.
            categoryData.add("帖内成员");
        }
    }

    public void initTabs(List<String> categoryData) {
        tabPagerView.setTabTitles(R.color.white, categoryData);
        tabPagerView.setTabTextStyles(R.style.tab_text_style, R.style.tab_text_style_secondary);
    }

    protected void initFragments() {
        SelectContactsFragment fragment;
        // Only the first tab varies by app build; the second tab below is always the plain
        // SelectContactsFragment.
        if (AppConfig.isMainApp()) {
            fragment = new SelectContactsFragment();
        } else {
            fragment = new WTSelectContactsFragment();
        }
        initFragment(fragment, 0);
        fragments.add(fragment);

        if (type == 1) {
            SelectContactsFragment fragment2 = new SelectContactsFragment();
            // The first tab's arguments carry type 0 and this one carries the field value, which
            // is 1 here; the fragment uses that argument to tell the two lists apart.
            initFragment(fragment2, type);
            fragments.add(fragment2);
        }

        tabPagerView.setFragments(getSupportFragmentManager(), fragments);
    }

    /**
     * The type parameter hides the field of the same name; only the argument value goes into the
     * bundle.
     */
    private void initFragment(SelectContactsFragment fragment, int type) {
        Bundle bundle = new Bundle();
        bundle = updateBundle(bundle);
        // Arguments are attached before the remaining puts, which still reach the fragment because
        // it keeps this same Bundle object.
        fragment.setArguments(bundle);
        bundle.putInt("type", type);
        bundle.putBoolean("isShowTitleBar", false);
        bundle.putSerializable(KEY_SELECTED_CONTACTS, selectedContacts);
    }

    /**
     * Shared by fragment arguments and saved state; its keys match the ones restoreBundle reads
     * back.
     */
    private Bundle updateBundle(Bundle bundle) {
        bundle.putInt("gId", gId);
        bundle.putInt("uid", uid);
        bundle.putInt("tId", tId);
        bundle.putInt("selectType", selectType);
        bundle.putInt("openFrom", openFrom);
        return bundle;
    }

    @Override
    protected void handleRightTextButtonClicked() {
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        updateBundle(outState);
        // Saves the list under the same key restoreBundle checks, so selections survive
        // recreation.
        outState.putSerializable(KEY_SELECTED_CONTACTS, selectedContacts);
    };

    @Override
    protected void handleOnRestoreInstanceState(Bundle savedInstanceState) {
        super.handleOnRestoreInstanceState(savedInstanceState);
        // restoreBundle may already have run in onCreate; because it clears the list first,
        // running it again leaves no duplicates.
        restoreBundle(savedInstanceState);
    };

    /** 转发，直接跳回去。 */
    public void updateView(IContactsItemModel item) {
        // The tapped contact is appended to any earlier picks, and the whole list is returned. The
        // item must be a GoodFriend or the cast fails.
        selectedContacts.add((GoodFriend) item);

        Intent data = new Intent();
        // The result uses the "selectContacts" key, not KEY_SELECTED_CONTACTS.
        data.putParcelableArrayListExtra("selectContacts", selectedContacts);
        setResult(RESULT_OK, data);
        finish();
    }

    /** 更新确认按钮和已选用户栏 */
    public void updateView() {
        // The confirm button and the avatar strip are both driven by the same selection count.
        updateTitleBarRightTextViewClickable(selectedContacts.size());
        updateSelectUserHs(selectedContacts.size());
    }

    public void updateTitleBarRightTextViewClickable(int size) {
        mTitleBar.setRightTextEnabled(size > 0);
        // For example, with 3 selected the button is enabled and reads the confirm text plus
        // "(3)"; with 0 it is disabled and shows the plain text.
        mTitleBar.setRightBtnTxt(AppInfoUtil.getStringSafe(R.string.confirm) + (size > 0 ? "(" + size + ")" : ""));
        mTitleBar.getRightTv().setTextColor(AppInfoUtil.getThemeColor(size > 0));
    }

    public void updateSelectUserHs(int size) {
        selectUserHs.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
    }

    /** 生成已选用户的头像view，以用户id为tag */
    private View getSelectUserItemView(final GoodFriend item) {
        // Inflated without a parent; the caller adds it to selectUserLy.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_select_user, null);
        ScaleImageView headIcon = (ScaleImageView) view.findViewById(R.id.select_user_iv);

        PicUrl pic = item.getImageUrl();
        // When the user has no image URL nothing is loaded, and the view keeps its layout default.
        if (pic != null) {
            ImageUrlBuilder.loadImage(headIcon, pic, item.getAvatar(), R.drawable.icon_default_avatar_110,
                    ImageUrlBuilder.DEFAULT_IMAGE_OPTIONS);
        }
        headIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping an avatar deselects that user: it drops the view and the list entry,
                // then refreshes the count-based UI.
                selectUserLy.removeView(view);
                selectedContacts.remove(item);
                updateView();
            }
        });
        // The id tag must box to an Integer, because removeSelectUserItemView unboxes it with an
        // int cast.
        view.setTag(item.getId());
        return view;
    }

    /** 更新被选中头像显示view */
    private void updateSelectedView() {
        // Each selected user gets its avatar copied from its image URL and a new view appended;
        // getImageUrl must be non-null here.
        for (int i = 0; i < selectedContacts.size(); i++) {
            GoodFriend player = selectedContacts.get(i);
            player.setAvatar(player.getImageUrl().getUrl());
            View view = getSelectUserItemView(player);
            selectUserLy.addView(view);
        }
    }

    /** 添加已选用户头像并记录该用户 */
    public void addSelectUserItemView(IContactsItemModel item) {
        // Adds both the avatar view and the list entry but does not call updateView, so the
        // confirm button and strip visibility are not refreshed here.
        GoodFriend player = (GoodFriend) item;
        player.setAvatar(player.getImageUrl().getUrl());
        View view = getSelectUserItemView(player);
        selectUserLy.addView(view);
        selectedContacts.add(player);
    }

    /** 移除该用户的头像view */
    public void removeSelectUserItemView(IContactsItemModel item) {
        // Only the view is removed; selectedContacts is left unchanged.
        int childCount = selectUserLy.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = selectUserLy.getChildAt(i);
            // The loop stops at the first view whose tag equals the id, so the shifting child
            // indexes after a removal are never read.
            if ((int) view.getTag() == item.getId()) {
                selectUserLy.removeView(view);
                break;
            }
        }
    }

    public void getPostMembers(final ContactsSearchPresenter helper) {
        // Fetches the post's members for tId. A failure is ignored and the presenter keeps its old
        // data; cache and network success both hand the list to the presenter.
        ApiRequests.requestGoodFriends(this, 0, tId, new ModelCallback<LzyResponse<ArrayList<GoodFriend>>>() {

            @Override
            public void onFailure(LzyResponse<ArrayList<GoodFriend>> response, Call call, Response rawResponse,
                    Exception e) {
            }

            @Override
            public void convertSuccessAfter(LzyResponse<ArrayList<GoodFriend>> response, Call call,
                    Response rawResponse, boolean isFromCache) {
                super.convertSuccessAfter(response, call, rawResponse, isFromCache);
                // The converted list is sorted in place here, so the data later passed to the
                // presenter is the same, now sorted, list.
                sortPostMembers(response);
            }

            @Override
            public void onCacheSuccess(LzyResponse<ArrayList<GoodFriend>> response, Call call) {
                super.onCacheSuccess(response, call);
                handleGetPostMembersSuccess(helper, response.getData());
            }

            @Override
            public void onSuccess(LzyResponse<ArrayList<GoodFriend>> response, Call call, Response rawResponse) {
                handleGetPostMembersSuccess(helper, response.getData());
            }
        });
    }

    /**
     * Each member's title becomes its user name. The pinyin sort letter goes into sortObject3, and
     * sortObject2 is set to 1 when the letter is "#", otherwise 0. The response list is then
     * reordered in place by SortComparator.
     */
    public void sortPostMembers(LzyResponse<ArrayList<GoodFriend>> response) {
        List<GoodFriend> players = response.getData();
        for (GoodFriend player : players) {
            player.setTitleText(player.getUserName());
            String pinyin = PinyinUtils.getPinyin(player.getTitleText());
            String sortLetter = PinyinUtils.getSortLetter(pinyin);
            player.setSortObject3(sortLetter);
            player.setSortObject2("#".equals(sortLetter) ? 1 : 0);
        }
        Collections.sort(players, new SortComparator());
    }

    final void handleGetPostMembersSuccess(ContactsSearchPresenter helper, List<GoodFriend> data) {
        helper.setData(data);
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent intent) {
        super.handleOnActivityResult(requestCode, resultCode, intent);
        // Only a successful return from contact search is handled here; every other result goes
        // only to the base class.
        if (requestCode == SEARCH_CONTACTS_CODE && resultCode == Activity.RESULT_OK) {
            // 直接转发
            List<ISearchItemModel> list = (List<ISearchItemModel>) intent.getSerializableExtra("list");
            ArrayList<GoodFriend> playerItems = convertSelectedContacts(list);
            Intent data = new Intent();
            // The result holds only the search picks; earlier entries in selectedContacts are not
            // included.
            data.putParcelableArrayListExtra("selectContacts", playerItems);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private ArrayList<GoodFriend> convertSelectedContacts(List<ISearchItemModel> list) {
        // Presized to the input; an empty list yields an empty result.
        ArrayList<GoodFriend> playerItems = new ArrayList<GoodFriend>(list.size());
        for (int i = 0, len = list.size(); i < len; i++) {
            User user = (User) list.get(i);
            GoodFriend player = new GoodFriend(user);
            // Requires a non-null image URL, just as updateSelectedView does.
            player.setAvatar(player.getImageUrl().getUrl());
            playerItems.add(player);
        }
        return playerItems;
    }

}
