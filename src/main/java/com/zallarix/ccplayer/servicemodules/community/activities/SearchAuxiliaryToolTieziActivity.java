/*
 * Searches posts linked to auxiliary tools by keyword and shows them in a paged, pull-to-refresh
 * list hosted by a SearchView. A search action clears the results and calls startRefresh on the
 * view. Pull-down reloads page 1 and pull-up asks for the next page, both through
 * searchAuxiliaryToolTiezi, whose callback passes the result to handleSearchSuccess or
 * handleSearchFail. Those handlers share the index field and the searchData list, which the
 * adapter renders directly, so each change to the list is followed by notifyDataSetChanged.
 * Tapping a row opens the post, and tapping an avatar or nickname opens the author's profile.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.community.models.PluginToolTiezi;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserActivity;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.TimeFormatter;
import com.zallarix.widget.BaseSearchView;
import com.zallarix.widget.ScaleImageView;
import com.zallarix.widget.SearchTextView;
import com.zallarix.widget.SearchView;
import com.zallarix.widget.xlistview.XListView;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.SimpleFailureCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchAuxiliaryToolTieziActivity extends BaseActivity {
    SearchView searchView;

    SearchResultAdapter searchAdapter;

    /**
     * Backing list for the adapter, which holds this same instance, so it is cleared and filled in
     * place and never replaced.
     */
    List<PluginToolTiezi> searchData = new ArrayList<>();

    boolean isLoading;

    /**
     * 1-based number of the last page requested: pull-down sets it to 1, pull-up raises it, and a
     * failed load lowers it again while it is above 1.
     */
    int index = 1;

    /**
     * Passes no extras, and getIntentData reads none.
     */
    public static void startToMe(Context context) {
        Intent intent = new Intent(context, SearchAuxiliaryToolTieziActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SearchView is built in code and is the whole content view; the list, search box and
        // prompt views are all reached through it.
        searchView = new SearchView(this);
        setContentView(searchView);
    }



    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void bindData() {
        super.bindData();
        searchView.setEditTextHint("搜索辅助工具");
        // The adapter gets searchData itself, so the handlers below only need to mutate the list
        // and notify.
        searchAdapter = new SearchResultAdapter(this,searchData);
        searchView.setAdapter(searchAdapter);

    }

    @Override
    protected void setListener() {

        searchView.setOnSearch(new BaseSearchView.OnSearchListener() {
            @Override
            public void onSearch(String key) {
                // The old results are dropped before the refresh starts, so they never appear
                // under the new keyword. The key argument is not used here; the refresh handlers
                // read it back with getSearchKey.
                searchData.clear();
                searchAdapter.notifyDataSetChanged();
                searchView.startRefresh();
            }

            @Override
            public void onEmptyKeyword() {
                // Clearing the keyword only empties the list and sends no request.
                searchData.clear();
                searchAdapter.notifyDataSetChanged();
            }
        });
        searchView.setOnItemClickListener(this);

        searchView.setOnRefreshListener(new XListView.OnRefreshListener<XListView>() {
            @Override
            public void onPullDownToRefresh(XListView refreshView) {
                index = 1;
                // Loading more is switched on again because handleSearchSuccess turns it off after
                // a short page from an earlier search.
                searchView.setPullLoadEnable(true);
                searchAuxiliaryToolTiezi(searchView.getSearchKey(), 1);
            }

            @Override
            public void onPullUpToRefresh(XListView refreshView) {
                // The page number is raised before the request is sent, so handleSearchSuccess
                // sees the new value. A failed load lowers it again in handleSearchFail.
                index++;
                searchAuxiliaryToolTiezi(searchView.getSearchKey(), index);
            }
        });


    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        super.handleOnItemClickListener(parent, view, position, id);
        // Positions outside searchData are ignored.
        if (position >= 0 && position < searchData.size()){
            PluginToolTiezi pluginToolTiezi = searchData.get(position);
            WebSubjectArticleActivity.startToMe(getContext(), pluginToolTiezi.getTieziId(),0,0,0,0);
        }
    }


    /**
     * The index parameter only picks the page to request; handleSearchSuccess and handleSearchFail
     * read the index field. With an empty key no request is made and the refresh indicator is
     * stopped. Each request asks for 20 items, the same size handleSearchSuccess uses to detect
     * the last page.
     */
    public void searchAuxiliaryToolTiezi(String key, int index) {
        if (TextUtils.isEmpty(key)) {
            isLoading = false;
            searchView.stopRefresh();
            return;
        }
        searchView.showLoading();
        HttpRequests.searchPluginToolTiezi(this, false, index, 20, 0, key, new SimpleFailureCallback<LzyResponse<ArrayList<PluginToolTiezi>>>() {
            @Override
            public void onFailure(LzyResponse<ArrayList<PluginToolTiezi>> response, Call call, Response rawResponse) {
                handleSearchFail();
            }

            @Override
            public void onSuccess(LzyResponse<ArrayList<PluginToolTiezi>> response, Call call, Response rawResponse) {
                handleSearchSuccess(response.getData());
            }
        });
    }

    public void handleSearchSuccess(List<PluginToolTiezi> data) {
        searchView.stopRefresh();
        // Page 1 replaces the list and later pages append to it.
        if (index == 1) {
            searchData.clear();
        }
        searchData.addAll(data);
        searchAdapter.notifyDataSetChanged();
        if (searchData.isEmpty()) {
            isLoading = false;
            showPromptView();
        } else {
            if (searchData.size() > 0) {
                searchView.hidePromptView();
            }
            // A page shorter than 20 is taken as the last one. For example, if page 2 returns 7
            // items they are appended and pull-up loading is turned off. A full page of 20 leaves
            // it on, so the next pull-up may return 0 items, which then turns it off.
            if (data.size() < 20) {
                searchView.setPullLoadEnable(false);
            }
            isLoading = false;
        }
    }

    /**
     * Rolling the page back means the next pull-up asks for the same page again. For example, if
     * page 3 fails, index drops to 2 and the next pull-up requests 3 again. Page 1 is never
     * lowered.
     */
    public void handleSearchFail() {
        searchView.showLoadFailed();
        if (index > 1) {
            index--;
        }
        isLoading = false;
    }


    public void showPromptView() {
        searchView.showPromptView("没有搜索结果");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    class SearchResultAdapter extends BaseListAdapter<PluginToolTiezi> {
        public SearchResultAdapter(Context context, List<PluginToolTiezi> lists) {
            super(context, lists);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are reused: a new row is inflated only when no recycled view is given, and its
            // holder is kept in the view tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.auxiliarytool_tiezi_result_item_layout, null);
                holder = new ViewHolder();
                holder.findView(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.setViewContent(position);
            holder.setListener(position);

            return convertView;
        }


        public class ViewHolder {
            public ScaleImageView headPortraitIv;
            public TextView userNicknameTv;
            public TextView timeTv;
            public ImageView pluginIv;
            public SearchTextView titleTv;
            public SearchTextView contentTv;
            public TextView tiebaTv;

            public void findView(View rootView) {
                headPortraitIv = (ScaleImageView) rootView.findViewById(R.id.head_portrait_iv);
                userNicknameTv = (TextView) rootView.findViewById(R.id.user_nickname_tv);
                timeTv = (TextView) rootView.findViewById(R.id.time_tv);
                pluginIv = (ImageView) rootView.findViewById(R.id.plugin_iv);
                titleTv = (SearchTextView) rootView.findViewById(R.id.tiezi_title);
                contentTv = (SearchTextView) rootView.findViewById(R.id.tiezi_content);
                tiebaTv = (TextView) rootView.findViewById(R.id.tieba_tv);
            }

            public void setViewContent(int position) {
                PluginToolTiezi data = getItem(position);
                PicUrl headPicUrl = data.getAuthorAvatarPicUrl();
                // Without an avatar URL the default avatar is shown.
                if (headPicUrl != null){
                    ImageUrlBuilder.loadImage(headPortraitIv,headPicUrl, data.getInitUrlHead(),
                            R.drawable.icon_default_avatar_110, ImageUrlBuilder.DEFAULT_SIZE);
                } else {
                    headPortraitIv.setImageResource(R.drawable.icon_default_avatar_110);
                }
                userNicknameTv.setText(data.getAuthorNickname());
                timeTv.setText(TimeFormatter.formatTime(data.getCreateTime()));
                pluginIv.setVisibility(data.isHasPlugin()? View.VISIBLE : View.GONE);
                // The search key is split on single spaces so each word is highlighted on its own,
                // e.g. "foo bar" gives ["foo", "bar"]. An empty key becomes a one-element array
                // holding that key.
                String key = searchView.getSearchKey();
                String[] keys;
                if (TextUtils.isEmpty(key)) {
                    keys = new String[]{key};
                } else {
                    keys = key.split(" ");
                }
                // On API 16 and later, where TextView.getMaxLines exists, the title is cut to fit
                // the view's line limit at the screen width minus 105dp, with the keywords passed
                // along. The cut text is written back into the model item, so later binds of the
                // same row start from the shortened title.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    String title = SearchTextView.getEllipsizedText(DisplayUtil.getScreenWidth() - DisplayUtil.dip2px(115 - 10), titleTv.getMaxLines(), data.getTitle(), keys, titleTv.getPaint());
                    data.setTitle(title);
                }
                titleTv.setHighlightText(data.getTitle(), keys);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // The body text gets the same width-based cut as the title and is also stored
                    // back into the model.
                    String content = SearchTextView.getEllipsizedText(DisplayUtil.getScreenWidth() - DisplayUtil.dip2px(115 - 10), contentTv.getMaxLines(), data.getContent(), keys, contentTv.getPaint());
                    data.setContent(content);
                }
                contentTv.setHighlightText(data.getContent(), keys);
                tiebaTv.setText(data.getgName());
            }

            /**
             * Each bind creates a new listener for the current position, so a recycled row never
             * opens the profile of the item it showed before.
             */
            public void setListener(final int position) {
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.head_portrait_iv:
                            case R.id.user_nickname_tv: {
                                PluginToolTiezi info = getItem(position);
                                // no profile page is opened for uid 10001
                                if (info.getAuthorUid() != 10001) {
                                    VisitUserActivity.startWithInfo(v.getContext(), info.getAuthorUid(),
                                            info.getAuthorNickname(), info.getAuthorAvatar());
                                }
                                break;
                            }

                            default:
                                break;
                        }
                    }
                };
                // Both views share one listener, which checks the clicked view's id and treats the
                // avatar and the nickname alike.
                headPortraitIv.setOnClickListener(onClickListener);
                userNicknameTv.setOnClickListener(onClickListener);
            }
        }
    }

}
