/*
 * Defines the pieces of the organization detail screen: a view that shows or refreshes an
 * organization, reports errors and toggles a processing dialog; a presenter that loads, follows,
 * shares and builds the tab pages; and the loader and callback types used on the loading path.
 */
package com.zallarix.ccplayer.servicemodules.organization.contracts;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.organization.models.Organization;

import java.util.List;

public interface OrganizationContract {
    interface OrganizationView {
        void showOrganization(Organization organization);
        void showLoadError(String msg, int errCode);
        Context getContext();
        void hideProcessingDialog();
        void showProcessingDialog(boolean toggleFansNum);
        void refreshOrganization(Organization organization);
    }

    interface Presenter  {

        void loadOrganization();
        void init(Bundle savedInstanceState);
        void onUserFollowChanged(User user);
        void followOrganization();
        /**
         * createFragment builds a new tab page for a category, while findFragment picks an already
         * existing one out of a list.
         */
        TabViewPagerHelper.CategoryFragment createFragment(TabViewPagerHelper.ICategory category);
        TabViewPagerHelper.CategoryFragment findFragment(TabViewPagerHelper.ICategory category, List<Fragment> fragments);
        void share();
    }

    interface DataLoader {
        /**
         * Results come back through the base DataLoader's callback carrying the Organization, not
         * through the DataCallback declared below.
         */
        void loadData(Object tag, int organizationId, com.zallarix.ccplayer.base.DataLoader.DataCallback<Organization> listener);
    }

    /**
     * Reports only the outcome of a load and whether more data exists, without the loaded entity.
     */
    interface DataCallback {
        void onGetDataFail(String msg, int errCode, Exception e);
        void onGetCacheSuccess();
        void onGetDataSuccess(boolean hasMore);
    }

}
