/*
 * Fetches one page of up to 20 groups matching a keyword, by a GET that carries the current
 * account's headers, the group tag and source given at construction, and a cursor in lastId. Each
 * success moves lastId to the id of the last group received and delivers the list through
 * SearchWork, so setting lastId back to -1 starts the search over. The request is tagged with this
 * work, which lets release() cancel it while it is still out.
 */
package com.zallarix.ccplayer.servicemodules.search.work;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.models.SearchSessionModel;
import com.zallarix.ccplayer.servicemodules.search.views.DataCallback;
import com.zallarix.lib.network.api.NetworkUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Looks groups (guilds) up on the server by number or name, for the group tag and the source the
 * screen was opened with. lastId is the last group shown: -1 asks for the first page, which is
 * delivered as page 0; later pages follow the last id. Failures carry code 0 when offline.
 */
public class SearchGroupWork extends SearchWork {

    static final String SEARCH_PATH = "/group/search";
    static final int PAGE_SIZE = 20;

    /**
     * Public so a screen can set it back; any negative value means no page has been fetched yet.
     */
    public int lastId = -1;
    private final int groupTag;
    private final byte source;

    public SearchGroupWork(DataCallback<List<ISearchItemModel>> callback, int searchType, int groupTag, byte source) {
        super(callback, searchType);
        this.groupTag = groupTag;
        this.source = source;
    }

    @Override
    public void search(final String keyword, int type) {
        // Chosen before sending, because the success callback moves lastId. Example: lastId -1
        // gives page 0 and sends lastId 0; lastId 57 gives page 1 and sends 57.
        final int page = lastId < 0 ? 0 : 1;
        OkGo.get(ApiUrls.getBaseUrl() + SEARCH_PATH).tag(this).headers(ApiRequests.getCurrentHeaders())
                .params("keyword", keyword)
                .params("type", String.valueOf(type))
                .params("gTag", String.valueOf(groupTag))
                .params("src", String.valueOf(source))
                .params("lastId", String.valueOf(Math.max(lastId, 0)))
                .params("num", String.valueOf(PAGE_SIZE))
                .execute(new ModelCallback<LzyResponse<ArrayList<SearchSessionModel>>>() {
                    @Override
                    public void onSuccess(LzyResponse<ArrayList<SearchSessionModel>> response, Call call, Response raw) {
                        List<ISearchItemModel> groups = new ArrayList<ISearchItemModel>();
                        if (response.getData() != null) {
                            groups.addAll(response.getData());
                        }
                        if (!groups.isEmpty()) {
                            // An empty page leaves the cursor where it was, so asking again
                            // repeats the same request.
                            lastId = groups.get(groups.size() - 1).getId();
                        }
                        deliverResults(groups, keyword, page);
                    }

                    @Override
                    public void onFailure(LzyResponse<ArrayList<SearchSessionModel>> response, Call call, Response raw,
                                          Exception e) {
                        if (!NetworkUtil.isNetworkAvailable()) {
                            // Offline failures use code 0, the same value as
                            // SearchFriendWork.CODE_NETWORK.
                            deliverFailure(0, "");
                        } else {
                            deliverFailure(ApiRequests.getResponseCode(response), ApiRequests.getResponseDesc(response));
                        }
                    }
                });
    }
}
