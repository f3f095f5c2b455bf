/*
 * Builds the one-line text shown when a screen has no data: a description, with an emoticon placed
 * after it or, for one case, before it. The Context overload picks the description by the
 * activity's class. The Fragment overloads pick it by the fragment's class plus a followSelf flag.
 * Both end in composeTips, which supplies a default description and, when asked, a default
 * emoticon. EmptyView and EmptyViewBuilder also call buildTips directly with their own strings.
 */
package com.zallarix.ccplayer.servicemodules.emptyview;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.community.mvp.views.CommunityListFragment;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.UserPostFragment;
import com.zallarix.ccplayer.servicemodules.me.activities.MyCollectionActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.MyDownloadActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.MyGameGiftActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserFollowsActivity;
import com.zallarix.ccplayer.servicemodules.me.fragments.GiftCenterFragment;
import com.zallarix.ccplayer.servicemodules.prcommunity.PrMyCollectionListFragment;
import com.zallarix.ccplayer.servicemodules.search.views.SearchPageContract;
import com.zallarix.ccplayer.servicemodules.session.fragments.SessionFragment;
import com.zallarix.ccplayer.servicemodules.trends.fragments.SubGameHubFragment;
import com.zallarix.ccplayer.servicemodules.trends.fragments.TrendsDetailFragment;
import com.zallarix.ccplayer.servicemodules.videos.activities.VideosCacheActivity;
import com.zallarix.ccplayer.servicemodules.videos.fragments.VideoListFragment;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

public class EmptyTipsHelper {

    /**
     * Each listed activity gets its own string with the same emoticon. Any other context leaves
     * both parts empty, so buildTips returns the default no-data text followed by the default
     * emoticon.
     */
    public static String getEmptyTips(Context context) {
        String des = "";
        String detail = "";

        if (context instanceof MyCollectionActivity) {
            des = AppInfoUtil.getStringSafe(R.string.no_collection_empty_tips);
            detail = "(一。一;;)";
        } else if (context instanceof VideosCacheActivity) {
            des = AppInfoUtil.getStringSafe(R.string.no_offline_video_empty_tips);
            detail = "(一。一;;)";
        } else if (context instanceof VisitUserFollowsActivity) {
            des = AppInfoUtil.getStringSafe(R.string.no_concern_games_empty_tips);
            detail = "(一。一;;)";
        } else if (context instanceof MyDownloadActivity) {
            des = AppInfoUtil.getStringSafe(R.string.no_download_content_empty_tips);
            detail = "(一。一;;)";
        } else if (context instanceof MyGameGiftActivity) {
            des = AppInfoUtil.getStringSafe(R.string.no_obtain_gift_empty_tips);
            detail = "(一。一;;)";
        }

        return buildTips(des, detail, true);
    }

    /**
     * Same as getEmptyTipsForFragment with followSelf false. A CommunityListFragment therefore
     * gets the default text, and a SessionFragment gets the fans-session text.
     */
    public static String getEmptyTips(Fragment fragment) {
        return getEmptyTipsForFragment(fragment, false);
    }

    /**
     * followSelf only changes the CommunityListFragment and SessionFragment branches. A type of 1
     * tells composeTips to add the default emoticon when detail is empty. Branches that leave type
     * at 0 get plain text only; for example, SubGameHubFragment returns just its description.
     */
    public static String getEmptyTipsForFragment(Fragment fragment, boolean followSelf) {
        String des = "";
        String detail = "";

        // 为 false 时提示语放在表情之后
        boolean textFirst = true;
        int type = 0;
        if (fragment instanceof VideoListFragment) {
            des = AppInfoUtil.getStringSafe(R.string.no_content_empty_tips);
            detail = "(一。一;;)";
            type = 1;
        } else if (fragment instanceof TrendsDetailFragment) {
            des = AppInfoUtil.getStringSafe(R.string.data_deleted_empty_tips);
            detail = "~ Ծ⸝ Ծ";
            type = 1;
        } else if (fragment instanceof SubGameHubFragment) {
            des = AppInfoUtil.getStringSafe(R.string.no_yx_circle_content_empty_tips);
        } else if (fragment instanceof GiftCenterFragment) {
            des = AppInfoUtil.getStringSafe(R.string.no_gift_empty_tips);
            detail = "(一。一;;)";
            type = 1;
        } else if (fragment instanceof CommunityListFragment) {
            if (followSelf) {
                des = AppInfoUtil.getStringSafe(R.string.no_concern_community_empty_tips);
                detail = "(￣∀￣)";
                type = 1;
            } else {
                type = 1;
            }

        } else if (fragment instanceof SessionFragment) {
            if (followSelf) {
                des = AppInfoUtil.getStringSafe(R.string.no_session_empty_tips);
                detail = "(一。一;;)";
                type = 1;
            } else {
                des = AppInfoUtil.getStringSafe(R.string.msg_fans_session_empty_tips);
                detail = "ヾ(ﾟ∀ﾟゞ)";
                type = 1;
            }

        } else if (fragment instanceof UserPostFragment) {
            des = AppInfoUtil.getStringSafe(R.string.no_tie_zi_empty_tips);
            detail = "(一。一;;)";
            type = 1;
        } else if (fragment instanceof PrMyCollectionListFragment) {
            des = AppInfoUtil.getStringSafe(R.string.no_collection_empty_tips);
            detail = "(一。一;;)";
            type = 1;
        } else if (fragment instanceof SearchPageContract) {
            if (TextUtils.isEmpty(((SearchPageContract) fragment).getKeyword())) {
                des = AppInfoUtil.getStringSafe(R.string.no_search_keyword_tips);
            } else {
                des = AppInfoUtil.getStringSafe(R.string.no_search_result_tips);
                detail = "(ಥ _ ಥ)";
                type = 1;
                textFirst = false;
            }
        } else {
            type = 1;
        }

        return composeTips(textFirst, des, detail, type == 1);
    }

    /**
     * Text-first shorthand for composeTips. With isEmoji true, an empty detail becomes the default
     * emoticon.
     */
    public static String buildTips(String text, String detail, boolean isEmoji) {
        return composeTips(true, text, detail, isEmoji);
    }

    /**
     * text2 chooses the order: true gives text then detail, false gives detail then text. An empty
     * text becomes the default no-data string, but an empty detail becomes the default emoticon
     * only if isEmoji. For example, composeTips(false, "", "", false) returns just the default
     * string, while composeTips(true, "A", "", true) returns "A" followed by the default emoticon.
     */
    public static String composeTips(boolean text2, String text, String detail, boolean isEmoji) {
        if (TextUtils.isEmpty(text)) {
            text = AppInfoUtil.getStringSafe(R.string.custom_no_data_empty_tips);
        }
        if (TextUtils.isEmpty(detail) && isEmoji) {
            detail = "…(⊙＿⊙；)…";
        }

        if (text2) {
            return text + detail;
        } else {
            return detail + text;
        }
    }

    public static String asTipText(String text) {
        return text;
    }
}
