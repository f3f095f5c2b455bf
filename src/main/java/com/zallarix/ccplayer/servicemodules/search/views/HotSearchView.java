package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.widget.flowlayout.TagFlowLayout;
import com.cyrovel.youxin.R;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot search keywords shown before anything is searched, as coloured tags; a tap hands the
 * keyword to the listener.
 */
public class HotSearchView extends LinearLayout {

    public interface OnHotSearchListener {
        void onKeywordClick(String keyword);
    }

    static final String HOT_KEYWORDS_PATH = "/search/hotKeywords";

    private static final String[] TAG_COLORS = {"#FF8A65", "#4FC3F7", "#81C784", "#BA68C8", "#FFB74D", "#7986CB"};

    final List<String> keywords = new ArrayList<String>();
    TagFlowLayout tagContainer;
    HotSearchTagAdapter adapter;
    OnHotSearchListener listener;

    public HotSearchView(Context context) {
        super(context);
        init();
    }

    public HotSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_hot_search, this, true);
        tagContainer = (TagFlowLayout) findViewById(R.id.hot_search_tags);
        adapter = new HotSearchTagAdapter(this, keywords);
        tagContainer.setAdapter(adapter);
        tagContainer.setOnTagClickListener(new HotTagClickListener(this));
    }

    public void setOnSelectTagListener(OnHotSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The background colour of the tag at position, as "#RRGGBB"; the colours repeat in turn.
     */
    public String getTagColor(int position) {
        return TAG_COLORS[position % TAG_COLORS.length];
    }

    /**
     * Asks the server for the hot keywords; HotSearchCallback shows them.
     */
    public void getHotTags() {
        OkGo.get(ApiUrls.getBaseUrl() + HOT_KEYWORDS_PATH)
                .tag(this)
                .headers(ApiRequests.getCurrentHeaders())
                .execute(new HotSearchCallback(this));
    }
}
