/*
 * Shows a two-section list of plugin-tool posts: posts for the games the user follows first, then
 * posts for other games. A refresh loads the first followed-games page, and getData routes each
 * response to one of four handlers by its type_send code. While a page comes back with fewer than
 * REFRESH_LOAD_COUNT items, the handler chains straight into the next source. Pull-up uses
 * loadType to choose which category to extend, with the last loaded post id as the cursor. The
 * handlers, pull-up and the EBDelTiezi handler all mutate the shared category list and the two
 * category fields, then notify the adapter.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.app.CommonConstant;
import com.zallarix.ccplayer.app.Goto;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.servicemodules.community.activities.WebSubjectArticleActivity;
import com.zallarix.ccplayer.servicemodules.community.adapers.CategoryBaseAdapter;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelTiezi;
import com.zallarix.ccplayer.servicemodules.community.models.Category;
import com.zallarix.ccplayer.servicemodules.community.models.PluginToolTiezi;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserActivity;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.TimeFormatter;
import com.zallarix.widget.ScaleImageView;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.SimpleFailureCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**辅助工具*/
public class AuxiliaryToolFragment extends BaseXListViewFragment<PluginToolTiezi> {

    /**
     * Set back to 0 on each refresh. Set to 1 once an other-games page arrives or the followed
     * list is emptied by a deletion, and back to 0 when the other-games list is emptied.
     */
    private int loadType = 0;//0:表示需要加载我关注的游戏的辅助工具帖，1：表示只需加载其他游戏的辅助工具帖

    /**
     * Page size for every request. A page shorter than this is taken as the last page of its
     * source.
     */
    public static final int REFRESH_LOAD_COUNT = 20;
    private TextView searchTv;
    private AuxiliaryTieziAdapter auxiliaryTieziAdapter;

