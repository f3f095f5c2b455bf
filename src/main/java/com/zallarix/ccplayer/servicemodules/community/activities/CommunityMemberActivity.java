/*
 * Lists a community's members under a host heading and a members heading, paging with an order key
 * returned by the server. bindData wraps mICommunityMemberList in the adapter and fetches with
 * type 0; pull-down refetches with type 1, and pull-up fetches type 2 with the saved key. Tapping
 * a user row opens that user's profile, while a row's more icon opens an option sheet whose
 * choices depend on whether the signed-in account is the host. An EBExitCommunity subscription
 * drops departed users from the list.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.optiondialog.BottomOptionDialog;
import com.zallarix.ccplayer.servicemodules.optiondialog.UserManageDialog;
import com.zallarix.ccplayer.servicemodules.community.adapers.CommunityMemberAdapter;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBExitCommunity;
import com.zallarix.ccplayer.servicemodules.community.models.CommunityMemberCategory;
import com.zallarix.ccplayer.servicemodules.community.models.CommunityMemberResult;
import com.zallarix.ccplayer.servicemodules.community.models.ICommunityMember;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityMemberActivity extends BaseXListViewActivity<ICommunityMember> {

    private int mGId;
    /**
     * Set only on refresh-type loads whose owner uid is above 0; stays 0 otherwise, and is
     * compared with the account uid to offer host options.
     */
    private int mOwnerUid;

    private CommunityMemberAdapter mCommunityMemberAdapter;

    /**
     * Mixes heading rows and User rows. The adapter holds this same instance, so it is changed in
     * place and followed by notifyDataSetChanged.
     */
    private List<ICommunityMember> mICommunityMemberList = new ArrayList<ICommunityMember>();
    private UserManageDialog mUserPopUpDialog;

    /**
     * An empty key means there is no further page to load.
     */
    private String mOrderKey = "";

    public static void startToMe(Context context, int gId) {
        Intent intent = new Intent(context, CommunityMemberActivity.class);
        intent.putExtra("gId", gId);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        mGId = intent.getIntExtra("gId", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_member);
    }

    @Override
    protected void findView() {
        super.findView();
    }

    @Override
    protected void bindData() {
        mCommunityMemberAdapter = new CommunityMemberAdapter(this, mICommunityMemberList);
        setAdapter(mCommunityMemberAdapter);
        super.bindData();
        mUserPopUpDialog = new UserManageDialog(getContext());
        mTitleBar.setTitleBarViewType(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE);
        mTitleBar.setTitle(AppInfoUtil.getStringSafe(R.string.channel_member));
        getListView().setDivider(null);
        mCommunityMemberAdapter.setOnClickListener(this);
        getData(0, "");
    }

    @Override
    protected void setListener() {
        super.setListener();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        switch (v.getId()) {
            case R.id.moreIv:
                // The row's more icon carries that row's User as its tag.
                showCircleMemberGabBottomDialog((User) v.getTag());
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        super.handleOnItemClickListener(parent, view, position, id);
        ICommunityMember iCommunityMember = mICommunityMemberList.get(position);
        // Only category type 0 rows are users; tapping a heading row does nothing here.
        if (iCommunityMember.getCategoryType() == 0) {
            VisitUserDetailActivity.startVisitUserDetail(getContext(), (User) iCommunityMember);
        }
    }

    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();
        getData(1, "");
    }

    @Override
    protected void pullUpToLoadMore() {
        super.pullUpToLoadMore();
        // With no order key there is no request: loading is ended and the footer hidden straight
        // away.
        if (!TextUtils.isEmpty(mOrderKey)) {
            getData(2, mOrderKey);
        } else {
            complete();
            handleFooterView(false);
        }
    }

    /**
     * A cached response is applied only when isTypeInit(type) holds; refresh and load-more wait
     * for the network result.
     */
    public void getData(final int type, String orderKey) {
        ApiRequests.fetchCommunityMembers(this, mGId, orderKey, new ModelCallback<LzyResponse<CommunityMemberResult>>() {
            @Override
            public void onCacheSuccess(LzyResponse<CommunityMemberResult> response, Call call) {
                if (isTypeInit(type)) {
                    handleGetMemberListSuccess(type, response.getData());
                }
            }
            
            @Override
            public void onSuccess(LzyResponse<CommunityMemberResult> response, Call call, Response res) {
                handleGetMemberListSuccess(type, response.getData());
            }

            @Override
            public void onFailure(LzyResponse<CommunityMemberResult> response, Call call, Response res, Exception e) {
                fail(e);
            }

        });
    }

    /**
     * A null result is ignored. Otherwise the order key is saved for the next page, and a refresh
     * rebuilds the list: host heading plus owner when the owner uid is above 0, then the member
     * heading plus users when any exist. For example owner uid 7 with 3 users gives 6 rows; other
     * types append users only.
     */
    public void handleGetMemberListSuccess(int type, CommunityMemberResult communityMemberResult) {
        if (null != communityMemberResult) {
            succeed();
            mOrderKey = communityMemberResult.getOrderKey();
            if (isTypeRefresh(type)) {
                List<User> dataList = communityMemberResult.getUserList();
                List<ICommunityMember> iCommunityMemberList = new ArrayList<ICommunityMember>();
                if (communityMemberResult.getOwner().getUid() > 0) {
                    CommunityMemberCategory leaderCategory = new CommunityMemberCategory();
                    leaderCategory.setName(AppInfoUtil.getStringSafe(R.string.community_host));
                    iCommunityMemberList.add(leaderCategory);
                    iCommunityMemberList.add(communityMemberResult.getOwner());
                    mOwnerUid = communityMemberResult.getOwner().getUid();
                }
                if (!dataList.isEmpty()) {
                    CommunityMemberCategory memberCategory = new CommunityMemberCategory();
                    memberCategory.setName(AppInfoUtil.getStringSafe(R.string.member_text));
                    iCommunityMemberList.add(memberCategory);
                    iCommunityMemberList.addAll(dataList);
                }
                // The new rows are built aside and then copied into the same list instance,
                // because the adapter reads that instance.
                mICommunityMemberList.clear();
                mICommunityMemberList.addAll(iCommunityMemberList);
                mCommunityMemberAdapter.notifyDataSetChanged();
            } else {
                mICommunityMemberList.addAll(communityMemberResult.getUserList());
                mCommunityMemberAdapter.notifyDataSetChanged();
            }

            // The footer stays on only while the last page returned at least one user.
            handleFooterView(communityMemberResult.getUserList().size() > 0);

        }
    }

    /**
     * Option ids: 0 ban for 24 hours, 1 ban forever, 2 lift a ban, 3 remove, 4 report. Only the
     * host sees 0 to 3, with 2 replacing 0 and 1 for a banned user; everyone gets report.
     */
    private void showCircleMemberGabBottomDialog(User user) {
        List<BottomOptionDialog.OptionItem> items = new ArrayList<BottomOptionDialog.OptionItem>();

        if (mOwnerUid == AppContext.getInstance().getAccountUid()) {
            if (user.isBan()) {
                items.add(new BottomOptionDialog.OptionItem(2, AppInfoUtil.getStringSafe(R.string.cancel_gab)));
            } else {
                items.add(new BottomOptionDialog.OptionItem(0, AppInfoUtil.getStringSafe(R.string.gab_24_hour)));
                items.add(new BottomOptionDialog.OptionItem(1, AppInfoUtil.getStringSafe(R.string.gab_forever)));
            }
            items.add(new BottomOptionDialog.OptionItem(3, AppInfoUtil.getStringSafe(R.string.remove)));
        }
        items.add(new BottomOptionDialog.OptionItem(4, AppInfoUtil.getStringSafe(R.string.report)));
        mUserPopUpDialog.showOptions(items);
        // The dialog is given the community id and the selected user to act on.
        mUserPopUpDialog.showUserActions(mGId, user);
    }

    /**
     * Removes the first row whose uid matches the leaving user, then refreshes the adapter; the
     * break right after the removal ends the for-each before its iterator advances.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBExitCommunity event) {
        if (mGId != event.getGId()) {
            return;
        }
        int uid = event.getUid();
        for(ICommunityMember iCommunityMember : mICommunityMemberList) {
            if(iCommunityMember.getUid() == uid){
                mICommunityMemberList.remove(iCommunityMember);
                break;
            }
        }
        mCommunityMemberAdapter.notifyDataSetChanged();
    }
}
