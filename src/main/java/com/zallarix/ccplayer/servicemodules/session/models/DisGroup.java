/*
 * Holds one chat group as public fields that callers set directly; the JSON hook reads nothing, so
 * parsing leaves every field at its default.
 */
package com.zallarix.ccplayer.servicemodules.session.models;

import com.zallarix.ccplayer.base.BaseJsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 集团
 */
public class DisGroup extends BaseJsonModel{
	
	
	public static final int MAX_MENBER = 30;//集团最大成员数
	
	/**
	 * Two flag values, 0 and 1; nothing in this class checks unDisturbFlag against them.
	 */
	public static final int CHAT_DISTURB = 0;
	public static final int CHAT_UN_DISTURB = 1;
	
	public int gid;//集团id
	public int creater;//集团创建者 id
	public long createTime;//集团创建时间
	public String name;//集团名字
	public int count;//集团成员数量
	public String avatar;//集团头像
	public int unDisturbFlag;//消息免打扰标记
	
	
	@Override
	protected void init(JSONObject data) throws JSONException {
		
	}

}
