/*
 * Sends one keyword request for users of the given type, gathers every returned user into a list
 * of search items and hands it to the screen through SearchWork's delivery methods, which drop it
 * unless the work is started and not yet released. Results always arrive as page 0, so this search
 * has no paging.
 */
package com.zallarix.ccplayer.servicemodules.search.work;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.views.DataCallback;
import com.zallarix.ccplayer.servicemodules.session.models.RecommendFollowUser;
import com.zallarix.ccplayer.servicemodules.session.models.RecommendFollowUsers;
import com.zallarix.lib.network.api.NetworkUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Looks a user up on the server by account number or name. Failures are reported with code 0 when
 * the device is offline, 1 when nobody matched, otherwise the server's code.
 */
public class SearchFriendWork extends SearchWork {

    public static final int CODE_NETWORK = 0;
    public static final int CODE_NOT_FOUND = 1;

    public SearchFriendWork(DataCallback<List<ISearchItemModel>> callback, int searchType) {
        super(callback, searchType);
    }

    @Override
    public void search(final String keyword, int type) {
        ApiRequests.buildKeywordRequest(this, type, keyword).execute(new ModelCallback<LzyResponse<RecommendFollowUsers>>() {
            @Override
            public void onSuccess(LzyResponse<RecommendFollowUsers> response, Call call, Response raw) {
                // A null body or a null user list leaves this empty, and an empty list is reported
                // as not found rather than as an empty success.
                List<ISearchItemModel> users = new ArrayList<ISearchItemModel>();
                RecommendFollowUsers data = response.getData();
                if (data != null && data.getFollowUsers() != null) {
                    for (RecommendFollowUser user : data.getFollowUsers()) {
                        users.add(user);
                    }
                }
                // Example: the server answers with data but zero users, so the screen gets failure
                // code 1 with an empty message.
                if (users.isEmpty()) {
                    deliverFailure(CODE_NOT_FOUND, "");
                } else {
                    deliverResults(users, keyword, 0);
                }
            }

            @Override
            public void onFailure(LzyResponse<RecommendFollowUsers> response, Call call, Response raw, Exception e) {
                // Being offline is checked only after the request failed; with a network, the
                // server's own code and description are passed on.
                if (!NetworkUtil.isNetworkAvailable()) {
                    deliverFailure(CODE_NETWORK, "");
                } else {
                    deliverFailure(ApiRequests.getResponseCode(response), ApiRequests.getResponseDesc(response));
                }
            }
        });
    }
}
