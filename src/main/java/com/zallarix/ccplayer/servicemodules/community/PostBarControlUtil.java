/*
 * Static helpers for post-bar screens, tied together by two asynchronous flows. A short link goes
 * through doShortUrl, which races an expand request (ShortUrlCallback) against a TimeoutTask
 * (ShortUrlTimeoutListener) on the shared complete flag. The winner either opens the short URL as
 * a web page or passes the long URL to doLongUrl, which picks a floor, recommend or article screen
 * from its tid, recommend and p parameters. Picked videos go through compressVideo and
 * exeCompress. Their outcomes (original sent, cached output reused, or new output from
 * VideoCompressListener) arrive as EBCompressVideo events keyed by requestCode, not as return
 * values.
 */
package com.zallarix.ccplayer.servicemodules.community;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.browserimages.BrowserLargeImagesActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.CommunityDetailAndRecommendActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.WebFloorActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.WebSubjectArticleActivity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCompressVideo;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostRead;
import com.zallarix.ccplayer.servicemodules.community.models.Post;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.login.models.BaseUser;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.recommend.model.BaseRecommend;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.trends.customviews.GridImageView;
import com.zallarix.ccplayer.socket.core.TimeoutTask;
import com.zallarix.lib.file.FileOps;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.lib.localalbum.SystemAlbumSelectedActivity;
import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.lib.permission.PermissionChecker;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageSizeUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.LogUtil;
import com.zallarix.util.SystemUtil;
import com.zallarix.util.UrlSpan;
import com.zallarix.util.cache.AppCacheStore;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PostBarControlUtil {

	public static final int COMMENT_ACTION = 1; // 评论
	public static final int REPLY_ACTION = 2; // 回复

	public static final int REPLY_TO_REPLY_ACTION = 3; // 回复楼中楼
	public static final int MORE_REPLY = 4; // 更多回复
	public static final int POST_BAR_HELPER_UID = 10001;

	public static interface PostBarDeleteDelegate {
		void delete(int position);
	}

	/**
	 * Opens the large-image browser at index; nothing happens when pics is null. The row count is
	 * capped at 4, so 2 pictures give 2 and 7 give 4, and a cell size of 160 by 160 is passed on.
	 */
	public static void toShowImageWindowActivity(Context ctx, View v, int index, List<PicUrl> pics, int columnCount, int requestCode,
			boolean isEdit, int albumId) {
		if (pics != null) {
			int rowCount = pics.size() < 4 ? pics.size() : 4;
			GridImageView.showLargeImage(ctx, pics, v, index, rowCount, columnCount, 160, 160, ImageUrlBuilder.PicType.TIEBA, BrowserLargeImagesActivity.class, requestCode, isEdit, albumId);
		}
	}

	/**
	 * Serializes the users as a JSON array for the at-user field, e.g. uids 1 and 2 named a and b
	 * give [{"uid":1,"uname":"a"},{"uid":2,"uname":"b"}]. A null or empty list gives the empty
	 * string, not []. JSONObject.quote escapes quotes and backslashes in nicknames.
	 */
	public static String getAtUserString(List<BaseUser> list) {
		String atUser = "";
		if (list != null && list.size() != 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("[");
			for (BaseUser user : list) {
				sb.append("{").append("\"uid\":").append(user.getUid()).append(",").append("\"uname\":").append(JSONObject.quote(user.getNickname()))
						.append("}").append(",");
			}
			// Each object is followed by a comma, so the last comma is removed before closing the
			// array.
			sb.deleteCharAt(sb.lastIndexOf(","));
			sb.append("]");
			atUser = sb.toString();
		}
		return atUser;
	}

	/**
	 * 根据楼主的tid在集合里找索引
	 */
	public static int getPostIndexByTid(List<?> items, int tid) {
		// Returns the first matching position, or -1 when items is null or nothing matches. The
		// items are posts of the post bar or community models.
		int pos = -1;
		if (items != null) {
			int i = 0;
			for (Object data : items) {
				// Every element must be a Post or an ICommunityModel; anything else makes the cast
				// throw ClassCastException.
				int dataTid = data instanceof Post ? ((Post) data).getTid()
						: ((CommunityActionHelper.ICommunityModel) data).getTId();
				if (dataTid == (tid)) {
					pos = i;
					break;
				}
				i++;
			}
		}
		return pos;
	}

	/**
	 * One flag is shared by all short-URL expansions. doShortUrl resets it, and the first of the
	 * timeout, the request success or the request failure to call isNotComplete sets it.
	 */
	public static boolean complete = false; //超时和接口回调中只有先到的一方被处理

	/**
	 * Test-and-set under the class lock, the same lock doShortUrl holds while resetting the flag.
	 * The first caller gets true and must act; every later caller gets false until the next reset.
	 */
	public static synchronized boolean isNotComplete(){
		if(complete) {
			return false;
		} else {
			complete = true;
			return true;
		}
	}

	/**
	 * 处理短网址，先还原为长网址，失败则直接打开
	 * @param url 短网址
	 */
	public static synchronized void doShortUrl(Context context, String url, int isFromSplash) {
		TimeoutTask timeoutTask= new TimeoutTask("doShortUrl", url, 1000);
		timeoutTask.setOnTimeOutListener(new ShortUrlTimeoutListener(context, url, isFromSplash));
		// Reset before the request is sent and the timer started, and under the lock isNotComplete
		// takes, so neither answer can claim the flag before this call returns.
		complete =  false;
		ApiRequests.expandUrl(context,url,new ShortUrlCallback(context, url, isFromSplash));
		timeoutTask.start();
	}

	/**
	 * 根据长网址查找出需要打开的tid对应的帖子
	 * @param url  长网址
	 */
	public static void doLongUrl(Context context, String url, int isFromSplash, boolean isExpandUrl){
		// An empty URL opens nothing. Parsing is best effort: an exception from any
		// Integer.valueOf stops the parse but keeps values already read, so tid=5&p=x still opens
		// post 5 at index 0.
		if(!TextUtils.isEmpty(url)){
			int tid = 0;
			int recommend = 0;
			int index = 0;
			int subIndex = -1;
			try {
				String tidStr = UrlSpan.getParamValue(url,"tid");
				if(!TextUtils.isEmpty(tidStr)){
					tid = Integer.valueOf(tidStr);
				}
				String recommendStr = UrlSpan.getParamValue(url,"recommend");
				if(!TextUtils.isEmpty(recommendStr)){
					recommend = Integer.valueOf(recommendStr);
				}
				// p holds an index and an optional sub index joined by an underscore. p=3_2 gives
				// index 3 and subIndex 2, p=3 gives index 3 with subIndex left at -1, and parts
				// after the second are ignored.
				String pStr = UrlSpan.getParamValue(url,"p");
				if(!TextUtils.isEmpty(pStr)){
					String[] array = pStr.split("_");
					for(int i = 0; i < array.length; i++) {
						if(i==0) {
							index = Integer.valueOf(array[0]);
						} else if(i==1){
							subIndex = Integer.valueOf(array[1]) ;
						}
					}
				}
			} catch (Exception e) {
				if(LogUtil.isDebug()){
					LogUtil.logThrowable("doLongUrl",e);
				}
			}
			HashMap<String, String> params = UrlSpan.parseQueryParams(url);
			if(tid > 0){
				// A floor view needs index above 0 plus either a sub index of 0 or more, or the
				// word floor anywhere in the URL. So tid=5&p=3_2 opens WebFloorActivity,
				// tid=5&recommend=1 the recommend detail page, and tid=5 alone the subject
				// article.
				boolean isPostFloor = (index > 0 && subIndex >= 0) || (url.contains("floor") && index > 0);
				if(isPostFloor) {
					WebFloorActivity.startToMe(context, tid, index, subIndex, 0, false, 0, 0);
				} else if(recommend> 0){
					CommunityDetailAndRecommendActivity.startToMe(context, params, tid, index);
				} else {
					WebSubjectArticleActivity.startToMe(context, tid, index, 0, 0, isFromSplash, params);
				}
			} else {
				// Without a positive tid the link is not treated as a post, so it opens as a web
				// page.
				WebActivity.openUrl(context,url,false,isFromSplash);
			}
		}
	}

	/** 普通超链接无法直接处理时，弹出打开方式选择 */
	public static void startToWebActivity(Context context, String url){
		// The bottom dialog shows only when UrlSpan cannot handle the link itself, and then the
		// context must be a BaseActivity because of the cast below.
		if(!UrlSpan.openLinkWithPosition(context,url,0,false)) {
			String[] items = context.getResources().getStringArray(R.array.items_link);
			((BaseActivity)context).showBottomDialog(items,new BottomDialogItemListener(context, url));
		}
	}

	public static void checkPermission(Context context,PermissionCallback permissionCallback) {
		// Only a BaseActivity runs the check. Its PermissionChecker is created once, stored on the
		// activity, and reconfigured for the camera permission on every call. Any other context
		// gets onPermissionGranted at once, with no check.
		if(context instanceof BaseActivity) {
			BaseActivity activity = ((BaseActivity) context);
			PermissionChecker permissionHelper = activity.getPermissionHelper();
			if(permissionHelper==null) {
				permissionHelper = new PermissionChecker(activity);
				activity.setPermissionHelper(permissionHelper);
			}
			permissionHelper.setPermissions(new String[]{android.Manifest.permission.CAMERA})
					.setRationaleIds(new int[]{R.string.rationale_msg_of_camera2})
					.setPermissionListener(permissionCallback)
					.setContext(context);
			permissionHelper.start();
		} else {
			permissionCallback.onPermissionGranted();
		}
	}


	public static void startToWebSubjectArticleActivity(Context context, BaseRecommend baseRecommend) {
		WebSubjectArticleActivity.startToMe(context, baseRecommend.getId(), 0, 1, 20002);
	}


	/**
	 * 压缩帖子视频
	 */
	public static void compressVideo(Activity activity, final String requestCode, List<PicUrl> taskImportPics, Recommend recommend) {
		// A null activity or an empty list posts no event at all, so nothing arrives for that
		// requestCode.
		if(activity==null || taskImportPics==null||taskImportPics.isEmpty()) {
			return;
		}
		for(PicUrl picUrl:taskImportPics) {
			String videoFilePath =  picUrl.getVideoFilePath();
			// The output keeps the source base name and always ends in .mp4, e.g. a.3gp becomes
			// a.mp4 under the compress directory.
			String compressVideoPath = StoragePaths.getVideoCompressDir()+ FileOps.getBaseName(videoFilePath)+".mp4";

			// Files that no longer exist are skipped with no event.
			if(FileOps.exists(videoFilePath)){
				long videoFileSize = picUrl.getFileSize();

				if(videoFilePath.endsWith(".mp4")){//先判断MP4

					//文件不超过5M，不用压缩
					if(videoFileSize<=5242880L) {

						if(LogUtil.isDebug()) {
							((BaseActivity)activity).showCommonDialog("原视频小于3M直接发送");
						}

						//不用压缩，直接使用原视频
						EventBus.getDefault().post(EBCompressVideo.getInstance(0,requestCode,videoFilePath, videoFilePath, recommend));

					} else {
						// Average bit rate as size in bits over duration. For example, 10,000,000
						// bytes over a duration of 100,000 gives 800, which is above 700, so the
						// file is compressed with the original still allowed as a fallback.
						long avgBitRate = videoFileSize*8/picUrl.getVideoDuration();

						if(LogUtil.isLoggable()) {
							LogUtil.logInfo("compressVideo","视频码率 c="+avgBitRate);
						}
						//检查码率，小于等于700
						if(avgBitRate<=700L) {

							if(LogUtil.isDebug()){
								((BaseActivity)activity).showCommonDialog("原文件：大小="+videoFileSize+",时长="+picUrl.getVideoDuration()+",码率 ="+avgBitRate+"\n原视频码率小于或等于700，直接发送该原视频");
							}

							//不用压缩，直接使用原视频
							EventBus.getDefault().post(EBCompressVideo.getInstance(0,requestCode, videoFilePath, videoFilePath, recommend));

						}else {
							exeCompress(activity,requestCode,videoFilePath,videoFileSize,true,compressVideoPath,picUrl.getWidth(),picUrl.getHeight(),recommend,picUrl.getVideoDuration());
						}

					}

				}else {

					// Non-MP4 files are always compressed, and with isOriginalAllow false the
					// original is never sent in their place.
					exeCompress(activity,requestCode,videoFilePath,videoFileSize,false,compressVideoPath,picUrl.getWidth(),picUrl.getHeight(),recommend,picUrl.getVideoDuration());
				}

			}

		}
	}


	/**
	 * The result reaches callers only as EBCompressVideo events keyed by requestCode. A cache hit
	 * posts 0 from isInCompressCache; an emulator or any Throwable while starting posts -2 with
	 * the target path; otherwise VideoCompressListener posts later.
	 */
	protected static void exeCompress(Activity activity,String requestCode,String videoFilePath,long videoFileSize,boolean isOriginalAllow,String compressVideoPath,int videoWidth,int videoHeight, Recommend recommend, long videoDuration) {
		if(!isInCompressCache(requestCode,videoFilePath,recommend)) {
			try {
				//判断是否是模拟器
				if(SystemUtil.isEmulator(activity)) {
					if(LogUtil.isLoggable()) {
						LogUtil.logInfo("compressVideo","当前设备是模拟器,不支持压缩,videoFilePath="+videoFilePath+",compressVideoPath="+compressVideoPath);
					}
					EventBus.getDefault().post(EBCompressVideo.getInstance(-2,requestCode, videoFilePath, compressVideoPath, recommend));
				}else {
					//压缩
					ImageSizeUtil.compressVideo(activity,videoFilePath, compressVideoPath, videoWidth, videoHeight, new VideoCompressListener(compressVideoPath, videoFileSize, isOriginalAllow, requestCode, videoFilePath, recommend, activity, videoDuration));
				}
			}catch (Throwable e) {
				if(LogUtil.isLoggable()) {
					LogUtil.logWarn("compressPostVideo","设备不支持,压缩视频失败,videoFilePath="+videoFilePath+",compressVideoPath="+compressVideoPath);
					LogUtil.logWarn("compressPostVideo","throwable e ="+e);
				}
				EventBus.getDefault().post(EBCompressVideo.getInstance(-2,requestCode, videoFilePath, compressVideoPath, recommend));
			}
		}
	}

	/**
	 * Returns true after posting a 0 event with the cached output when an earlier compression of
	 * this source is still on disk. A cached path whose file is gone is cleared by storing an
	 * empty path, so the next call starts a fresh compression.
	 */
	protected static boolean isInCompressCache(String requestCode, String videoFilePath, Recommend recommend) {
		String videoCompressCachePath = AppCacheStore.getCompressVideoPath(videoFilePath);
		if(TextUtils.isEmpty(videoCompressCachePath)) {
			return false;
		}else {

			if(new File(videoCompressCachePath).exists()) {

				if(LogUtil.isLoggable()) {
					LogUtil.logInfo("compressVideo", "该视频已经压缩过,videoCompressCachePath=" +videoCompressCachePath);
				}
				EventBus.getDefault().post(EBCompressVideo.getInstance(0,requestCode, videoFilePath, videoCompressCachePath, recommend));
				return true;
			}else {
				//清除
				AppCacheStore.saveCompressVideoPath(videoFilePath, "");
				return false;
			}

		}

	}

	/**
	 * Local paths play at once. Remote URLs play only from a BaseActivity, behind a confirm dialog
	 * on a mobile network; from any other context a remote URL does nothing.
	 */
	public static void playVideo(Context activity, final String url) {
		//本地视频
		if(FileOps.isLocalPath(url)){
			SystemAlbumSelectedActivity.startVideoPlayer(activity,url);
			return;
		}


		if(activity instanceof BaseActivity) {
			if(NetworkUtil.isMobileNetwork()) {
				((BaseActivity)activity).showCommonDialog(null, AppInfoUtil.getStringSafe(R.string.play_video), AppInfoUtil.getStringSafe(R.string.continue_do), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						SystemAlbumSelectedActivity.startVideoPlayer(activity,url);
					}

				}, AppInfoUtil.getStringSafe(R.string.cancel), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			}else {
				SystemAlbumSelectedActivity.startVideoPlayer(activity,url);
			}
		}

	}

	/**
	 * 帖子的回复数字，大于999时以k为单位显示
	 */
	public static String largeNumToString(int num) {
		return largeNumToString(num,false);
	}
	/**
	 * 帖子的回复数字，大于999时以k为单位显示
	 */
	public static String largeNumToString(int num,boolean canBeZero) {
		String str = "";
		if(num<=0) {
			str = canBeZero ? "0": "";
		}else if(num>999) {
			str = new DecimalFormat("0.0").format(num/1000.0f)+"k";
		}else {
			str = String.format(Locale.getDefault(), "%d", num);
		}
		return str;
	}

	/**
	 * Marks an opened post read: its tid and update time go into the account's read list of game
	 * gId, and EBPostRead tells the lists. Returns whether the read state changed.
	 */
	public static boolean setPostRead(Post post, int gId) {
		if (post.isRead()) {
			return false;
		}
		Account account = AppContext.getInstance().getAccount();
		// The account keeps one tid-to-update-time map per game id, created here on first use; a
		// repeated tid overwrites its earlier time.
		SparseArray<Long> readPosts = account.getReadPostsList().get(gId);
		if (readPosts == null) {
			readPosts = new SparseArray<Long>();
			account.getReadPostsList().put(gId, readPosts);
		}
		readPosts.put(post.getTid(), post.getUpdateTime());
		post.setRead(1);
		EBPostRead result = new EBPostRead();
		result.tId = post.getTid();
		EventBus.getDefault().post(result);
		return true;
	}
}
