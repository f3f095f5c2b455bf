/*
 * Holds the profile being viewed and its tab list. loadVisitUser requests the user by the uid that
 * visitUser holds, and VisitUserLoadCallback writes the result back into visitUser and calls
 * updateTagCounts. getVisitUserTags rebuilds the tabs from the app config, so the rebuilt tags
 * carry no counts from updateTagCounts until it runs again.
 */
package com.zallarix.ccplayer.servicemodules.visituserdetail.model;

import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.zallarix.ccplayer.servicemodules.login.models.VisitUser;

import java.util.ArrayList;
import java.util.List;

public class VisitUserModelImpl implements VisitUserModel
{
    /**
     * Package-private so VisitUserLoadCallback can replace it; starts as an empty VisitUser, and
     * loadVisitUser sends whatever uid this object holds at call time.
     */
    VisitUser visitUser;
    private ArrayList<VisitUserTag> visitUserTags;

    public VisitUserModelImpl()
    {
        visitUser = new VisitUser();
        visitUserTags = new ArrayList<>();
    }

    @Override
    public void loadVisitUser(Object requestTag, int pager, DataCallback<VisitUser> callback)
    {
        ApiRequests.requestVisitUser(requestTag, pager, visitUser.getUid(), new VisitUserLoadCallback(this, callback));
    }

    @Override
    public VisitUser getVisitUser()
    {
        return visitUser;
    }

    public void updateTagCounts()
    {
        // Each tag's type string is matched against five known types. For example, a "userAlbum"
        // tag receives getPhotoNum(), and a tag of any other type keeps its current count.
        for (VisitUserTag tag : visitUserTags)
        {
            if (TextUtils.equals(tag.getType(), "userGather"))
            {
                tag.setCount(visitUser.getGatherNum());
            } else if (TextUtils.equals(tag.getType(), "userAlbum"))
            {
                tag.setCount(visitUser.getPhotoNum());
            } else if (TextUtils.equals(tag.getType(), "userComment"))
            {
                tag.setCount(visitUser.getArticleComment());
            } else if (TextUtils.equals(tag.getType(), "userPostItem"))
            {
                tag.setCount(visitUser.getPostNum());
            } else if (TextUtils.equals(tag.getType(), "userTimeLine"))
            {
                tag.setCount(visitUser.getDynamicNum());
            }
        }
    }

    @Override
    public ArrayList<VisitUserTag> getVisitUserTags()
    {
        // The same list instance is cleared and refilled, so a list returned by an earlier call
        // shows the new contents too.
        visitUserTags.clear();
        int index = 0;
        List<AppDynamicConfig.DiscoveryItem> tabs = AppConfigManager.getInstance().getCurrentUserTabItems();
        for (AppDynamicConfig.DiscoveryItem tab : tabs)
        {
            VisitUserTag tag = new VisitUserTag(tab);
            // Ids follow config order from zero, e.g. three configured tabs get ids 0, 1 and 2.
            tag.setId(index++);
            visitUserTags.add(tag);
        }
        return visitUserTags;
    }
}
