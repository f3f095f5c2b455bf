/*
 * Static helpers for the post screens: list lookups by id, dispatch from a message to the matching
 * post or floor page, url routing, the JSON for @-mentioned users, a posting check and a camera
 * permission request. The lookups scan lists linearly and return the first match, or -1 or null
 * when the list is null or has no match. Url routing picks a path by UrlUtil.getUrlType. Short
 * urls go through a request for the long url with a timeout timer, long urls open the article when
 * they carry one tid, and other urls offer a choice handled by UrlChoiceListener.
 */
package com.zallarix.ccplayer.servicemodules.community;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.account.AccountStateHelper;
import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.browserimages.BrowserLargeImagesActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.WebFloorActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.WebSubjectArticleActivity;
import com.zallarix.ccplayer.servicemodules.community.models.TiebaMessage;
import com.zallarix.ccplayer.servicemodules.community.models.Tiezi;
import com.zallarix.ccplayer.servicemodules.community.models.PostReply;
import com.zallarix.ccplayer.servicemodules.login.models.BaseUser;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.me.models.MyTheme;
import com.zallarix.ccplayer.servicemodules.trends.customviews.GridImageView;
import com.zallarix.ccplayer.socket.core.TimeoutTimer;
import com.zallarix.lib.permission.PermissionChecker;
import com.zallarix.lib.permission.PermissionHelper;
import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.util.DialogUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.ResourceUtil;
import com.zallarix.util.UrlUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import org.json.JSONObject;

import java.util.List;

public class TiebaControlUtil {
	public static final int REPLY_ACTION = 2;
	public static final int MORE_REPLY = 4;
	public static final int COMMENT_ACTION = 1;

	public static final int REPLY_TO_REPLY_ACTION = 3;
	public static final int TIEBAHELPER_UID = 10001;
	public static final String TIEBAHELPER_ACCT = "tiebahelper";

	/**
	 * 用来处理对帖子进行评论后的回调
	 *
	 */
	public interface TieziReplyAdapterDelegate {
		public void createReplyToReply(int ownerUid, String content, int myUid);
	}

	/**
	 * 用来处理点击会更后的删除楼层
	 *
	 */
	public interface TieziDeleteDelegate {
		public void delete(int deleteId);
	}

	/**
	 * The delete item of a long-press menu: the delegate that owns the item deletes it by id.
	 */
	public static void delete(Context context, int deleteId, TieziDeleteDelegate delegate) {
		// A null delegate makes this a no-op.
		if (delegate != null) {
			delegate.delete(deleteId);
		}
	}

	/**
	 * Returns false with a toast when gag is 0, and false with a state dialog when the account
	 * state is not 0; the dialog path casts context to BaseActivity.
	 */
	public static boolean isFreedom(Context context, int regState,int gag) {
		if (gag == 0) {
			ToastUtil.show(context, ResourceUtil.getString(R.string.hint_send_tiezi));
			return false;
		}
		if (AccountStateHelper.getState() != 0) {
			((BaseActivity) context).setDialog(DialogUtil.createStateDialog(context));
			return false;
		}
		return true;
	}

	/**
	 * parentView用来获取其顶层的可滚动askview，改变它的滚动到什么位置imageGroupPosition表示滚动到哪个group(Item)位置上
	 */
	public static void toShowImageWindowActvt(Context context, View parentView, int imageGroupPosition,
			final List<PicUrl> imageList, int imageUrlPosition) {
		if (imageList != null){
			// At most four images are passed on as the group size, each requested at 160 by 160.
			int setImageSize = (imageList.size() < 4) ? imageList.size() : 4;
			int width = 160;
			int height = 160;
			GridImageView.openLargeImages(context, imageList, parentView, imageGroupPosition, setImageSize, imageUrlPosition, width, height, ImageUrlBuilder.PicType.TIEBA, BrowserLargeImagesActivity.class,0);
		}
	}

	/**
	 * 设置@的好友为json字符串
	 */
	public static String getAtUserString(List<BaseUser> atUserList) {
		// Null or empty lists give an empty string, not "[]".
		if (atUserList == null || atUserList.size() == 0)
			return "";
		StringBuilder jsonBuilder = new StringBuilder();
		jsonBuilder.append("[");
		for (BaseUser user : atUserList) {
			jsonBuilder.append("{").append("\"uid\":").append(user.getUid()).append(",").append("\"uname\":")
					.append(JSONObject.quote(user.getNickname())).append("}").append(",");
		}
		// Removes the comma after the last object, so two users give
		// [{"uid":1,"uname":"a"},{"uid":2,"uname":"b"}]; JSONObject.quote escapes quotes inside
		// nicknames.
		jsonBuilder.deleteCharAt(jsonBuilder.lastIndexOf(","));
		jsonBuilder.append("]");
		return jsonBuilder.toString();
	}

