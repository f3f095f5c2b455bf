/*
 * Searches locally cached friends and whisper sessions for a key and hands the rows to a
 * DataCallback. When UserCache still needs loading, search runs SearchFriendTask, which loads the
 * cache and posts SearchFriendUiTask to call doSearch; otherwise doSearch runs at once. doSearch
 * clears the shared results and model data, fills them only for type 0, and reports failure if the
 * model stays empty. Rows are matching friends, then matching whisper-session users, up to the
 * model's maximum, then the service entry; model search type 4 also gets a header and, when
 * truncated, a more entry.
 */
package com.zallarix.ccplayer.servicemodules.search.presenter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.search.models.BaseSearchSessionResultModel;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchSessionResultModel;
import com.zallarix.ccplayer.servicemodules.search.models.SearchSessionModel;
import com.zallarix.ccplayer.servicemodules.search.views.DataCallback;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.ccplayer.servicemodules.session.models.WhisperPos;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendSearchHelper implements SearchTrigger<List<ISearchItemModel>> {
    private DataCallback<List<ISearchItemModel>> view;
    private ISearchSessionResultModel model;
    /**
     * A scratch list shared across searches. clearResults empties it, collectFriends fills it, and
     * its rows are then copied into the model's data.
     */
    List<ISearchItemModel> results = new ArrayList<ISearchItemModel>(5);

    public FriendSearchHelper(DataCallback<List<ISearchItemModel>> view, int searchType) {
        this.view = view;
        this.model = new BaseSearchSessionResultModel(searchType);
    }

    @Override
    public void search(String key, int type) {
        // Throwables raised on this synchronous path are only logged, so the view then gets no
        // callback.
        try {
            if (UserCache.getInstance().needLoadData()) {
                // load the data off the UI thread, then search on the UI thread
                AppContext.getInstance().executeTask(new SearchFriendTask(this, key, type));
            } else
                doSearch(key, type);
        } catch (Throwable e) {
            if (LogUtil.isLoggable())
                LogUtil.logThrowable("HomeActivity", e);
        }
    }

    /**
     * Called directly or from SearchFriendUiTask. It must run once UserCache has its data, since
     * the friend and user lookups read it.
     */
    final void doSearch(String key, int type) {
        clearResults();
        switch (type) {
            case 0:
                searchFriends(key);
                break;
            default:
                break;
        }
        List<ISearchItemModel> days = (List) model.getSearchData();
        // With type 0 the service entry is always appended, so an empty model here means another
        // type was requested.
        if (days.size() == 0) {
            view.onFailure(0, "");
        } else {
            // The page argument is 0 here, because this search has no paging.
            view.onSuccess(days, key, 0);
        }
    }

    /**
     * Both lists are cleared, because the model's data holds copies of the rows from the previous
     * search.
     */
    public void clearResults() {
        results.clear();
        model.getSearchData().clear();
    }

    private void searchFriends(String key) {
        SparseArray<GoodFriend> frdCol = UserCache.getInstance().getFriends();
        collectFriends(key, frdCol);
    }

    private void collectFriends(String key, SparseArray<GoodFriend> frdCol) {
        // maxSize caps both the count of friend matches and the size of results. The model's
        // search type later decides the extra entries.
        int maxSize = model.getMaxSearchCount();
        int type = model.getSearchType();
        int total = frdCol.size();
        boolean end = false;
        int showNum = 0;
        for (int i = 0; i < total; i++) {
            GoodFriend friend = frdCol.valueAt(i);
            // Null entries and the logged-in account are skipped, and onSearchType decides whether
            // a friend matches key.
            if (friend != null && friend.getUid() != AppContext.getInstance().getAccount().getUid() && friend.onSearchType(key)) {
                // A match found after maxSize matches sets end and stops the loop. With a max of 3
                // and 4 matching friends, the fourth sets end.
                if (showNum >= maxSize) {
                    end = true;
                    break;
                }
                if (results.size() < maxSize) {
                    SearchSessionModel sessionResult = new SearchSessionModel();
                    sessionResult.setSearchType(0);
                    sessionResult.setId(friend.getUid());
                    PicUrl thumb = friend.getImageUrl();
                    // The small URL is blanked on the PicUrl object returned by the friend before
                    // the row uses it.
                    thumb.setSmallUrl("");
                    sessionResult.setImageUrl(thumb);
                    sessionResult.setTitleText(friend.getUserName());
                    sessionResult.setPendant(friend.getPendant());
                    // The number label is added only for non-system users that have a number.
                    if (!TextUtils.isEmpty(friend.getNumber()) && !friend.isSystemUser()) {
                        sessionResult.setSubText("游信号：" + friend.getNumber());
                    }
                    results.add(sessionResult);
                }
                showNum++;
            }
        }
        // Session users only fill the space friends left.
        if (results.size() < maxSize) {
            List<WhisperPos> whisperSessions = AppContext.getInstance().getAccount().getWhisperPoses();
            int size = whisperSessions.size();
            // size2 counts only friend rows, so the duplicate check compares against friends and
            // not against session users added in this loop.
            int size2 = results.size();
            for (int j = 0; j < size; j++) {
                // end is set as soon as results is full with sessions left unscanned, whether or
                // not those sessions would match.
                if (results.size() >= maxSize) {
                    end = true;
                    break;
                }
                WhisperPos session = whisperSessions.get(j);
                // Only sessions whose sType is 1 are used, with rId taken as the user uid.
                if (session.sType == 1) {
                    int i = 0;
                    int uid = session.rId;
                    // skip users already listed from the friend list
                    for (; i < size2; i++) {
                        if (uid == results.get(i).getId()) {
                            break;
                        }
                    }
                    // i reaches size2 only when no friend row has this uid.
                    if (i == size2) {
                        User user = UserCache.getInstance().getUser(uid);
                        // The user must be present in UserCache and match key. Its thumbnail is
                        // built from the avatar field.
                        if (user != null && user.onSearchType(key)) {
                            SearchSessionModel sessionResult = new SearchSessionModel();
                            sessionResult.setSearchType(0);
                            sessionResult.setId(user.getUid());
                            PicUrl thumb = PicUrl.newPicUrl(user.getAvatar());
                            sessionResult.setImageUrl(thumb);
                            sessionResult.setTitleText(user.getUserName());
                            sessionResult.setPendant(user.getPendant());
                            if (!TextUtils.isEmpty(user.getNumber()) && !user.isSystemUser()) {
                                sessionResult.setSubText("游信号：" + user.getNumber());
                            }
                            results.add(sessionResult);
                        }
                    }
                }
            }
        }
        // The service entry is appended on every search, and its title text is set again each
        // time.
        ISearchItemModel serviceModel = model.getServiceSearchModels().get(0);
        serviceModel.setTitleText("查找游信号：");
        results.add(serviceModel);
        // For model search type 4, the more entry is added only when end was set, and the category
        // header is then inserted at index 0, above all rows.
        if (end && type == 4) {
            ISearchItemModel moreModel = model.getLocalMoreSearchModels().get(0);
            results.add(moreModel);
        }
        if (type == 4) {
            ISearchItemModel friendModel = model.getCategoriesModels().get(0);
            results.add(0,friendModel);
        }
        ((List) model.getSearchData()).addAll(results);
    }

}
