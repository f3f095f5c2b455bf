/*
 * Shows a pull-to-refresh list of game strategy items for one gid and tagId, either starting from
 * a list passed in the arguments or by requesting 20 items at a time from the API. Every request
 * goes through getData, whose callback hands the result to handleGetStrategySuccess or
 * handleGetStrategyFail. A refresh replaces the shared data list, which the adapter renders
 * directly, and loading more appends to it. When tagId is 0 and lite mode is off, ads from the app
 * config are mixed into each preloaded or refreshed list. Tapping a row opens an ad page, a web
 * page, a detail screen or a video, and the number of successful loads is reported when the
 * fragment is destroyed.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baseadapter.list.common.CommonAdapter;
import com.baseadapter.list.common.ViewHolder;
import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.activities.GameStrategyDetailActivity;
import com.zallarix.ccplayer.servicemodules.community.models.GameStrategy;
import com.zallarix.ccplayer.servicemodules.community.models.NewGameStrategy;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.discovery.models.Ad;
import com.zallarix.ccplayer.servicemodules.discovery.models.Extend;
import com.zallarix.ccplayer.servicemodules.discovery.models.PopAds;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.VideoLauncher;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AgreementUtils;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

public class StrategyFragment extends BaseXListViewFragment<ISearchItemModel> implements BaseActivity.HandlerProvider{

    /**
     * Backing list shared with the adapter, so changes here show up after notifyDataSetChanged; it
     * can hold both strategy items and Ad entries.
     */
    private List<ISearchItemModel> data = new ArrayList<ISearchItemModel>();
    private int tagId = 0;
    private int gid = 0;

    private GameStrategyAdapter adapter;
    private Random random = new Random();
    /**
     * Counts successful loads, including a cached first load; it is sent as the event value in
     * onDestroy.
     */
    private int mLoadCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            tagId = arguments.getInt("tagId", 0);
            gid = arguments.getInt("gid", 0);

            // A preloaded list from the arguments is shown without a request. It is copied into
            // data first, and addAds changes only that copy.
            List<ISearchItemModel> strategyList = (List<ISearchItemModel>)arguments.getSerializable("strategyList");
            data.clear();
            if (strategyList != null) {
                data.addAll(strategyList);
                if (tagId == 0) {
                    addAds(data);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_strategy, container, false);
    }

    @Override
    protected void bindData() {
        // The adapter wraps this same list object, so later clear and addAll calls on data change
        // what it shows.
        adapter = new GameStrategyAdapter(AppContext.getInstance(), data);
        setAdapter(adapter);

        super.bindData();
        // A non-empty list here means a preloaded list came from the arguments, so the first
        // request is made only when nothing was passed in.
        if (data.isEmpty()) {
            getData(0, 0);
        }
    }

    @Override
    public void pullDownToRefresh() {
        super.pullDownToRefresh();
        // Load type 1 with cursor 0 asks for the first page again; the reply replaces the list if
        // isTypeRefresh accepts this type.
        getData(1, 0);
    }

    @Override
    protected void pullUpToLoadMore() {
        super.pullUpToLoadMore();
        if (data != null && data.size() > 0) {
            // The id of the last shown item that is not an ad is the cursor for the next page.
            // With an empty list nothing is requested.
            int last = data.size() - 1;
            // The loop stops at index 0, so the first item's id is used when every item is an ad.
            while (last > 0 && data.get(last) instanceof Ad) {
                last--;
            }
            getData(2, data.get(last).getId());
        }
    }

    final void handleGetStrategySuccess(int loadType, List<ISearchItemModel> list) {
        mLoadCount++;
        // For a refresh, ads go into the incoming list before it is copied into data, so the copy
        // already has them in place.
        if (BaseXListViewActivity.isTypeRefresh(loadType)) {
            data.clear();
            if (list != null) {
                if (tagId == 0) {
                    addAds(list);
                }
                data.addAll(list);
            }

            adapter.notifyDataSetChanged();
            // A refresh turns load-more back on, which may have been turned off after an earlier
            // empty page.
            getListView().setPullLoadEnable(true);
            succeed();

        } else {
            // Appended pages get no ads; an empty page turns off further pull-up loading, while a
            // null list leaves the list unchanged.
            if (list != null) {
                data.addAll(list);
                adapter.notifyDataSetChanged();
                if (list.size() <= 0) {
                    getListView().setPullLoadEnable(false);
                }
            }
            succeed();
        }
    }

    final void handleGetStrategyFail(int loadType, Exception ex) {
        // A failed refresh is passed to fail(ex), but a failed load-more only ends the loading
        // state and keeps the items already shown.
        if (BaseXListViewActivity.isTypeRefresh(loadType)) {
            fail(ex);
        } else {
            complete();
        }
    }


    private void getData(final int loadType, int lastId) {
        // Asks for 20 items after lastId for this gid and tagId; loadType is kept in the callback
        // so its result is routed the same way.
        ApiRequests.getGameStrategyList(this, loadType, gid, tagId, lastId,
                20, 0, new ResponseCallback<LzyResponse<NewGameStrategy>>() {

                    @Override
                    public void onFailure(LzyResponse<NewGameStrategy> data, Call call, Response response,
                                          Exception ex) {
                        handleGetStrategyFail(loadType, ex);
                    }

                    @Override
                    public void onSuccess(LzyResponse<NewGameStrategy> data, Call call, Response response) {
                        handleGetStrategySuccess(loadType, data.getData().getGameStrategies());
                    }


                    @Override
                    public void onCacheSuccess(LzyResponse<NewGameStrategy> data, Call call) {
                        // The cached reply is used only while mIsFragmentInit is still set, and
                        // the flag is cleared right away, so at most one cached result is shown
                        // before network results take over.
                        if (mIsFragmentInit) {
                            mIsFragmentInit = false;
                            handleGetStrategySuccess(loadType, data.getData().getGameStrategies());
                        }

                    }
                });
    }

    private class GameStrategyAdapter extends CommonAdapter<ISearchItemModel> {

        GameStrategyAdapter(Context context, List<ISearchItemModel> data) {
            super(context, R.layout.item_strategy_layout, data);
        }

        @Override
        protected void convert(ViewHolder holder, ISearchItemModel item, int position) {
            // The image URL is picked for a 75 dp wide thumbnail, and the view loads it at 75 by
            // 50 dp with a default logo as placeholder.
            PicUrl picUrl =  item.getImageUrl();
            String sourceUrl = picUrl.getUrlBySize(ScreenUtils.dp2px(75), ImageUrlBuilder.PicType.GONGLIE);

            ImageView imageView = holder.getView(R.id.strategy_image);
            ImageUrlBuilder.loadImage(imageView, picUrl, sourceUrl,
                    R.drawable.pic_default_logo, ScreenUtils.dp2px(75), ScreenUtils.dp2px(50));

            // Only GameStrategy rows get the video marker and the pinned background; other rows
            // such as ads always hide the marker.
            if (item instanceof GameStrategy) {
                GameStrategy strategy = (GameStrategy) item;
                holder.setVisibility(R.id.video_iv, ((GameStrategy)item).getHasVideo() == 1 ? View.VISIBLE : View.GONE);
                if(strategy.getATop() == 0) {
                    holder.getConvertView().setBackgroundResource(R.drawable.session_item_press_bg);
                } else {
                    holder.getConvertView().setBackgroundResource(R.drawable.session_item_press_top_bg);
                }
            } else {
                holder.setVisibility(R.id.video_iv, View.GONE);
            }
            TextView textView = holder.getView(R.id.strategy_title_tv);
            // Any item with a non-zero ATop value, ads included, gets a pinned title built by
            // AgreementUtils.
            if(item.getATop() == 0){
                textView.setText(item.getTitleText());
            }else{
                textView.setText(AgreementUtils.buildTopTitle(context, item.getTitleText()));
            }
            holder.setText(R.id.strategy_time, item.getSubText());

        }
    }

    @Override
    protected void startTrace() {
    }

    @Override
    protected void pauseTrace() {
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        ISearchItemModel item = getAdapter().getItem(position);
        if(item != null) {
            // Ads are logged as gl_ad and opened in a WebActivity with their own URL and title.
            if (item instanceof Ad) {
                AnalyticsUtil.onEvent(getActivity(), "gl_ad");
                Ad ad = (Ad)getAdapter().getItem(position);
                WebActivity.start(getContext(), ad.getUrl(), ad.getTitle());
            } else {
                // Any item that is not an Ad is handled as a GameStrategy.
                GameStrategy gameStrategy = (GameStrategy) item;
                if (gameStrategy.getATop() == 1) {
                    AnalyticsUtil.onEvent(getActivity(), "gl_top");
                } else {
                    AnalyticsUtil.onEvent(getActivity(), "gl_art");
                }

                // Items with hasVideo 0 open as pages; an sType of 0 means a plain web page, any
                // other value opens the detail screen.
                if (gameStrategy.getHasVideo() == 0) {
                    if (gameStrategy.getSType() == 0) {
                        WebActivity.start(getContext(), gameStrategy.getUrl(), gameStrategy.getTitle());
                    } else {
                        // The lite-mode call leaves out the trailing false argument that the other
                        // branch passes.
                        if (AppConfig.isLiteMode()) {
                            GameStrategyDetailActivity.startToMe(getContext(), gameStrategy.getSId(), gid,
                                    gameStrategy.getTitle(), gameStrategy.getImg(), gameStrategy.getUrl(), gameStrategy.getBrief(), gameStrategy.getCollectId());
                        } else {
                            GameStrategyDetailActivity.startToMe(getContext(), gameStrategy.getSId(), gid,
                                    gameStrategy.getTitle(), gameStrategy.getImg(), gameStrategy.getUrl(), gameStrategy.getBrief(), gameStrategy.getCollectId(), false);
                        }
                    }
                } else {
                    // Items with a video start playback with the play link and the image URL used
                    // as both cover images.
                    VideoLauncher.startVideo(getActivity(), VideoItemData.makeToVideoItemData(gameStrategy.getPlayLink(), gameStrategy.getId(), gameStrategy.getTitle(), gameStrategy.getImageUrl().getUrl(), gameStrategy.getYouXinUrl(), gameStrategy.getCollectId(), gameStrategy.getImageUrl().getUrl(), false), 2);
                }
            }
        }
    }

    /** 插入广告位*/
    private void addAds(List<ISearchItemModel> list) {
        // Ads are added only outside lite mode and only to a non-empty list; the list is changed
        // in place.
        if (!AppConfig.isLiteMode() && list != null && !list.isEmpty()) {
            Extend extend = AppConfigManager.getInstance().getExtend();
            List<Ad> ads = new ArrayList<Ad>();
            int interval = 0;
            if (extend != null) {
                PopAds popAds = extend.getPopAds();
                if (popAds != null) {
                    ads.addAll(popAds.getAds());
                    interval = popAds.getInterval();
                }
            }

            if (extend != null && (ads.size() != 0)) {
                int add_location = 3;
                // The first ad goes in at index 3 and each ad is picked at random from the
                // remaining pool. The gap to the next slot is nextInt(interval - 5) + 6, so an
                // interval of 10 gives a step of 6 to 10.
                while (add_location < list.size() && ads.size() != 0) {
                    if (add_location > list.size()) {
                        add_location = list.size() - 1;
                    }

                    list.add(add_location, ads.remove(random.nextInt(ads.size())));
                    try {
                        add_location += (random.nextInt(interval - 5) + 6);
                    } catch (Exception e) {
                        add_location += 9;
                    }
                }
                // Ads that did not fit before the end of the list are appended after the last
                // item.
                if (ads.size() > 0) list.addAll(ads);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The load count is sent under gl_num, labelled with the strategy string resource.
        String label = getString2(R.string.strategy);
        AnalyticsUtil.onEventWithValue(getActivity(), "gl_num", mLoadCount, new String[]{label, "单次加载条数"});
    }
}
