/*
 * Shows one community group's posts in a pull-to-refresh list and keeps the user's own unsent
 * posts in it alongside the server's posts. Pages are requested through CategoryApi with this
 * fragment as caller. The results come back as EBGetPostListResult events that either replace or
 * extend mPostList, which backs the adapter. After each successful refresh, posts stored locally
 * for the same gId that have not reached the server are merged into the top and resent where
 * needed. Each send's outcome returns through PublishPostListener and then an EBPostSendResult
 * event that updates the row, while other EventBus events patch single rows found by tid.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zallarix.ccplayer.api.CategoryApi;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseItemAdapter;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.community.activities.WebPostBarPublishActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.WebSubjectArticleActivity;
import com.zallarix.ccplayer.servicemodules.community.adapers.PostBarAdapterNew;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelPost;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelTComment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBGetPostListResult;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBNotExist;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostElite;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostFavor;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostSendResult;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBTopPostListRefresh;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBVote;
import com.zallarix.ccplayer.servicemodules.community.models.Community;
import com.zallarix.ccplayer.servicemodules.community.models.Post;
import com.zallarix.ccplayer.servicemodules.community.models.PostCache;
import com.zallarix.ccplayer.servicemodules.community.models.PostZanModel;
import com.zallarix.ccplayer.servicemodules.dao.PostDao;
import com.zallarix.ccplayer.servicemodules.home.fragments.ScrollToTopListener;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserActivity;
import com.zallarix.ccplayer.servicemodules.reports.ReportActivity;
import com.zallarix.util.EventStatistics;
import com.zallarix.util.ResourceStringUtil;
import com.zallarix.util.Logger;
import com.zallarix.util.sendsystem.SendListener;
import com.zallarix.util.sendsystem.SendManager;
import com.zallarix.util.sendsystem.UploadImageItem;
import com.zallarix.widget.headerViewPager.ScrollHelper;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ResponseCallback;
import com.lzy.okcallback.SimpleResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List fragment over Post items that also serves as the scrollable view for a header pager and
 * answers scroll-to-top requests. Several methods cast the parent fragment to GameFragment, so it
 * must be hosted inside one.
 */
public class AllPostFragment extends BaseXListViewFragment<Post> implements BaseActivity.FragmentListener, ScrollToTopListener, ScrollHelper.ScrollableContainer {

	/**
	 * Group id from the "gId" argument or from refreshData; every list request and the local
	 * unsent-post query use it.
	 */
	protected int gId;

	/**
	 * Group name from the "gName" argument, passed on when a rejected post is reopened for
	 * editing.
	 */
	protected String gName;
	/**
	 * Rebuilt from the local database on every successful refresh and updated by sendPost as send
	 * results arrive.
	 */
	private List<Post> mPostFailPosts = new ArrayList<Post>();//发送失败或未通过审核的帖子
	/**
	 * Backing list given to the adapter in bindData; several handlers use positions taken from
	 * adapter data on this list, so both must keep the same order.
	 */
	private List<Post> mPostList = new ArrayList<Post>();
	/**
	 * Last-visible position from which scrolling down shows the parent's bottom refresh bar.
	 */
	public static final int REFRESH_LOAD_MAX_NUM = 20;

	/**
	 * One listener shared by every send from this fragment; it holds the fragment only through a
	 * weak reference.
	 */
	private PublishPostListener mPublishPostListener = new PublishPostListener(this);
	/**
	 * Display mode handed to the adapter when it is built in bindData, so it has to be set before
	 * that; changeMode alters it afterwards.
	 */
	protected int swiftMode;

	private Community mCommunity;

	/**
	 * Only stores the data; the list itself changes only when a refresh result arrives.
	 */
	public void setInitData(Community community){
		mCommunity = community;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		// Arguments are optional; without them gId stays 0 and gName null.
		if(b != null) {
			gId = b.getInt("gId");
			gName = b.getString("gName");
		}
		// Every @Subscribe handler below, including the list results, depends on this
		// registration; onDestroy undoes it.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);

		// Reports how many posts mPostList holds when the fragment is destroyed as a statistics
		// value.
		EventStatistics.onEventValue(getActivity(), "sq_tz_num", mPostList.size(), new String[]{getString2(R.string.all_posts), "每次帖子加载条数"});


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout root's own layout parameters are not resolved
		// against the container.
		return inflater.inflate(R.layout.fragment_elite_tiezi, null);
	}