	/**
	 * 单击我的消息列表项进入帖子的调度器，点击转换为帖子subject
	 * @param myMessageKind 消息类型
	 *
	 */
	public static void dispatchToTiebaActivity(Context context, TiebaMessage bean, final int myMessageKind) {

		// Kind 0 and kind 1 route the same action codes differently; for example, action 27 passes
		// pid for kind 0 but prpid for kind 1. Other kinds and unlisted actions do nothing.
		if (myMessageKind == 0){

			switch (bean.action) {
				case 21:
				case 25:
					WebSubjectArticleActivity.startToMe(context, bean.tid, bean.pcid, 0, 0, 0);
					break;
				case 22:
				case 27:
					WebFloorActivity.startToMe(context, bean.gId, bean.tid, bean.pcid, bean.pid, 0, "MyMessageActivity", 0, 0);
					break;
				case 24:
					WebSubjectArticleActivity.startToMe(context, bean.tid, 0, 0, 0, 0);
					break;
				default:
					break;
			}
		} else if (myMessageKind == 1){
			switch (bean.action) {
				case 21:
				case 23:
				case 24:
				case 25:
				case 31:
				case 32:
				case 36:
					WebSubjectArticleActivity.startToMe(context, bean.tid, 0, 0, 0, 0);
					break;
				case 22:
					WebFloorActivity.startToMe(context, bean.gId, bean.tid, bean.pcid, 0, 0, "MyMessageActivity", 0, 0);
					break;
				case 27:
					WebFloorActivity.startToMe(context, bean.gId, bean.tid, bean.pcid, bean.prpid, 0, "MyMessageActivity",
							0, 0);
					break;
				case 33:
				case 34:
				case 35:
					// Actions 33 to 35 only show a toast, and no page opens.
					ToastUtil.show(context, "该帖已被删除");
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 通过tid查找帖子在列表显示的位置
	 *
	 * @param tid
	 */
	public static int getTieziIndexByTid(List<Tiezi> tieziList, int tid) {
		if (tieziList != null) {
			int i = 0;
			// Returns the first match; later entries with the same tid are never reached.
			for (Tiezi tiezi : tieziList) {
				if (tiezi.gettId() == tid) {
					return i;
				}
				i++;
			}
		}
		return -1;
	}

	/**
	 * 通过tid查找Tiezi
	 *
	 * @param tid
	 */
	public static Tiezi getTieziByTid(List<Tiezi> tieziList, int tid) {
		if (tieziList != null) {
			for (Tiezi tiezi : tieziList) {
				if (tiezi.gettId() == tid) {
					return tiezi;
				}

			}
		}
		return null;
	}

	/**
	 * 通过tid查找帖子在列表显示的位置
	 *
	 * @param tid
	 */
	public static int getMyThemeIndexByTid(List<MyTheme> myThemeList, int tid) {
		if (myThemeList != null) {
			int i = 0;
			for (MyTheme myTheme : myThemeList) {
				if (myTheme.gettId() == tid) {
					return i;
				}
				i++;
			}
		}
		return -1;
	}

	/**
	 * 通过dbId查找帖子在列表中的位置
	 */
	public static int getTieziIndexByDbId(List<Tiezi> tieziList, int itemId) {
		if (tieziList != null) {
			int i = 0;
			for (Tiezi tiezi : tieziList) {
				// Matches on the database id rather than the tid.
				if (tiezi.getDbId() == itemId) {
					return i;
				}
				i++;
			}
		}
		return -1;
	}

	/**
	 * 获得楼层在列表项的位置index
	 *
	 * @param pcId
	 */
	public static int getFloorIndexByPcid(List<Tiezi> tieziList, int pcId) {
		if (tieziList != null) {
			int i = 0;
			for (Tiezi tiezi : tieziList) {
				// Matches the floor's pcId; the two-level reply lookup below uses this.
				if (tiezi.getPcId() == pcId) {
					return i;
				}
				i++;
			}
		}
		return -1;
	}

	/**
	 * 通过pid查找评论在列表中的位置
	 *
	 * @param pId
	 */
	public static int getReplyIndexByPid(List<PostReply> replyList, int pId) {
		if (replyList != null) {
			int i = 0;
			for (PostReply reply : replyList) {
				if (reply.getPid() == pId) {
					return i;
				}
				i++;
			}
		}
		return -1;
	}

	/**
	 * 通过楼层pcId获得楼层在列表的位置，在通过pId获得楼层下的评论在列表中的位置
	 *
	 * @param messageList  消息列表
	 * @param pcId         楼层id
	 * @param pId          子评论id
	 */
	public static PostReply getReplyIndexByPid(List<Tiezi> messageList, int pcId, int pId) {
		// Finds the floor by pcId first, then the reply by pId within that floor's reply list;
		// returns null if either is missing.
		if (messageList != null) {
			int floorIndex = getFloorIndexByPcid(messageList, pcId);
			if (floorIndex != -1) {
				int replyIndex = getReplyIndexByPid(messageList.get(floorIndex).getReplyList(), pId);
				if (replyIndex != -1) {
					return messageList.get(floorIndex).getReplyList().get(replyIndex);
				}
			}
		}
		return null;

	}

	/**
	 * 通过id查找我的消息
	 *
	 * @param messageList
	 * @param id
	 */
	public static TiebaMessage getTiebaMessageById(List<TiebaMessage> messageList, int id) {
		// Matches on itemId and returns the first message with that id.
		if (messageList != null) {
			for (TiebaMessage message : messageList) {
				if (message.itemId == id) {
					return message;
				}
			}
		}
		return null;
	}


	/**
	 * Shared across all callers; isComplete flips it from false to true.
	 */
	public static boolean complete = false;

	//第一次调用返回false，之后返回true，保证短链跳转只执行一次
	public static synchronized boolean isComplete() {
		// The first call made while complete is false claims it and gets false; every later call
		// gets true until the flag is reset. Because the method is synchronized, only one caller
		// can see false.
		if (!complete) {
			complete = true;
			return false;
		}
		return true;
	}

	public static synchronized void doShortUrl(final Context context, final String url) {
		// The timer gets its listener before the request is sent but is started only afterwards,
		// with a timeout value of 1000.
		final TimeoutTimer timer = new TimeoutTimer("doShortUrl", url, 1000);
		timer.setTimeoutListener(new ShortUrlTimeoutListener(context, url, 0));
		PostBarControlUtil.complete = false;
		HttpRequests.requestLongUrl(context, url, new ShortUrlCallback(context, url, 0));
		timer.start();
	}

	public static void doLongUrl(final Context context, final String url) {
		// Only a url with exactly one "tid=" opens the article, and the text after it, up to any
		// "&" or "#", must parse as an int. "x?tid=123" and "x?tid=123&a=2" both give 123.
		// Others open in WebActivity.
		final String[] split = url.split("tid=");
		// A url ending in "tid=" splits into one part, and a url with "tid=" twice splits into
		// three, so both open in WebActivity.
		if (split.length == 2) {
			WebSubjectArticleActivity.startToMe(context, Integer.valueOf(split[1].split("[&#]")[0]), 0, 0, 0, 0);
		} else {
			WebActivity.startToMe(context, url, false);
		}
	}

	public static void startToWebActivity(final Context context, final String url) {
		// Type 0 is handled as a short url and 1 as a long one; any other type shows the link
		// choice dialog.
		final int b = UrlUtil.getUrlType(url);
		if (b == 0) {
			doShortUrl(context, url);
		} else if (b == 1) {
			doLongUrl(context, url);
		} else {
			final String[] items_link = context.getResources().getStringArray(R.array.items_link);
			((BaseActivity) context).showMiddleDialog(items_link, new UrlChoiceListener(context, url));
		}
	}

	/**
     * 检查摄像头权限
     */
    public static void checkPermission(Context context, final PermissionCallback permissionListener) {
        if (context instanceof BaseActivity) {
            BaseActivity permissionManagerActivity = (BaseActivity)context;
            PermissionChecker permissionHelper = permissionManagerActivity.getPermissionHelper();
            // The helper is created once per activity and kept on it, so later checks reuse it.
            if(permissionHelper == null) {
                permissionHelper = new PermissionHelper(permissionManagerActivity);
                permissionManagerActivity.setPermissionHelper(permissionHelper);
            }
            // Requests only the camera permission and binds the given context; the listener
            // receives the outcome.
            permissionHelper.setPermissions(new String[]{android.Manifest.permission.CAMERA})
            .setRationaleIds(new int[] { R.string.rationale_msg_of_camera2 })//权限赋予之前的提示
            .setListener(permissionListener)
            .bindContext(context);
            permissionHelper.request();
        } else {
        	// Without a BaseActivity there is no permission flow, and the listener is told at once
        	// that permission is granted.
        	permissionListener.onPermissionGranted();
        }
    }

}
