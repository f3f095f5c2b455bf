/*
 * Builds the pager pages once from getPageClassNames, gives the post page its reply arguments and
 * installs an adapter over the shared pages list. selectPage, restoreState and
 * startFromNotification route page choices through pendingPage while the pager is not yet found,
 * and bindData replays that choice. onResume and startFromNotification queue an UnreadCountTask on
 * AppContext, and handleRedPoint reads the account's unread count for the tab badge.
 */
package com.zallarix.ccplayer.servicemodules.session.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.TitleBarFragment;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.community.fragments.MessageListFragment;
import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The message tab: the chat sessions (page 0) and the post messages (page 1), with the unread
 * count of the fans session on the title bar.
 */
public class MessageCenterFragment extends TitleBarFragment {

    private static final String STATE_PAGE = "messageCenterPage";

    protected ViewPager viewPager;
    protected final List<Fragment> pages = new ArrayList<Fragment>();
    /**
     * Holds a page asked for before viewPager was found; -1 means none.
     */
    private int pendingPage = -1;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_message_center;
    }

    /**
     * The classes of the pages, in page order.
     */
    protected String[] getPageClassNames() {
        return new String[]{
                SessionFragment.class.getName(), MessageListFragment.class.getName()};
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        viewPager = (ViewPager) view.findViewById(R.id.message_center_pager);
    }

    @Override
    protected void bindData() {
        super.bindData();
        if (mTitleBar != null) {
            mTitleBar.setTitle(getString(R.string.message_center_title));
        }
        // Pages are made only on the first bindData; later calls reuse the same instances.
        if (pages.isEmpty()) {
            for (String name : getPageClassNames()) {
                Fragment page = Fragment.instantiate(getActivity(), name);
                if (page instanceof MessageListFragment) {
                    // The post messages page lists the replies to the account's posts.
                    page.setArguments(MessageListFragment.createFragment(new YXCategory(MessageListFragment.TYPE_REPLY,
                            getString(R.string.reply)), false, false).getArguments());
                }
                pages.add(page);
            }
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        // Only non-negative requests are replayed, after the adapter is set. For example,
        // selectPage(1) before findView stores 1, which is posted here and reset to -1.
        if (pendingPage >= 0) {
            viewPager.post(new MessageCenterIntTask(this, pendingPage));
            pendingPage = -1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppContext.getInstance().executeTask(new UnreadCountTask(this));
    }

    /**
     * The tab shows the unread chat messages of the account.
     */
    @Override
    public RedPoint handleRedPoint() {
        RedPoint redPoint = super.handleRedPoint();
        int unread = AppContext.getInstance().getAccount().getUnReadMessageNum();
        // With 3 unread the badge shows the number 3; with 0 the red point stays as the superclass
        // set it.
        if (unread > 0) {
            redPoint.setDisplayMode(RedPoint.MODE_NUMBER);
            redPoint.setRedPointCount(unread);
        }
        return redPoint;
    }

    @Override
    public boolean hasItem(String itemType) {
        return "session".equals(itemType);
    }

    public void selectPage(int position) {
        if (viewPager == null) {
            pendingPage = position;
        } else if (position >= 0 && position < pages.size()) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Whether the page is the one shown.
     */
    public boolean isCurrentPage(Fragment page) {
        // indexOf gives -1 for a page not in the list, which never equals the current item.
        return viewPager != null && pages.indexOf(page) == viewPager.getCurrentItem() && page.isAdded();
    }

    /**
     * Opened from a chat notification: the sessions are shown and the unread counts read again.
     */
    public void startFromNotification(int sessionId, int unreadCount) {
        selectPage(0);
        AppContext.getInstance().executeTask(new UnreadCountTask(this));
    }

    public void reconnect() {
        AppContext.getInstance().executeTask(new SocketReconnectTask(this));
    }

    public void handleOnSaveInstanceState(Bundle outState) {
        if (viewPager != null) {
            outState.putInt(STATE_PAGE, viewPager.getCurrentItem());
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_PAGE)) {
            // This goes through selectPage, so a restore that comes before findView waits for
            // bindData.
            selectPage(savedInstanceState.getInt(STATE_PAGE));
        }
    }

}
