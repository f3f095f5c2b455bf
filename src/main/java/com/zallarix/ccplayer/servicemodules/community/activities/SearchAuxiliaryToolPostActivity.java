/*
 * Runs a keyword search over plugin tool posts and shows the hits in a pull-to-refresh list that
 * loads more pages on demand. A new search clears the shown rows and starts a pull-down, whose
 * callback requests the first page with cursor 0. A pull-up requests the next page, using the id
 * of the last loaded post as the cursor. Each request takes a fresh sequence number, and only the
 * response that matches the latest number reaches handleSearchSuccess or handleSearchFail, which
 * update searchData, the adapter and the view state. Each row highlights every space-separated
 * search term in its title and content, and links the avatar and nickname to the author's profile.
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

import com.zallarix.ccplayer.api.CategoryApi;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseItemAdapter;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.models.PluginToolPost;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserActivity;
import com.zallarix.lib.showlargeimage.showimage.DensityUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.TimeFormatter;
import com.zallarix.util.ResourceStringUtil;
import com.zallarix.widget.BaseSearchView;
import com.zallarix.widget.ScaleImageView;
import com.zallarix.widget.SearchTextView;
import com.zallarix.widget.SearchView;
import com.zallarix.widget.util.SexIconUtil;
import com.zallarix.widget.xlistview.XListView;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchAuxiliaryToolPostActivity extends BaseActivity {
	private SearchView searchView;
	private SearchResultAdapter searchAdapter;
	/**
	 * List handed to the adapter; the code changes it in place and then calls notifyDataSetChanged
	 * so the list view picks up each change.
	 */
	private List<PluginToolPost> searchData = new ArrayList<>();
	/**
	 * Page counter used only by the index == 1 check in handleSearchSuccess, where it means
	 * replace rather than append; the request itself pages by post id.
	 */
	private int index = 1;
	/**
	 * Set before each request and cleared on every completion path, so a second pull-up cannot
	 * start an overlapping request. A pull-down supersedes any request still in flight.
	 */
	private boolean isLoading;
	/**
	 * Incremented for each request; a response whose number no longer matches is ignored.
	 */
	private int searchSeq;
	
	public static void startToMe(Context context) {
		Intent intent = new Intent(context, SearchAuxiliaryToolPostActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The whole screen is built in code, and bindData and setListener both use searchView, so
		// it has to be created here first.
		searchView = new SearchView(this);
		setContentView(searchView);
	}

	@Override
	protected void getIntentData(Intent data) {
		super.getIntentData(data);
		
	}

	@Override
	protected void findView() {
		
	}

	@Override
	protected void bindData() {
		super.bindData();
		searchView.setEditTextHint("搜索辅助工具");
		searchAdapter = new SearchResultAdapter(this, searchData);
		searchView.setAdapter(searchAdapter);
	}
	
	@Override
	protected void setListener() {
		searchView.setOnSearch(new BaseSearchView.OnSearchListener() {
			@Override
			public void onSearch(String searchText) {
				// Old hits are dropped at once so they are not shown while the new search loads.
				searchData.clear();
				searchAdapter.notifyDataSetChanged();
				// 触发下拉刷新，由刷新回调发起搜索
				searchView.refresh();
			}
			
			@Override
			public void onEmptyKeyword() {
				// An empty keyword only clears the list; no request is sent.
				searchData.clear();
				searchAdapter.notifyDataSetChanged();
			}
		});
		searchView.setOnItemClickListener(this);
		searchView.setOnRefreshListener(new XListView.OnRefreshListener<XListView>(){
			@Override
			public void onPullDownToRefresh(XListView refreshView) {
				// Set without a check because a pull-down always starts a new request; the
				// sequence number in searchAuxiliaryToolPost makes any response still in flight be
				// dropped.
				isLoading = true;
				index = 1;
				// Turns load-more back on, since handleSearchSuccess turns it off when a short
				// page ends the previous results.
				searchView.setPullLoadEnable(true);
				searchAuxiliaryToolPost(searchView.getSearchKey(), 0);
			}

			@Override
			public void onPullUpToRefresh(XListView refreshView) {
				if(!isLoading) {
					isLoading = true;
					index++;
					
					// The next page holds the posts after the last loaded post id; with an empty
					// list the cursor is 0, the same as for a first page.
					int lastPostId = searchData.size() > 0 ? searchData.get(searchData.size() - 1).getPostId() : 0;
					searchAuxiliaryToolPost(searchView.getSearchKey(), lastPostId);
				}
			}
		});
	}
	
	@Override
	protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
		super.handleOnItemClickListener(parent, view, position, id);
		// Positions outside searchData are ignored.
		if(position >= 0 && position < searchData.size()) {
			PluginToolPost data = searchData.get(position);
			
			WebSubjectArticleActivity.startToMe(getContext(), data.getPostId(), 0, 0,
                    0, 0);
		}
	}
	
	/**
	 * 搜索辅助工具帖子
	 */
	public void searchAuxiliaryToolPost(String str, int sincePostId) {
		// The counter advances even for an empty key, so a response still pending from an earlier
		// key is discarded.
		final int seq = ++searchSeq;
		if(TextUtils.isEmpty(str)) {
			isLoading = false;
			searchView.stopRefresh();
		} else {
			searchView.showLoading();
			// 20 is the page size; handleSearchSuccess compares the returned count against it to
			// decide whether more pages exist.
			CategoryApi.searchPluginToolPosts(this, false, sincePostId, 20, 0, str, new com.lzy.okcallback.SimpleFailureCallback<LzyResponse<ArrayList<PluginToolPost>>>() {
				@Override
				public void onSuccess(LzyResponse<ArrayList<PluginToolPost>> response, Call call, Response rawResponse) {
					if (seq != searchSeq) {
						return;
					}
					handleSearchSuccess(response.getData());
				}
				
				@Override
				public void onFailure(LzyResponse<ArrayList<PluginToolPost>> data, Call call, Response response) {
					if (seq != searchSeq) {
						return;
					}
					handleSearchFail();
				}
			});
		}
	}
	
	/**
	 * 处理搜索返回的数据
	 */
	public void handleSearchSuccess(List<PluginToolPost> list) {
		searchView.stopRefresh();
		// Example: a pull-down sets index to 1, so the 20 returned rows replace the list; a later
		// pull-up sets index to 2, and its rows are appended.
		if(index == 1) {
			searchData.clear();
		}
		searchData.addAll(list);
		searchAdapter.notifyDataSetChanged();
		
		if(searchData.isEmpty()) {
			isLoading = false;
			showPromptView();
		}else {
			if(searchData.size() > 0) {
				searchView.showList();
			}
			// A page shorter than 20 means the results are done, so a page of 12 rows turns
			// pull-up off. A full page of 20 leaves it on, and if the next page then returns 0
			// rows, it is turned off at that point.
			if(list.size() < 20) {
				searchView.setPullLoadEnable(false);
			}
			isLoading = false;
		}
	}

	private class SearchResultAdapter extends BaseItemAdapter<PluginToolPost> {

		public SearchResultAdapter(Context context, List<PluginToolPost> dataList) {
			super(context, dataList);
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			ViewHolder holder = null;
			// A recycled row reuses the holder stored in its tag, so findViewById runs only once
			// for each inflated row.
			if(view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.auxiliarytool_tiezi_result_item_layout, null);
				holder = new ViewHolder();
				holder.findView(view);
				view.setTag(holder);
			}else {
				holder = (ViewHolder) view.getTag();
			}
			
			holder.setViewContent(position);
			// Listeners are bound again on every bind so that clicks on a recycled row use its
			// current position.
			holder.setListener(position);
			
			return view;
		}
		
		public class ViewHolder {
			public ScaleImageView headPortraitIv;	//头像
			public TextView userNicknameTv;	//用户昵称
			public TextView timeTv;	//发表时间
			public ImageView pluginIv; //带有插件
			public SearchTextView titleTv;	//帖子标题
			public SearchTextView contentTv;	//帖子内容
			public TextView tiebaTv;	//所属贴吧
			
			public void findView(View view) {
				headPortraitIv = (ScaleImageView) view.findViewById(R.id.head_portrait_iv);
				userNicknameTv = (TextView) view.findViewById(R.id.user_nickname_tv);
				timeTv = (TextView) view.findViewById(R.id.time_tv);
				pluginIv = (ImageView) view.findViewById(R.id.plugin_iv);
				titleTv = (SearchTextView) view.findViewById(R.id.tiezi_title);
				contentTv = (SearchTextView) view.findViewById(R.id.tiezi_content);
				tiebaTv = (TextView) view.findViewById(R.id.tieba_tv);
			}
			
			public void setViewContent(int position) {
				PluginToolPost data = getItem(position);
				// 头像
				PicUrl picUrl = data.getAuthorAvatarPicUrl();
				// The avatar is loaded only when the post has a picture url.
				if (picUrl != null) {
					ImageUrlBuilder.loadImage(headPortraitIv, picUrl, data.getInitUrlHead(), R.drawable.icon_default_avatar_110, ImageUrlBuilder.DEFAULT_PIC_TYPE);
				}

				// 昵称
				userNicknameTv.setText(data.getAuthorNickname());
				SexIconUtil.setSexIcon(data.getSex(), userNicknameTv);
				// 时间
				timeTv.setText(TimeFormatter.formatPostTime(data.getCreateTime()));
				pluginIv.setVisibility(data.isHasPlugin() ? View.VISIBLE : View.GONE);
				
				String searchStr = searchView.getSearchKey();
				String[] searchArr;
				// The key is split on single spaces into highlight terms, so "map tool" gives
				// {"map", "tool"}. An empty or null key becomes a one-element array that holds it
				// unchanged.
				if(TextUtils.isEmpty(searchStr)) {
					searchArr = new String[]{searchStr};
				} else {
					searchArr = searchStr.split(" ");
				}
				// TextView.getMaxLines needs API 16. On those versions the title is cut to the row
				// width (screen width minus 105dp) within the view's max lines, with the terms
				// passed to ellipsizeText. The cut text is written back into the post, so later
				// binds of this row start from the shortened title.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					String title = SearchTextView.ellipsizeText(DensityUtil.getScreenWidth() - DensityUtil.dip2px(105), titleTv.getMaxLines(),
							data.getTitle(), searchArr, titleTv.getPaint());
					data.setTitle(title);
				}
				titleTv.setHighlightText(data.getTitle(), searchArr);
				
				// The content gets the same width and max-lines cut as the title, and it is also
				// stored back into the post.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					String content = SearchTextView.ellipsizeText(DensityUtil.getScreenWidth() - DensityUtil.dip2px(105), contentTv.getMaxLines(),
							data.getContent(), searchArr, contentTv.getPaint());
					data.setContent(content);
				}
				contentTv.setHighlightText(data.getContent(), searchArr);
				tiebaTv.setText(data.getGName());
			}
			
			public void setListener(final int position) {
				View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int i = v.getId();

						if (i == R.id.head_portrait_iv || i == R.id.user_nickname_tv) {
							PluginToolPost data = getItem(position);
							// Author id 10001 gets no profile link; a click on any other author
							// opens VisitUserActivity.
							if (data.getAuthorUid() != 10001) {
								VisitUserActivity.startToMe(v.getContext(), data.getAuthorUid(), data.getAuthorNickname(), data.getAuthorAvatar());
							}
						}
					}
				};

				headPortraitIv.setOnClickListener(listener);
				userNicknameTv.setOnClickListener(listener);
			}
			
		}
		
	}

	public void handleSearchFail() {
		// Rows already in searchData are kept; only the view switches to its failure state, and
		// isLoading is cleared so that a later pull-up can try again.
		searchView.showLoadFailed();
		isLoading = false;
	}
	
	public void showPromptView() {
		// Reached when searchData is still empty after a successful response; the view shows the
		// localized no-result text.
		searchView.showPrompt(ResourceStringUtil.getString(R.string.no_search_result));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

}
