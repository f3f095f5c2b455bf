package com.zallarix.ccplayer.servicemodules.community.models;

import android.text.TextUtils;

/**
 * 解析栗子:
 * modeUrl --> return event://video?id=20150120164539080#364_152
 *
 * 解析规则：event:// = 固定的头
 * video? = mProtocolType
 * id=xxxxxxxxxxxxx = MainItem
 * &:表示此URL包含多个子项,各个子项用&分割
 * #:表示此URL包含坐标信息(跟其实际语意无关)
 * 被解析后：
 * event://video?id=20150120164539080#364_152
 * video? = mProtocolType
 * id=20150120164539080 = mMainItem
 * 364_152 = mPointRect
 *
 */
public class JSEventResolver {

	// js协议
	//****************************************************************************************************
	/** Event url protocol */
	public static final String PROTOCOL_EVENT_HEADER = "event://";
	/** Editor Event url protocol */
	public static final String PROTOCOL_EDITOR_HEADER = "editor://";

	/**
	 * Each value ends with '?' so it can be compared directly with getProtocolType(), which keeps
	 * the '?'.
	 */
	public static final String USER = "user?";
	public static final String DETAIL = "detail?";
	public static final String REPLY = "reply?";
	public static final String FAVOR = "parise?";
	public static final String MSG = "msg?";
	public static final String MENU = "menu?";
	public static final String ALL = "all?";
	public static final String DOWNLOAD = "download?";
	public static final String COPY = "copy?";
	public static final String VOTE = "vote?";
	public static final String COMMENT = "comment?";
	public static final String COUNT_CHANGE = "count?";
	public static final String IMAGE = "image?";
	public static final String IMAGE_ON_CLICK = "imgonclick?";
	public static final String MORE_REPLY = "morereply?";
	public static final String REPLY_COPY = "replyCopy?";
	public static final String TOP = "top?";
	public static final String FOCUS_TARGET = "focustarget?";

	/**
	 * Two fixed slots filled in order by setSubItem; a slot stays null until a sub-item reaches
	 * it.
	 */
	private String[] mSubItem = new String[2];
	/** 协议类型 */
	private String mProtocolType;
	/** js代码解析项 */
	private String mMainItem;
	private PointRect mPointRect;

	public static JSEventResolver parse(String url) {
		if (!TextUtils.isEmpty(url) && (url.startsWith(PROTOCOL_EVENT_HEADER) || url.startsWith(PROTOCOL_EDITOR_HEADER))) {

			JSEventResolver resolver = new JSEventResolver();

			// 开始位置的取值
			int start = 0;
			if (url.startsWith(PROTOCOL_EVENT_HEADER)) {

				start = PROTOCOL_EVENT_HEADER.length();

			} else if (url.startsWith(PROTOCOL_EDITOR_HEADER)) {

				start = PROTOCOL_EDITOR_HEADER.length();
			}

			// 结束位置的取值
			int end = url.indexOf("?");

			// event://video?id=20150120164539080#364_152
			// 截取协议关键字头
			resolver.mProtocolType = url.substring(start, end + 1);
			url = url.substring(end + 1);

			// 将余下的部分按#、&、进行分离
			String[] split = url.split("&|#");

			// The text before the first separator is always the main item, so the sub-item scan
			// starts at split index 1.
			resolver.setMainItem(split[0]);

			// 有子项的情况
			int length = split.length;
			if (length > 1) {

				int pos = 1;

				// The separators appear in the remainder in the same order as the pieces split
				// produced, so the n-th separator found pairs with split[n]; pos stops the scan
				// once every piece has been used.
				for (int i = 0; i < url.length() && pos < length; ++i) {

					char ch = url.charAt(i);

					if (ch == '&') {

						if (pos < length) {
							resolver.setSubItem(split[pos]);
							++pos;
						}

					} else if (ch == '#') {

						if (pos < length) {
							resolver.setPointRect(PointRect.getPointRect(split[pos]));
							++pos;
						}
					}
				}
			}

			return resolver;
		}

		return null;
	}

	public String getProtocolType() {
		return mProtocolType;
	}

	public String getMainItem() {
		return mMainItem;
	}

	/**
	 * Parses with Integer.valueOf and unboxes, so a non-numeric main item throws
	 * NumberFormatException.
	 */
	public int getMainItemToInt() {
		return Integer.valueOf(mMainItem);
	}

	public void setMainItem(String mainItem) {
		this.mMainItem = mainItem;
	}

	/**
	 * Indexes past the two slots give "", but an unfilled slot inside the range gives null.
	 */
	public String getSubItem(int index) {
		if (index >= mSubItem.length) {
			return "";
		}

		return mSubItem[index];
	}

	/**
	 * Returns 0 for an out-of-range index or an unset or empty slot; other non-numeric text throws
	 * NumberFormatException.
	 */
	public int getSubItemToInt(int index) {

		if (index < mSubItem.length && !TextUtils.isEmpty(mSubItem[index])) {
			return Integer.valueOf(mSubItem[index]);
		}

		return 0;
	}

	/**
	 * Only the first two sub-items are kept; any later ones are dropped.
	 */
	public void setSubItem(String subItem) {
		if (mSubItem[0] == null) {
			mSubItem[0] = subItem;
		} else if (mSubItem[1] == null) {
			mSubItem[1] = subItem;
		}
	}

	public void setPointRect(PointRect pointRect) {
		this.mPointRect = pointRect;
	}

	public int getX() {
		return mPointRect.x;
	}

	public int getY() {
		return mPointRect.y;
	}

	public int getWidth() {
		return mPointRect.width;
	}

	public int getHeight() {
		return mPointRect.height;
	}

}
