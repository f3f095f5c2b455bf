/*
 * A session search header that disables pull and swipe refresh. Its grid offers three search-type
 * entries: contacts, group chats and chat rooms. The grid container and the key text take turns
 * being visible: showHotView shows the grid, and showResultView shows the key text. Taps on a grid
 * item go to SessionItemClickListener with the same model list the adapter displays.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.zallarix.ccplayer.servicemodules.search.models.SearchSessionItemModel;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.SearchView;
import com.cyrovel.youxin.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class SearchSessionView extends SearchView {

    private GridView gridView;
    private SearchSessionAdapter sessionAdapter;
    private View searchItemViewParent;

    public SearchSessionView(Context context) {
        super(context);
    }

    public SearchSessionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createHeaderView() {
        // Inflating with a null root means the root's layout_ attributes are not applied when the
        // view is created.
        return LayoutInflater.from(getContext()).inflate(R.layout.session_search_view, null);
    }

    @Override
    protected void initSubViews() {
        super.initSubViews();
        // Both refresh gestures are disabled because this header only offers the type grid and
        // search input.
        setMode(PullToRefreshBase.Mode.DISABLED);
        setDirection(SwipeRefreshLayoutDirection.NONE);
        gridView = (GridView) findViewById(R.id.search_item_view);
        searchItemViewParent = findViewById(R.id.search_item_view_parent);
        // The gap is the shorter screen side minus 80dp and four 51dp cells, split into 5 gaps.
        // For example, 1080px at density 3 gives (1080 - 240 - 612) / 5 = 45px.
        int spacing = (ScreenUtils.getShorterSide() - ScreenUtils.dp2px(80.0F) - ScreenUtils.dp2px(51 * 4.0F)) / 5;
        gridView.setHorizontalSpacing(spacing);
        gridView.setSelector(R.color.transparent);
        gridView.setDrawSelectorOnTop(true);
        List<SearchSessionItemModel> itemModels = new ArrayList<>(3);
        // These three arrays are parallel and are read by the same index. The loop length comes
        // from iconId, so all three must stay the same length. The type codes 0, 1 and 2 are the
        // same codes that SearchTypeSessionActivity.getSearchHint matches for contacts, group
        // chats and chat rooms.
        int[] iconId = new int[]{R.drawable.icon_search_lianxiren, R.drawable.icon_search_qunliao, R.drawable.icon_search_liaotianshi};
        String[] nameStr = new String[]{AppInfoUtil.getStringSafe(R.string.contact_person), AppInfoUtil.getStringSafe(R.string.group_chat), AppInfoUtil.getStringSafe(R.string.chat_room)};
        int[] searchTypeArr = new int[]{0, 1, 2};
        for (int i = 0; i < iconId.length; i++) {
            SearchSessionItemModel searchSessionItemModel = new SearchSessionItemModel();
            searchSessionItemModel.imageResId = iconId[i];
            searchSessionItemModel.name = nameStr[i];
            searchSessionItemModel.searchType = searchTypeArr[i];
            itemModels.add(searchSessionItemModel);
        }
        sessionAdapter = new SearchSessionAdapter(getContext(), itemModels);
        gridView.setAdapter(sessionAdapter);
        gridView.setOnItemClickListener(new SessionItemClickListener(this, itemModels));
    }

    @Override
    public void hideKeyView() {
        super.hideKeyView();
    }

    @Override
    public void updateEmptyState() {
        super.updateEmptyState();
    }

    @Override
    public void showNetworkState() {
        super.showNetworkState();
    }

    @Override
    public void showNoResult() {
        super.showNoResult();
    }

    @Override
    public void onHide() {

    }

    public EditText getEditText() {
        return searchEditText;
    }

    /**
     * Both this and showHotView first hide every search view, then show exactly one of the key
     * text and the type grid.
     */
    public void showResultView() {
        hideAllSearchViews();
        keyTextView.setVisibility(View.VISIBLE);
        searchItemViewParent.setVisibility(View.GONE);
    }

    @Override
    public void showHotView() {
        hideAllSearchViews();
        keyTextView.setVisibility(View.GONE);
        searchItemViewParent.setVisibility(View.VISIBLE);
    }
}
