/*
 * Holds friend-apply entries for search lists. toFriendList builds them from a JSON array of
 * positional arrays; the class's own JSON hook is empty and is not used for this. Each entry gets
 * a pinyin initial from its nickname. The ISearchItemModel methods expose nick as the title,
 * iconfile as a lazily built image, and alphabet, alpha and nick as sort keys 2 to 4. Search type
 * is fixed at 5, and count, group type and tag are fixed at 0.
 */
package com.zallarix.ccplayer.servicemodules.session.models;

import com.zallarix.ccplayer.base.BaseJsonModel;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.PinyinUtil;
import com.zallarix.util.Logger2;
import com.nostra13.universalimageloader.b.StringHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友申请
 */
public class FriendApply extends BaseJsonModel implements ISearchItemModel {

	public int uid;//用户id
	public String digitid;//用户id
	public String nick;//用户昵称
	public int sex;//性别
	public String iconfile;//用户头像
	public String intro;
	public String sig;
	public int states;
	public int iconid;
	public int total;
	public int lvl;
	public String lemail;
	public int country;
	public int province;
	public int city;
	public int birthday;
	public int zodiac;
	public String alpha;
	public int alphabet;
	PicUrl picUrl;
	private String subText;
	
	public FriendApply(){}

    @Override
    protected void init(JSONObject data) throws JSONException {

    }

    /**
     * The JSON hook of this class is empty, so this constructor fills none of the fields declared
     * here.
     */
    public FriendApply(String data) {
		init(getClass().getSimpleName(), data);
	}


	
	/**
	 * Each item of the outer array is itself an array read by position: uid, digitid, nick, sex,
	 * iconfile. For example, [[12,"a12","Li",1,"x.png"]] yields one entry with uid 12 and nick Li.
	 * A missing position gives 0 or an empty string.
	 */
	public static ArrayList<ISearchItemModel> toFriendList(String result){
		ArrayList<ISearchItemModel> list = new ArrayList<>();
		// When StringHelper.isBlank(result) is true the list is returned empty. A parse failure is only logged, so
		// rows added before the bad one are kept.
		if(!StringHelper.isBlank(result)){
			try {
				JSONArray root = new JSONArray(result);
				int count = root.length();
				for (int i = 0; i < count; i++) {
					// Throws when an item is not an array, which ends the loop at that item.
					JSONArray sub = root.getJSONArray(i);
					FriendApply f = new FriendApply();
					f.uid = sub.optInt(0);
					f.digitid = sub.optString(1);
					f.nick = sub.optString(2);
					f.sex = sub.optInt(3);
					f.iconfile = sub.optString(4);
					
					String pingyin = PinyinUtil.getPinyin(f.nick);
					f.alpha = PinyinUtil.getAlpha(pingyin);
					// alphabet is 1 only when the initial is "#" and 0 otherwise; getSortObject2
					// returns it as the text "1" or "0".
					f.alphabet = f.alpha.equals("#") ? 1 : 0;
					list.add(f);
				}
			} catch (JSONException e) {
				if(Logger2.isDebug()){
					Logger2.logException("HomeActivity", e);
				}
			}
		}
		
		return list;
	}


	@Override
	public int getSearchType() {
		return 5;
	}


	@Override
	public void setSearchType(int arg0) {
		
	}


	@Override
	public int getId() {
		return uid;
	}


	@Override
	public void setId(int arg0) {
		this.uid = arg0;
	}


	@Override
	public PicUrl getImageUrl() {
		// Built once from iconfile and cached, so a later change to iconfile is not picked up
		// unless setImageUrl replaces the cached value.
		if(picUrl == null){
			picUrl = PicUrl.newPicUrl(iconfile);
		}
		return picUrl;
	}


	@Override
	public void setImageUrl(PicUrl arg0) {
		this.picUrl = arg0;
	}


	@Override
	public String getTitleText() {
		return nick;
	}


	@Override
	public void setTitleText(String arg0) {
		this.nick = arg0;
	}


	@Override
	public String getSubText() {
		return subText;
	}


	@Override
	public void setSubText(String arg0) {
		this.subText = arg0;
	}


	@Override
	public int getCount() {
		return 0;
	}


	@Override
	public void setCount(int arg0) {
		
	}


	@Override
	public String getCountText() {
		return "";
	}


	@Override
	public int getGroupType() {
		return 0;
	}


	@Override
	public void setGroupType(int arg0) {
		
	}


	@Override
	public int getTag() {
		return 0;
	}


	@Override
	public String getSortObject1() {
		return "";
	}

	/**
	 * 等于1时表示该用户的首字母为"#"
	 */
	@Override
	public String getSortObject2() {
		return String.valueOf(alphabet);
	}

	@Override
	public String getSortObject3() {
		return alpha == null ? "" : alpha;
	}

	@Override
	public String getSortObject4() {
		return nick == null ? "" : nick;
	}

}
