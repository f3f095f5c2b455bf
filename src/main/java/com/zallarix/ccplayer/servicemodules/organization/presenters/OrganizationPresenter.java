/*
 * Drives the organization detail screen. init reads the id and builds the reward dialog helper;
 * loadOrganization then fetches the organization through a listener that stores it in the shared
 * organization field. Follow, share and follower count updates do nothing until that field is set.
 * createFragment and findFragment supply the tab pages for the same id.
 */
package com.zallarix.ccplayer.servicemodules.organization.presenters;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.collections.RewardDialogController;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.DetailView;
import com.zallarix.ccplayer.servicemodules.fans.models.FansDataSource;
import com.zallarix.ccplayer.servicemodules.fans.models.FansModel;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.organization.contracts.OrganizationContract;
import com.zallarix.ccplayer.servicemodules.organization.fragments.ContentFragment;
import com.zallarix.ccplayer.servicemodules.organization.fragments.OrganizationHonourListFragment;
import com.zallarix.ccplayer.servicemodules.organization.fragments.OrganizationRewardListFragment;
import com.zallarix.ccplayer.servicemodules.organization.models.Organization;
import com.zallarix.ccplayer.servicemodules.visituserdetail.model.VisitUserTag;

import java.util.List;

public class OrganizationPresenter implements OrganizationContract.Presenter {

    /**
     * These two fields are package-private so that the listener and callback classes in this
     * package can reach the view and store the loaded result.
     */
    OrganizationContract.OrganizationView view;
    Organization organization;

    private RewardDialogController shareHelper;
    private DetailView collectionModel;
    private OrganizationContract.DataLoader loader;
    private FansDataSource fansRepository;
    private int organizationId;

    public OrganizationPresenter(OrganizationContract.OrganizationView view, DetailView collectionModel) {
        this.view = view;
        this.collectionModel = collectionModel;
        // This is the models-package OrganizationRequest, which loads organization data; the one
        // built in init comes from the presenters package and submits payments.
        this.loader = new com.zallarix.ccplayer.servicemodules.organization.models.OrganizationRequest();
        this.fansRepository = new FansModel();
    }

    @Override
    public void loadOrganization() {
        // The view also serves as the request tag; the id is whatever init stored, or 0 if init
        // has not run.
        loader.loadData(this.view, organizationId, new OrganizationLoadListener(this));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // savedInstanceState must not be null, and a missing "id" yields 0; the view's context is
        // cast to BaseActivity, so it must be one.
        organizationId = savedInstanceState.getInt("id");
        shareHelper = new RewardDialogController((BaseActivity) view.getContext(),
                new com.zallarix.ccplayer.servicemodules.organization.presenters.OrganizationRequest(collectionModel),organizationId);
    }

    @Override
    public TabViewPagerHelper.CategoryFragment createFragment(TabViewPagerHelper.ICategory category) {
        TabViewPagerHelper.CategoryFragment fragment = null;
        // The category must be a VisitUserTag. Type "1" gives the reward list, "2" the honour
        // list, and any other type the content list.
        switch (((VisitUserTag)category).getType()) {
            case "1":
                fragment = OrganizationRewardListFragment.createFragment(organizationId,category);
                break;
            case "2":
                fragment = OrganizationHonourListFragment.newInstance(organizationId, category);
                break;
            default:
                fragment = ContentFragment.newInstance(organizationId,category);
                break;
        }

        return fragment;
    }

    @Override
    public TabViewPagerHelper.CategoryFragment findFragment(TabViewPagerHelper.ICategory category, List<Fragment> fragmentList) {
        // Every fragment in the list must be a CategoryFragment, since each one is cast; the first
        // with a matching cate type wins, and null means none matched.
        for(Fragment fragment:fragmentList) {
            TabViewPagerHelper.CategoryFragment compareFragment = (TabViewPagerHelper.CategoryFragment)fragment;
            if (compareFragment.getCategory().getCateType() == category.getCateType()) {
                return compareFragment;
            }
        }

        return null;
    }

    @Override
    public void followOrganization() {
        if(organization != null) {
            // The dialog is closed by FollowCallback on either outcome.
            view.showProcessingDialog(true);
            this.fansRepository.follow(view.getContext(), organization, new FollowCallback(this));
        }
    }

    @Override
    public void onUserFollowChanged(User user) {
        // Only a change for the displayed organization's uid is applied; any other user is
        // ignored.
        if(organization != null && user.getUid() == organization.getUid()){
            organization.setRelation(user.getRelation());
            int friends = organization.getFollowUserFriends();
            User.AccountNum accountNum = organization.getAccountNum();
            // E.g. with 10 friends a follow writes 11 into the account numbers, and an unfollow
            // writes 9.
            if(user.isFollowed()){
                friends ++;
            }else{
                friends --;
            }
            accountNum.setFollowUserFriends(friends);
            view.refreshOrganization(organization);
        }
    }

    @Override
    public void share() {
        // shareHelper is created in init, so sharing needs both init and a loaded organization.
        if(organization != null) {
            shareHelper.showRewardDialog(organization);
        }
    }
}
