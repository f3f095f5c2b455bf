/*
 * Records the latest interaction with one friend; init fills it from a JSON object and clone
 * copies it. init reads only uid, type, timeline, nick, info, vip and icon. result, read,
 * read_detail, other and owner keep whatever they held, and owner starts at -1. ResultType names
 * int codes in groups that reuse the same numbers. clearAllMsg wipes the in-memory messages and
 * the friend table together.
 */
package com.zallarix.ccplayer.servicemodules.session.models;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.base.BaseJsonModel;
import com.zallarix.ccplayer.servicemodules.dao.FriendDao;
import com.zallarix.util.Logger2;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 朋友最新交互信息
 */
public class FriendNew extends BaseJsonModel implements Serializable, Cloneable{
	private static final long serialVersionUID = -6922579823671003936L;
	
	public int type;
	public int uid;
	public String nick;
	public String iconfile;
	public String info;
	public String other;
	public int result;
	public int read;
	public int read_detail;
	public int updateTime;
	public int owner = -1;
	public int vip = 0;//是否为大V
	
	/**
	 * NO, DETAIL_NO, OPERATE_UN and OWNER_0 all return 0, and several others return 1, so an int
	 * maps back to a constant only within one group.
	 */
	public static enum ResultType{
		NO{
			@Override
			public int getValue() {
				return 0;
			}
		},
		YES{
			@Override
			public int getValue() {
				return 1;
			}
		},
		DETAIL_NO{
			@Override
			public int getValue() {
				return 0;
			}
		},
		DETAIL_YES{
			@Override
			public int getValue() {
				return 1;
			}
		},
		OPERATE_UN{
			@Override
			public int getValue() {
				return 0;
			}
		},
		OPERATE_ADD{
			@Override
			public int getValue() {
				return 1;
			}
		},
		OPERATE_ADD_UN{
			@Override
			public int getValue() {
				return 2;
			}
		},
		OPERATE_VALI{
			@Override
			public int getValue() {
				return 3;
			}
		},
		OWNER_0{
			@Override
			public int getValue() {
				return 0;
			}
		},
		OWNER_1{
			@Override
			public int getValue() {
				return 1;
			}
		};
		
		public abstract int getValue();
	}

	public FriendNew(){}
	
	public FriendNew(String data) {
		init(getClass().getSimpleName(), data);
	}
	
	@Override
	public String toString() {
		return "FriendNew [type=" + type + ", uid=" + uid + ", nick=" + nick
				+ ", iconfile=" + iconfile + ", info=" + info + ", other="
				+ other + ", result=" + result + ", updateTime=" + updateTime
				+ "]";
	}
	@Override
	public FriendNew clone() {
		FriendNew c = null;
		try {
			// Object.clone copies fields shallowly, so the strings are shared with the source
			// object.
			c = (FriendNew)super.clone();
		} catch (Exception e) {
			if(Logger2.isDebug()){
				Logger2.logException("FriendNew", e);
			}
			
			// This fallback copies each field by hand; a field added to the class must be added
			// here as well, or it is lost on this path.
			c = new FriendNew();
			c.type = type;
			c.uid = uid;
			c.nick = nick;
			c.iconfile = iconfile;
			c.info = info;
			c.result = result;
			c.read = read;
			c.read_detail = read_detail;
			c.updateTime = updateTime;
			c.owner = owner;
			c.vip = vip;
			c.other = other;
		}
		
		return c;
	}
	
	@Override
	protected void init(JSONObject data) throws JSONException {
		uid = data.optInt("uid");
		type = data.optInt("type");
		// The JSON key "timeline" fills updateTime and "icon" fills iconfile; info falls back to
		// an empty string when its key is absent.
		updateTime = data.optInt("timeline");
		nick = data.optString("nick");
		info = data.optString("info", "");
		vip = data.optInt("vip");
		iconfile = data.optString("icon");
	}

	/**
	 * Synchronized on the class, so concurrent calls do not interleave the in-memory clear and the
	 * DAO clear.
	 */
	public static synchronized void clearAllMsg() {
        ChatDataManager.getInstance().clearMessages();
        FriendDao.clearAll();
	}
}