	@Override
	public void findView(View rootView) {
		super.findView(rootView);
	}
	@Override
	protected void bindData() {
		getRefreshListView().setAutoLoadEnable(true);
		getRefreshListView().setDivider(null);
		// The adapter is built over mPostList and the list view, then installed before the base
		// class binds, so the refresh below already sees an adapter.
		PostBarAdapterNew postBarAdapter = new PostBarAdapterNew(getActivity(), mPostList, swiftMode);
		postBarAdapter.setListView(getRefreshListView());
		setAdapter(postBarAdapter);

		if(Logger.isDebugEnabled()) {

			Logger.log(getClassSimpleName(), "GameFragment bindData fragment = " + this);

		}
		super.bindData();

		// The first load starts as soon as the view is bound.
		pullDownToRefresh();
	}

	@Override
	protected void setListener() {
		// Taps on child views inside a row go to onItemClickListener through the adapter;
		// whole-row taps reach handleOnItemClickListener.
		super.setListener();
		((PostBarAdapterNew)getAdapter()).setOnItemClickListener(onItemClickListener);
	}
	public void setPullRefreshEnable(boolean enable){
		getRefreshListView().setPullRefreshEnable(enable);
	}


	/**
	 * Switches group and reloads; the old rows stay until the new result replaces them.
	 */
	public void refreshData(int gId){
		this.gId = gId;
		pullDownToRefresh();
	}
	public void refreshData(int gId,Community community){
		this.gId = gId;
		pullDownToRefresh();
	}

	public void changeMode(int mode){
		BaseItemAdapter<Post> adapter = (BaseItemAdapter<Post>) getAdapter();
		// The mode is forwarded only when the installed adapter is a PostBarAdapterNew.
		if(adapter != null && adapter instanceof PostBarAdapterNew){
			PostBarAdapterNew postBarAdapterNew  = (PostBarAdapterNew)adapter;

			postBarAdapterNew.changeMode(mode);

		}
	}

	/**
	 * Starts a refresh from the bottom bar and scrolls back to the first row.
	 */
	public void clickBottomRefresh(){
		getRefreshListView().autoRefresh();
		getRefreshListView().smoothScrollToPosition(0);
	}

	@Override
	public void listDownGlide() {
		super.listDownGlide();

		// Example: with the row at position 20 visible at the bottom the bar appears; at position
		// 19 it does not.
		if(getRefreshListView().getLastVisiblePosition() >= REFRESH_LOAD_MAX_NUM){
			((GameFragment)getParentFragment()).showBottomRefreshLy();
		}
	}

	@Override
	public void listUpGlide() {
		// Scrolling up always hides the bar again.
		super.listUpGlide();
		((GameFragment)getParentFragment()).hideBottomRefreshLy();
	}