    /**
     * Handed to the adapter in bindData. Holds at most the followed-games category followed by the
     * other-games category; the handlers change it and then call notifyDataSetChanged.
     */
    private ArrayList<Category<PluginToolTiezi>> tieziCategories=new ArrayList<>();
    /**
     * Kept separately from tieziCategories so pull-up can find the last post id even after
     * deletion removes the category from the list.
     */
    private Category<PluginToolTiezi> myGameCategory;
    private Category<PluginToolTiezi> otherGameCategory;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so EBDelTiezi events reach onEventMainThread
        // only during the fragment's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_all_auxiliary_tool, container,false);
    }

    @Override
    public void findView(View view) {
        super.findView(view);
        mTitleBar.setViewTypes(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE, TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        mTitleBar.applyViewTypes();
        mTitleBar.setTitle(getString2(R.string.auxiliary_tools));
        mTitleBar.setRightImage(R.drawable.top_icon_help);
        searchTv= (TextView) view.findViewById(R.id.search_tips_tv);

        // Null divider removes the ListView's own separators; rows draw their own divider view
        // instead.
        getRefreshListView().setDivider(null);
    }

    protected void bindData() {
        super.bindData();
        // Must exist before the first refresh, because the response handlers set it on the list
        // and notify it.
        auxiliaryTieziAdapter=new AuxiliaryTieziAdapter(getActivity(),tieziCategories);
        // First load runs 100 ms later on the UI thread: it shows the progress bar and then calls
        // pullDownToRefresh.
        TaskManager.runUIDelayed(new Runnable() {
            @Override
            public void run() {
                    showProgressbar();
                    pullDownToRefresh();
                }
        },100);
    }

    protected void setListener() {
        super.setListener();
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Goto.gotoGameSearchTieziActivity(getActivity(), CommonConstant.GAME_SEARCH_TIEZI_TYPE_AUXILIARY);
            }
        });

    }

    @Override
    public void handleRightButtonClicked() {
        showCommonDialog(getString(R.string.hint_scan), null, null, null, getString(R.string.know), null);
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        super.handleOnItemClickListener(parent, view, position, id);
        // Guards against a detached fragment and negative positions before the adapter is queried.
        if (getActivity() == null || position < 0) {
            return;
        }

        Object object = auxiliaryTieziAdapter.getItem(position);
        // Header rows return their title String from getItem, so only post rows open the article
        // screen.
        if (object != null && object instanceof PluginToolTiezi) {
            PluginToolTiezi tiezi = (PluginToolTiezi) object;
            WebSubjectArticleActivity.startToMe(getActivity(), tiezi.getTieziId(), 0, 0, 0, 0);
        }
    }

    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();

        // Only the first refresh after init passes type 0, which getData turns into true for the
        // request flag; later refreshes pass false.
        int type=1;
        if(mIsFragmentInit){
            type=0;
            mIsFragmentInit=false;
        }
        // A refresh always restarts paging from the followed-games source.
        loadType = 0;
        // type_send 0 sends the reply to handleGetMyGamePluginSuccess; endTieziId 0 asks for the
        // first page.
        getData(type,0, 0, REFRESH_LOAD_COUNT, 0, null);
    }

    @Override
    protected void pullUpToLoadMore() {
        super.pullUpToLoadMore();

        if(this.loadType==0) {//加载我的游戏的辅助工具帖
            // With nothing loaded there is no cursor, so the pull-up just ends.
            if(this.myGameCategory==null){
                complete();
                return;
            }

            List<PluginToolTiezi> pluginToolTieziList = myGameCategory.getCategoryItemList();
            if(pluginToolTieziList==null||pluginToolTieziList.size()==0){
                complete();
                return;
            }
            // Cursor is the last loaded post's id; type 2 makes the flag false and type_send 1
            // appends through handleGetMoreGamePluginSuccess.
            getData(2,1, pluginToolTieziList.get(pluginToolTieziList.size() - 1).getTieziId(), REFRESH_LOAD_COUNT, 0, null);
        }else {//加载其他游戏的辅助工具帖
            if(this.otherGameCategory==null){
                complete();
                return;
            }

            List<PluginToolTiezi> pluginToolTieziList = otherGameCategory.getCategoryItemList();
            if(pluginToolTieziList==null||pluginToolTieziList.size()==0){
                complete();
                return;
            }

            // Other-games pages use status 1 and are appended by
            // getMoreOtherGamePluginTieziSuccess.
            getData(1,3, pluginToolTieziList.get(pluginToolTieziList.size() - 1).getTieziId(), REFRESH_LOAD_COUNT, 1, null);
        }

    }

    /**
     * type becomes only the boolean type==0 for the request. type_send picks the handler: 0 for a
     * followed-games refresh, 1 for more followed games, 2 for the first other-games page, 3 for
     * more other games.
     */
    private void getData(int type, final int type_send,int endTieziId, int limitCount, int status, String keyword){
        HttpRequests.getPluginToolTieziList(this, type==0, endTieziId, limitCount, status, keyword,
                new SimpleFailureCallback<LzyResponse<ArrayList<PluginToolTiezi>>>() {
            @Override
            public void onCacheSuccess(LzyResponse<ArrayList<PluginToolTiezi>> response, Call call) {
                // Cached replies always go to the refresh handler with onlyCache true, whatever
                // type_send was requested.
                handleGetMyGamePluginSuccess(response.getData(),true);
            }

            @Override
            public void onSuccess(LzyResponse<ArrayList<PluginToolTiezi>> response, Call call,Response resp) {
                switch (type_send) {
                    case 0:
                        handleGetMyGamePluginSuccess(response.getData(),false);
                        break;
                    case 1:
                        handleGetMoreGamePluginSuccess(response.getData());
                        break;
                    case 2:
                        handleGetOtherGamePluginTieziSuccess(response.getData());
                        break;
                    case 3:
                        getMoreOtherGamePluginTieziSuccess(response.getData());
                        break;
                }
            }

            @Override
            public LzyResponse<ArrayList<PluginToolTiezi>> convertSuccess(Response response) throws org.json.JSONException {
                LzyResponse<ArrayList<PluginToolTiezi>> lzyResponse = super.convertSuccess(response);

                // Each parsed post has its plugin state refreshed before onSuccess hands the list
                // to a handler.
                updatePluginState(lzyResponse.getData());
                return lzyResponse;
            }

            @Override
            public void onFailure(LzyResponse<ArrayList<PluginToolTiezi>> response, Call call, Response resp) {
                // Any failed request ends the current refresh or load-more through fail(), with no
                // chained request.
                fail();
            }
        });
    }

    /**
     * Expects a non-null list; an empty list does nothing.
     */
    final void updatePluginState(ArrayList<PluginToolTiezi> pluginTieziList) {
        for (PluginToolTiezi pluginToolTiezi : pluginTieziList) {
            pluginToolTiezi.refreshPluginState();
        }
    }

    public void handleGetMyGamePluginSuccess(List<PluginToolTiezi> gamePluginTieziList, boolean onlyCache) {

        // A non-empty result replaces the list; an empty cached one leaves tieziCategories
        // unchanged. Clearing first keeps the followed-games category at index 0, ahead of the
        // other-games category added later.
        if (gamePluginTieziList.size() > 0) {//表明有我的游戏对应的辅助工具帖
            tieziCategories.clear();

            myGameCategory = new Category<PluginToolTiezi>("我关注的游戏辅助工具", gamePluginTieziList);
            tieziCategories.add(myGameCategory);

            // The adapter is attached here only when followed-games posts exist; otherwise the
            // other-games handler attaches it.
            getRefreshListView().setAdapter(auxiliaryTieziAdapter);
            searchTv.setVisibility(View.VISIBLE);
        } else if (!onlyCache) {
            tieziCategories.clear();
            myGameCategory = null;
            auxiliaryTieziAdapter.notifyDataSetChanged();
        }

        // Example: a network refresh returning 12 posts (12 < 20) fetches the first other-games
        // page next, while 20 posts finish the refresh and leave the rest to pull-up. A cached
        // reply never chains a request.
        if(!onlyCache&&gamePluginTieziList.size()<REFRESH_LOAD_COUNT){
            getData(1,2, 0, REFRESH_LOAD_COUNT, 1, null);
        }else {
            succeed();
        }
        // Load-more is enabled after every reply, including empty ones.
        getRefreshListView().setPullLoadEnable(true);
    }

    public void handleGetMoreGamePluginSuccess(List<PluginToolTiezi> gamePluginTieziList) {

        // Null when the refresh found no followed-games posts; the new page is then dropped, but
        // the chaining below still runs.
        if (myGameCategory != null) {
            myGameCategory.getCategoryItemList().addAll(gamePluginTieziList);
        }

        auxiliaryTieziAdapter.notifyDataSetChanged();

        // Example: a pull-up returning 7 posts means the followed list is done, so the first
        // other-games page is requested and succeed() comes from that reply.
        if(gamePluginTieziList.size()<REFRESH_LOAD_COUNT){//我的游戏已加载完，开始加载其他游戏的辅助工具帖
            getData(2,2, 0, REFRESH_LOAD_COUNT, 1, null);
            return;
        }
        succeed();
    }

    public void handleGetOtherGamePluginTieziSuccess(List<PluginToolTiezi> gamePluginTieziList) {

        if (gamePluginTieziList.size() > 0) {//表明有其他游戏的辅助工具帖
            otherGameCategory = new Category<PluginToolTiezi>("其他游戏的辅助工具", gamePluginTieziList);
            tieziCategories.add(otherGameCategory);

            // A size of 1 means no followed-games category was added, so the adapter and search
            // box were not yet set up.
            if(tieziCategories.size()==1){
                getRefreshListView().setAdapter(auxiliaryTieziAdapter);
                searchTv.setVisibility(View.VISIBLE);
            }

            auxiliaryTieziAdapter.notifyDataSetChanged();//刷新进来的新数据
            loadType = 1;//变为只加载其他游戏的辅助工具帖
        }
        // Both sources empty: the search box is hidden while succeed() still ends the refresh.
        if(tieziCategories.size()==0){
            searchTv.setVisibility(View.GONE);
        }
        succeed();
    }

    public void getMoreOtherGamePluginTieziSuccess(List<PluginToolTiezi> gamePluginTieziList) {
        if (otherGameCategory != null) {
            otherGameCategory.getCategoryItemList().addAll(gamePluginTieziList);
        }

        auxiliaryTieziAdapter.notifyDataSetChanged();

        // Fewer than REFRESH_LOAD_COUNT posts marks the last other-games page in the footer.
        if(gamePluginTieziList.size()<REFRESH_LOAD_COUNT){
            getRefreshListView().setFooterNoMoreText(true);
        }

        succeed();
    }

    /**
     * Message for the empty state.
     */
    protected String promptNoData() {
        return "暂无辅助工具";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The onEventMainThread name makes EventBus deliver on the main thread. The deleted post is
     * removed from the followed list or, if not found there, from the other list, and an emptied
     * category is dropped.
     */
    public void onEventMainThread(EBDelTiezi eb) {

        int delTid = eb.tId;
        boolean isFind=false;
        if(myGameCategory!=null){
            List<PluginToolTiezi> pluginToolTieziList = myGameCategory.getCategoryItemList();
            int len = pluginToolTieziList.size() - 1;
            // Scans from the end and removes only the first match found, then stops.
            for (int i = len; i >= 0; i--) {
                PluginToolTiezi ptt = pluginToolTieziList.get(i);
                if (ptt.getTieziId() == delTid) {
                    pluginToolTieziList.remove(i);
                    isFind = true;
                    break;
                }
            }
            // Also runs when the id was not in this list but the list was already empty. Pull-up
            // then switches to other games while myGameCategory keeps its reference.
            if(pluginToolTieziList.size()==0&&tieziCategories!=null){
                tieziCategories.remove(myGameCategory);
                loadType = 1;
            }
            if(auxiliaryTieziAdapter!=null){
                auxiliaryTieziAdapter.notifyDataSetChanged();
            }
        }

        // Skipped once the post was removed from the followed list, so at most one post is removed
        // per event.
        if(!isFind&&otherGameCategory!=null){
            List<PluginToolTiezi> pluginToolTieziList = otherGameCategory.getCategoryItemList();
            int len = pluginToolTieziList.size() - 1;
            for (int i = len; i >= 0; i--) {
                PluginToolTiezi ptt = pluginToolTieziList.get(i);
                if (ptt.getTieziId() == delTid) {
                    pluginToolTieziList.remove(i);
                    break;
                }
            }
            if(pluginToolTieziList.size()==0&&tieziCategories!=null){
                tieziCategories.remove(otherGameCategory);
                // With other games emptied, pull-up goes back to paging the followed list.
                loadType = 0;
            }
            if(auxiliaryTieziAdapter!=null){
                auxiliaryTieziAdapter.notifyDataSetChanged();
            }
            return;
        }

    }



    /**
     * Renders the flat category list: header rows get their title String from getItem, and post
     * rows get a PluginToolTiezi.
     */
    public static class AuxiliaryTieziAdapter extends CategoryBaseAdapter<PluginToolTiezi> {

        AuxiliaryTieziAdapter(Context context, List<Category<PluginToolTiezi>> categories) {
            super(context, categories);
        }

        @Override
        public View getCategoryItemView(int position, View convertView, ViewGroup parent) {
            // A tag keyed by the layout id marks each row's kind, so a recycled post row is never
            // reused as a header, and the reverse.
            if (convertView == null||convertView.getTag(R.layout.item_label_header)==null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_label_header,
                        parent, false);
                // Only whether the tag is non-null is checked; the value 1 itself is never read.
                convertView.setTag(R.layout.item_label_header,1);
            }

            ((TextView) convertView.findViewById(R.id.label_type_tv)).setText((String) getItem(position));
            return convertView;
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Same kind check as headers. The ViewHolder is kept in the unkeyed tag, separate from
            // the marker.
            if (convertView == null||convertView.getTag(R.layout.auxiliarytool_tiezi_item_layout)==null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.auxiliarytool_tiezi_item_layout, parent, false);
                convertView.setTag(R.layout.auxiliarytool_tiezi_item_layout,1);
                holder = new ViewHolder();
                holder.findView(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Content and listeners are rebound on every call because a recycled row can now be at
            // a different position.
            holder.setViewContent(position);
            holder.setListener(position);
            return convertView;
        }

        public class ViewHolder {
            private ScaleImageView headPortraitIv;
            private TextView userNicknameTv;
            private TextView timeTv;
            private TextView tiebaTv;
            private ImageView pluginIv;
            public TextView titleTv;
            public View divider;

            public void findView(View view) {
                headPortraitIv = (ScaleImageView) view.findViewById(R.id.head_portrait_iv);
                headPortraitIv.setCircle(true);
                userNicknameTv = (TextView) view.findViewById(R.id.user_nickname_tv);
                timeTv = (TextView) view.findViewById(R.id.time_tv);
                tiebaTv = (TextView) view.findViewById(R.id.tieba_tv);
                pluginIv = (ImageView) view.findViewById(R.id.plugin_iv);
                titleTv = (TextView) view.findViewById(R.id.tiezi_title);
                divider = view.findViewById(R.id.divider);
            }

            public void setViewContent(int position) {
                PluginToolTiezi pluginToolTiezi = (PluginToolTiezi) getItem(position);
                PicUrl authorAvatarPicUrl = pluginToolTiezi.getAuthorAvatarPicUrl();
                // The avatar is loaded only when the post has a pic URL, with the default avatar
                // drawable passed to the loader.
                if (authorAvatarPicUrl != null) {
                    ImageUrlBuilder.loadImage(headPortraitIv,authorAvatarPicUrl,pluginToolTiezi.getInitUrlHead(),
                            R.drawable.icon_default_avatar_110,ImageUrlBuilder.DEFAULT_IMAGE_TYPE);
                }

                // Author uid 10001 gets its own name color here and, in setListener, opens no
                // profile.
                if(pluginToolTiezi.getAuthorUid()==10001){
                    userNicknameTv.setTextColor(ContextCompat.getColor(context,R.color.tieba_helper_name_color));
                }else {
                    userNicknameTv.setTextColor(ContextCompat.getColor(context,R.color.user_name_text));
                }
                userNicknameTv.setText(pluginToolTiezi.getAuthorNickname());
                timeTv.setText(TimeFormatter.formatTime(pluginToolTiezi.getCreateTime()));
                // The game label is hidden when the post has no destination game name.
                if(TextUtils.isEmpty(pluginToolTiezi.getDestGName())){
                    tiebaTv.setVisibility(View.GONE);
                }else {
                    tiebaTv.setVisibility(View.VISIBLE);
                    tiebaTv.setText(pluginToolTiezi.getDestGName());
                }

                pluginIv.setVisibility(pluginToolTiezi.isHasPlugin() ? View.VISIBLE : View.GONE);

                titleTv.setText(pluginToolTiezi.getTitle());

                // INVISIBLE keeps the divider's space but hides it on the last row of each
                // category.
                divider.setVisibility(isCategoryLastIndex(position) ? View.INVISIBLE : View.VISIBLE);
            }

            public void setListener(final int position) {
                // One listener serves both the avatar and the nickname; the switch on the view id
                // routes both to the author's profile.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.head_portrait_iv:
                            case R.id.user_nickname_tv:
                                // The post is looked up at click time from the position captured
                                // when the row was bound.
                                PluginToolTiezi pluginToolTiezi = (PluginToolTiezi) getItem(position);
                                if(pluginToolTiezi.getAuthorUid() != 10001){//不是系统帐号才跳转
                                    VisitUserActivity.startWithInfo(view.getContext(),
                                            pluginToolTiezi.getAuthorUid(),
                                            pluginToolTiezi.getAuthorNickname(),
                                            pluginToolTiezi.getAuthorAvatar());
                                }
                                break;
                        }
                    }
                };

                headPortraitIv.setOnClickListener(listener);
                userNicknameTv.setOnClickListener(listener);
            }
        }

    }

}