	private void delTieZi(final Post post) {
		// Nothing is sent unless the user confirms with the delete button; cancel has no listener.
		showCommonDialog(
				ResourceStringUtil.getString(R.string.hint_delete_tiezi),
				ResourceStringUtil.getString(R.string.hint_delete_tiezi_desc),
				ResourceStringUtil.getString(R.string.cancel),
				null,
				ResourceStringUtil.getString(R.string.delete),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showProcessingDialog2(ResourceStringUtil.getString(R.string.deletting), true);


						// A super admin deleting someone else's post goes through the admin
						// endpoint with the author's uid; own posts and ordinary users use the
						// normal delete by tid.
						if(AppContext.getInstance().getAccount().isTiebaSuperAdmin() && post.getAuthorUid() != AppContext.getInstance().getAccount().getUid()) {

							CategoryApi.adminDeletePost(getActivity(),post.getAuthorUid(), post.getTid(), 1, new ResponseCallback<LzyResponse<String>>() {
								@Override
								public void onFailure(LzyResponse<String> response, Call call, Response httpResponse) {

									hideProcessingDialog();

									// A missing response is mapped to the -1000000 sentinel, which
									// shows the network-off message instead of server data.
									int code = response != null?response.getCode() : -1000000;

									String data =response != null? response.getData() : "";

									if(code == -1000000) {
										ToastUtil.showToast(ResourceStringUtil.getString(R.string.network_off_tips), getActivity(), R.drawable.icon_alert);
									}else {

										ToastUtil.showToast(data, getContext(), R.drawable.icon_alert);

									}
								}

								@Override
								public void onSuccess(LzyResponse<String> response, Call call, Response httpResponse) {

									hideProcessingDialog();
									ToastUtil.showToast("删除帖子成功", getActivity(), R.drawable.tieba_sccg);
									// On success the row leaves mPostList and the list is redrawn,
									// and the post's local database record is deleted by tid.
									mPostList.remove(post);
									getAdapter().notifyDataSetChanged();
									PostDao.deleteByTid(post.getTid());

								}
							});

						}else {

							CategoryApi.deletePost(getActivity(),post.getTid(), new ResponseCallback<SimpleResponse>() {
								@Override
								public void onFailure(SimpleResponse response, Call call, Response httpResponse) {
									hideProcessingDialog();
									// Shows the server's description, or empty text when there is
									// no response.
									ToastUtil.showToast(response != null?response.getDesc() : "", getContext(), R.drawable.icon_alert);

								}
								@Override
								public void onSuccess(SimpleResponse response, Call call, Response httpResponse) {

									hideProcessingDialog();
									ToastUtil.showToast("删除帖子成功", getActivity(), R.drawable.tieba_sccg);
									mPostList.remove(post);
									getAdapter().notifyDataSetChanged();
									PostDao.deleteByTid(post.getTid());

								}
							});

						}
					}
				});
	}

	@Override
	protected void handleOnItemClickListener(AdapterView<?> parent, View view,
			int position, long id) {
		Post post = getAdapter().getItem(position);
		// Rejected posts do nothing when tapped.
		if (post.getStatus() == Post.Status.SENSITIVE) {
			//未通过审核的帖子不打开
		}else if (post.getStatus() == Post.Status.POSTED) {
			// The list is redrawn only when setPostRead reports a change.
			if(PostBarControlUtil.setPostRead(post, gId)){
				getAdapter().notifyDataSetChanged();
			}
			// Sent posts open by server tid, and the bottom bar is hidden as the page is left.
			WebSubjectArticleActivity.startToMe(getActivity(),   post.getTid(), 0, 0,  1, 20002);
			((GameFragment)getParentFragment()).hideBottomRefreshLy();

		}else {

			// Posts that are still sending or have failed are opened by their local database id
			// instead of a tid.
			WebSubjectArticleActivity.startToMe(getContext(), post.getDbId());

		}
	}

	//-----------------------------------------刷新---------------------------------------------

	@Override
	protected void pullDownToRefresh() {
		super.pullDownToRefresh();

		// Unlike the other GameFragment casts, this one is guarded against a missing parent.
		if(getParentFragment() != null) {

			((GameFragment) getParentFragment()).hideBottomRefreshLy();

		}
		// 1 when rows are already shown, 0 on an empty list; load-more sends 2 in the same
		// position. Example: the first load after bindData sends 0.
		int isPullRefresh = getAdapter() != null && getAdapter().getCount() != 0 ? 1 : 0;


		// Offset 0 asks for the newest 20 posts; an account showPlugin of 0 maps to 2 and any
		// other value to 0.
		CategoryApi.getPostList(this, gId, null, 0, 20, AppContext.getInstance().getAccount().getShowPlugin() == 0 ? 2 : 0, 12,
				isPullRefresh);

		EventStatistics.onEvent(getActivity(), "sq_update");
	}
	@Override
	protected void pullUpToLoadMore() {

		// With no rows there is no last tid to page from, so the request is skipped and the
		// loading state is closed at once.
		if(getAdapter() == null || getAdapter().getData() == null
				|| getAdapter().getData().size() == 0){

			complete();

			return;

		}

		super.pullUpToLoadMore();

		int count = getAdapter().getData().size();

		// The last row's tid is the paging cursor for the next 20 posts.
		Post post = getAdapter().getData().get(count - 1);


		CategoryApi.getPostList(this, gId, null, post.getTid(), 20, AppContext.getInstance().getAccount().getShowPlugin() == 0 ? 2 : 0, 12,
				2);
	}


	@Override
	protected void startTrace() {

	}

	@Override
	protected void pauseTrace() {

	}

	/**
	 * Likes only posts that reached the server; checkUserPan must return false and the post must
	 * allow a like, otherwise nothing happens.
	 */
	private void makeFavor(final int index, final Post post){
		if (post.getStatus() != Post.Status.POSTED) {
			ToastUtil.showToast("帖子还未发送成功",getContext(), R.drawable.icon_alert);
		}else {
			if (!checkUserPan() && post.canZan()) {
				// Stamped with the current time before the request and reset to 0 whichever way it
				// ends.
				post.setClickZanTime(System.currentTimeMillis());
				CategoryApi.favorPost(this, post.getTid(), new ResponseCallback<LzyResponse<PostZanModel>>() {

					@Override
					public void onFailure(LzyResponse<PostZanModel> response, Call call, Response httpResponse) {
						post.setClickZanTime(0);
					}

					@Override
					public void onSuccess(LzyResponse<PostZanModel> response, Call call, Response httpResponse) {
						PostZanModel postZanModel = response.getData();
						post.setClickZanTime(0);
						post.setFavour(postZanModel.isFavored() ? 1 : 0);
						// The count moves one step in the direction the server reports. Example:
						// 10 becomes 11 when the reply says favored, 9 when it says not.
						post.setFavourNum(post.getFavourNum() + (postZanModel.isFavored() ? +1 : -1));
						((PostBarAdapterNew)getAdapter()).updateView(index,0);
					}

				});
			}
		}
	}

	/**
	 * Handles taps on child views of a row, chosen by the tapped view's id; position indexes the
	 * adapter data.
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(view == null || getAdapter() == null){
				return;
			}

				List<Post> datas = getAdapter().getData();
				if(datas != null){
					Post post = datas.get(position);
					switch (view.getId()) {
					case R.id.head_portrait_iv:
					case R.id.user_nickname_tv:
						// Author uid 10001 opens no profile.
						if (post.getAuthorUid() != 10001) {
							VisitUserActivity.startToMe(getContext(), post.getAuthorUid(), post.getAuthorNickname(), post.getAuthorAvatar());
						}
						break;
					case R.id.repeat_send_iv:
					case R.id.send_state_tv:
						// A failed post is marked POSTING and its row redrawn before it is sent
						// again; a rejected post instead reopens the editor with its local id.
						if (post.getStatus() == Post.Status.FAILED) {
							post.setStatus(Post.Status.POSTING);
							if (getAdapter() != null) {
								((PostBarAdapterNew)getAdapter()).updateView(position, 3);
								publishPost(post);
							}
						} else if (post.getStatus() == Post.Status.SENSITIVE) {
							WebPostBarPublishActivity.startToMe(getContext(), gId, gName, post.getDbId(), 0, 0, 0, 0);
						}
						break;
					case R.id.jubao_rl: //举报
						ReportActivity.start(getActivity(), 3, post.getTid(), post.getAuthorUid());
						break;
					case R.id.delete_rl: //删除
						delTieZi(post);
						break;

					case R.id.zan_ll:
						makeFavor(position,post);
						break;
					default:
						break;
					}
				}

		}
	};

	/**
	 * Replaces the whole list, merges local unsent posts at the top, stops the refresh animation
	 * and allows load-more only when a full page came back. Example: 20 posts enable paging, 12
	 * disable it. A null result changes nothing and leaves the refresh running.
	 */
	public void handleRefreshSuccess(Community community){

				if(community != null){
					mCommunity = community;
					mPostList.clear();
					mPostList.addAll(mCommunity.getTieziList());
					getAdapter().notifyDataSetChanged();
					addPostFailPost();
					getRefreshListView().stopRefresh();
					getRefreshListView().setPullLoadEnable(community.getTieziList().size() >= 20);
					succeed();

					//发送置顶刷新消息
					EventBus.getDefault().post(EBTopPostListRefresh.getInstance(community.getTopPostList()));

				}

	}

	public void handleRefreshFail(){


		// Lets the base class handle the failed refresh; the rows already shown are kept.
		fail();


	}
	
	/**
	 * Appends the next page; paging stays on only while pages are full, and a null result changes
	 * nothing.
	 */
	public void handleLoadMoreSuccess(Community community) {
		if(community != null){

			mPostList.addAll(community.getTieziList());
			getAdapter().notifyDataSetChanged();
			getRefreshListView().setPullLoadEnable(community.getTieziList().size() >= 20);
			succeed();
		}


	}

	public void handleLoadMoreFail() {


		fail();

	}
	/**
	 * Matches by local database id because an unsent post has no tid; on success the server tid is
	 * stored. Only the first match changes, an unknown success value leaves its status as it was,
	 * and the list is redrawn even when no post matched.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void sendPost(EBPostSendResult postSendResult) {
		if(mPostList != null) {
			int id = postSendResult.id;
			int tId = postSendResult.tId;
			int success = postSendResult.success;//1表示发送成功, 0表示发送失败, -1表示未通过审核
			int len = mPostList.size();
			for(int i = 0; i < len; i++) {
				Post p = mPostList.get(i);
				if(p.getDbId() == id) {
					if(success == 1) {
						p.setStatus(Post.Status.POSTED);
						p.setTid(tId);
						if(mPostFailPosts.contains(p)) {
							mPostFailPosts.remove(p);
						}
						break;
					}else if(success == 0) {
						p.setStatus(Post.Status.FAILED);
						if(!mPostFailPosts.contains(p)) {
							mPostFailPosts.add(p);
						}
						break;
					}else if(success == -1) {
						p.setStatus(Post.Status.SENSITIVE);
						if(!mPostFailPosts.contains(p)) {
							mPostFailPosts.add(p);
						}
						break;
					}
					break;
				}
			}
		}
		if(getAdapter() != null) {
			getAdapter().notifyDataSetChanged();
		}
	}


	/**
	 * Posts already in the account's posting map are still being sent, so they are only marked
	 * POSTING rather than sent twice; rejected posts are never resent here; all others are
	 * published again.
	 */
	private void sendPostFailPost() {
		for (int i = 0; i < mPostFailPosts.size(); i++) {
			if (AppContext.getInstance().getAccount().getPostingPosts()
					.indexOfKey(mPostFailPosts.get(i).getDbId()) >= 0) {
				mPostFailPosts.get(i).setStatus(Post.Status.POSTING);
			} else if (mPostFailPosts.get(i).getStatus() != Post.Status.SENSITIVE) {
				publishPost(mPostFailPosts.get(i));
			}
		}
	}
	public void addPostFailPost() {
		// Reloads this group's local posts; the null check below covers the cache returning none.
		mPostFailPosts = PostCache.getPostFromCache(PostDao.queryByGid(gId));
		if(mPostFailPosts != null && getAdapter() != null) {
			List<Post> postList = getAdapter().getData();
			if(postList == null) {
				postList = new ArrayList<Post>();
				getAdapter().setData(postList);
			}
			List<Integer> indexList = new ArrayList<Integer>();
			//发送成功的帖子标为完成
			for (int i = 0; i < mPostFailPosts.size(); i++) {
				for (int j = 0; j < postList.size(); j++) {
					// A stored post whose sendKey equals a server row already arrived, so its
					// stored status becomes POSTED with that row's tid.
					if (mPostFailPosts.get(i).getSendKey().equals(postList.get(j).getSendKey())) {
						PostDao.updateStatus(mPostFailPosts.get(i).getDbId(), Post.Status.POSTED,postList.get(j).getTid());
						indexList.add(i);
					}
				}
			}
			// Removes from the end backwards so the remaining stored indexes stay valid; index is
			// an int, so remove works by position. Example: indexes [1, 3] remove 3 first, then 1.
			for (int i = indexList.size() - 1; i >= 0; i--) {
				int index = indexList.get(i);
				int postId = mPostFailPosts.get(index).getDbId();
				mPostFailPosts.remove(index);
				if(AppContext.getInstance().getAccount().getPostingPosts().indexOfKey(postId) >= 0) {
					AppContext.getInstance().getAccount().getPostingPosts().remove(postId);
				}
			}

			// The posts left are resent or marked before being added to the top of the data list
			// and redrawn.
			sendPostFailPost();

			getAdapter().getData().addAll(0,mPostFailPosts);
			getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * 把新帖子加到列表顶部并发送
	 * @param post 要发送的帖子
	 */
	public void createPost(Post post) {
		if(post != null && mPostList != null) {
			// The removal stops at the first match, so the for-each loop never continues over a
			// list it has changed.
			if(post.isReEdit()) {//如果是重新发帖，则把原来未通过审核的帖子移除
				for(Post p:mPostList) {
					if(p.getStatus() == Post.Status.SENSITIVE && p.getDbId() == post.getDbId()) {
						mPostList.remove(p);
						break;
					}
				}
			}
			mPostList.add(0, post);
			getAdapter().setData(mPostList);
			// The post is shown before sending so its row can follow the status updates.
			publishPost(post);
		}
	}
	public void publishPost(Post post) {
		int num = post.getPictures().size();
		// Registered under its local id before sending, so sendPostFailPost will not send it again
		// while this send runs.
		AppContext.getInstance().getAccount().getPostingPosts().append(post.getDbId(), post);

		List<UploadImageItem> uploadImageItemList = null;
		// Each picture becomes an upload item indexed by its position with origin, cache key, type
		// and html key; with no pictures the list stays null.
		if (num > 0) {
			uploadImageItemList = new ArrayList<UploadImageItem>(num);
			for (int i = 0; i < num; i++) {
				PicUrl picUrl = post.getPictures().get(i);
				UploadImageItem uploadImageItem = new UploadImageItem(i, 0, 0, picUrl.getUrl());
				uploadImageItem.setOrigin(picUrl.getIsOrigin());
				uploadImageItem.initCacheKey();
				uploadImageItem.setImageType(picUrl.getImageType());
				uploadImageItem.setHtmlKey(picUrl.getHtmlKey());

				uploadImageItemList.add(uploadImageItem);
			}
		}
		SendManager.send(post, uploadImageItemList, mPublishPostListener);
	}
	/**
	 * Static so the send does not hold the fragment; results go to the fragment when it still
	 * exists.
	 */
	private static class PublishPostListener implements SendListener<Post> {
		WeakReference<AllPostFragment> ref;
		public PublishPostListener(AllPostFragment refreshTiezi) {
			super();
			this.ref = new WeakReference<AllPostFragment>(refreshTiezi);
		}

		@Override
		public void onSuccess(Post post, List<UploadImageItem> imageItems, String result) {
			// tId stays 0 when the result is not valid JSON, and optInt also gives 0 when postId
			// is missing.
			int tId = 0;
			try {
				JSONObject root = new JSONObject(result);
				tId = root.optInt("postId");
			} catch (JSONException e) {
				if(Logger.isErrorEnabled()) {

					Logger.log("HomeActivity", e);

				}
			}
			// The weak reference lets a send that is still running finish after the fragment is
			// gone, without keeping the fragment alive. In that case only the posting map and the
			// stored status are updated.
			AllPostFragment fragment = ref.get();
			if (fragment == null) {
				AppContext.getInstance().getAccount().getPostingPosts().remove(post.getDbId());
				PostDao.updateStatus(post.getDbId(), Post.Status.POSTED, tId);
				return;
			}
			fragment.handlePublishPostSuccess(post, tId);

		}

		@Override
		public void onFailure(int errorCode, Post post, String data) {
			// The failure body is parsed for its code; 45200 stores SENSITIVE, any other code
			// FAILED, both with tid -1.
			SimpleResponse response = new SimpleResponse();
			response.init(data);
			AllPostFragment fragment = ref.get();
			if (fragment == null) {
				AppContext.getInstance().getAccount().getPostingPosts().remove(post.getDbId());
				PostDao.updateStatus(post.getDbId(), response.getCode() == 45200 ? Post.Status.SENSITIVE : Post.Status.FAILED, -1);
				return;
			}
			fragment.handlePublishPostFail(post, response);

		}
	}
	/**
	 * 发帖失败
	 * @param post 发送的帖子
	 * @param response 服务器返回结果
	 */
	public void handlePublishPostFail(Post post, SimpleResponse response) {
		ToastUtil.showToast("帖子发布失败", getContext(), R.drawable.icon_alert);
		AppContext.getInstance().getAccount().getPostingPosts().remove(post.getDbId());
		EBPostSendResult postSendResult = new EBPostSendResult();
		// Code 45200 reports -1 and stores SENSITIVE; any other code reports 0 and stores FAILED.
		if (response.getCode() == 45200) {
			postSendResult.success = -1;
			PostDao.updateStatus(post.getDbId(), Post.Status.SENSITIVE, -1);
		} else {
			postSendResult.success = 0;
			PostDao.updateStatus(post.getDbId(), Post.Status.FAILED, -1);
		}
		// No server tid exists after a failure, so tId repeats the local id; sendPost reads tId
		// only on success.
		postSendResult.tId = post.getDbId();
		postSendResult.id = post.getDbId();
		EventBus.getDefault().post(postSendResult);

	}
	/**
	 * 发帖成功
	 * @param post 发送的帖子
	 * @param tId 服务器返回的帖子id
	 */
	public void handlePublishPostSuccess(Post post, int tId) {
		ToastUtil.showToast("帖子发布成功", getContext(), R.drawable.tieba_sccg);

		// The posting map and stored status are updated first; the event then lets sendPost update
		// the visible row.
		AppContext.getInstance().getAccount().getPostingPosts().remove(post.getDbId());
		PostDao.updateStatus(post.getDbId(), Post.Status.POSTED, tId);
		EBPostSendResult postSendResult = new EBPostSendResult();
		postSendResult.success = 1;
		postSendResult.tId = tId;
		postSendResult.id = post.getDbId();
		EventBus.getDefault().post(postSendResult);
		EventStatistics.onEvent(getActivity(), "sq_fatie");
	}

	@Override
	public View getScrollableView() {
		return getRefreshListView();
	}

	@Override
	public void listToTop() {

		if(getListView() != null){

			// Posted to the list view's queue so the selection applies after pending layout.
			getListView().post(new Runnable() {
				@Override
				public void run() {

					getListView().setSelection(0);

				}
			});

		}

	}

	//----------------------------------------事件总线----------------------------------------------
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EBPostElite ebPostElite) {
		// Each row-patch handler finds the row by tid, where -1 means this list does not hold that
		// post, and redraws just that row with the adapter's update code.
		PostBarAdapterNew postBarAdapterNew = (PostBarAdapterNew) getAdapter();
		if(postBarAdapterNew != null){

			int tId = ebPostElite.tId;
			String eliteStr = ebPostElite.elite;
			int eliteId = ebPostElite.id;
			Post post;

			List<Post> datas = postBarAdapterNew.getData();
			int postIndex = PostBarControlUtil.getPostIndexByTid(datas , tId);
            if(postIndex != -1){
                post = datas.get(postIndex);
                post.setElite(eliteStr);
				post.setEliteId(eliteId);
                postBarAdapterNew.updateView(postIndex, 2);
            }
		}


	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EBPostFavor ebPostFavor) {
		PostBarAdapterNew postBarAdapterNew = (PostBarAdapterNew) getAdapter();
		if(postBarAdapterNew != null){

			Post post;

			List<Post> datas = postBarAdapterNew.getData();

			int tId = ebPostFavor.tId;
			int favorStatus = ebPostFavor.favor;
			int favorNum = ebPostFavor.favorCount;

			int postIndex = PostBarControlUtil.getPostIndexByTid(datas , tId);
            if(postIndex != -1){
                post = datas.get(postIndex);
                post.setFavour(favorStatus);
				post.setFavourNum(favorNum);
                postBarAdapterNew.updateView(postIndex, 0);
            }
		}

	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EBDelPost ebDelPost) {

		PostBarAdapterNew postBarAdapterNew = (PostBarAdapterNew) getAdapter();

		if(postBarAdapterNew != null){
			List<Post> datas = postBarAdapterNew.getData();

			int postIndex = PostBarControlUtil.getPostIndexByTid(datas , ebDelPost.tId);
            if(postIndex != -1){
				// The index found in the adapter data removes the row from mPostList, which is
				// then set on the adapter again.
				mPostList.remove(postIndex);
                postBarAdapterNew.setData(mPostList);
            }
		}

	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EBDelTComment ebDelTComment) {
		PostBarAdapterNew postBarAdapterNew = (PostBarAdapterNew) getAdapter();
		if(postBarAdapterNew != null){
			Post post;

			List<Post> datas = postBarAdapterNew.getData();

			int tId= ebDelTComment.tId;
			int isMyComment= ebDelTComment.isMyComment;
			int commentNum;
			int postIndex = PostBarControlUtil.getPostIndexByTid(datas , tId);
            if(postIndex != -1){
                post = datas.get(postIndex);
				commentNum = post.getCommentNum();
				// Each deletion event lowers the count by exactly one; the commented flag comes
				// from the event.
				post.setCommentNum(commentNum - 1);
                post.setCommented(isMyComment);
                postBarAdapterNew.updateView(postIndex, 1);
            }
		}

	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EBNotExist ebNotExist) {
		PostBarAdapterNew postBarAdapterNew = (PostBarAdapterNew) getAdapter();
		if(postBarAdapterNew != null){

			List<Post> datas = postBarAdapterNew.getData();

			int type = ebNotExist.type;
			int id = ebNotExist.id;
			// Only type 1 is treated as a post tid here; other types are ignored.
			if(type == 1) {
                int postIndex = PostBarControlUtil.getPostIndexByTid(datas, id);
                if (postIndex != -1) {
                    datas.remove(postIndex);
                    postBarAdapterNew.notifyDataSetChanged();
                }
            }
		}


	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EBGetPostListResult result) {
		// Load type 0 goes to the refresh handlers and 1 to the load-more handlers; other values
		// are ignored.
		if(result.getLoadType() == 0){
			if(result.isSuccess()){
				handleRefreshSuccess(result.getResult());
			}else {
				handleRefreshFail();
			}
		}else if(result.getLoadType() == 1){

			if(result.isSuccess()){
				handleLoadMoreSuccess(result.getResult());
			}else {
				handleLoadMoreFail();
			}

		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EBVote ebVote) {
		PostBarAdapterNew postBarAdapterNew = (PostBarAdapterNew) getAdapter();
		if(postBarAdapterNew != null){
			Post post;
			List<Post> datas = postBarAdapterNew.getData();
			Post votePost = ebVote.getVotePost();
			if(votePost != null) {
				int postIndex = PostBarControlUtil.getPostIndexByTid(datas, votePost.getTid());
				if (postIndex != -1) {
					post = datas.get(postIndex);
					// The vote is replaced and its items sorted by their natural order before the
					// list is redrawn.
					post.setVote(votePost.getVote());
					Collections.sort(post.getVote().getVoteItemList());
					postBarAdapterNew.notifyDataSetChanged();
				}
			}
		}


	}

}
