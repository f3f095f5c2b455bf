/*
 * Holds a group entry for search lists, set only through its constructor or public fields; nothing
 * here parses JSON. The ISearchItemModel methods expose name as the title, cur_num as the count,
 * iconfile as a lazily cached image, and alphabet, alpha and name as sort keys 2 to 4.
 * getSearchType translates the group's type into a search type.
 */
package com.zallarix.ccplayer.servicemodules.session.models;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.PicUrl;

/**
 * 群组申请
 */
public class GroupApply implements ISearchItemModel{

	public int gId;//群id
	public String name;//群名字
	public int owner;//群主
	public String owner_nick;//群主昵称
	public int type;//群类型
	public int iconId;//群头像id
	public String iconfile;//群头像
	public String intro;//群简介
	public int validate;//加群验证
	public int cur_num;//当前群成员
	public int max_num;//最大群成员数
	public int tag;
	public String alpha;
	public int alphabet;
	PicUrl picUrl;
	private String subText;
	
	/**
	 * The parameters put tag before validate, unlike the field order; alpha, alphabet, subText and
	 * picUrl are left unset.
	 */
	public GroupApply(int gId, String name, int owner, String owner_nick,
			int type, int iconId, String iconfile, String intro, int tag,
			int validate, int cur_num, int max_num) {
		super();
		this.gId = gId;
		this.name = name;
		this.owner = owner;
		this.owner_nick = owner_nick;
		this.type = type;
		this.iconId = iconId;
		this.iconfile = iconfile;
		this.intro = intro;
		this.tag = tag;
		this.validate = validate;
		this.cur_num = cur_num;
		this.max_num = max_num;

	}
	
	public GroupApply(){}

	@Override
	public String toString() {
		return "GroupApply [gId=" + gId + ", name=" + name + ", type=" + type
				+ ", iconfile=" + iconfile + ", validate=" + validate
				+ ", cur_num=" + cur_num + ", max_num=" + max_num + ", tag="
				+ tag + "]";
	}

	@Override
	public int getSearchType() {
		// type 1 gives 2, type 2 gives 1, and any other value, including 0, gives 3.
		return type==1 ? 2 : (type==2 ? 1 : 3);
	}

	@Override
	public void setSearchType(int arg0) {
		
	}

	@Override
	public int getId() {
		return gId;
	}

	@Override
	public void setId(int arg0) {
		this.gId = arg0;
	}

	@Override
	public PicUrl getImageUrl() {
		// Cached after the first call, so a later change to iconfile is not picked up unless
		// setImageUrl replaces the cached value.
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
		return name;
	}

	@Override
	public void setTitleText(String arg0) {
		this.name = arg0;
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
		return cur_num;
	}

	@Override
	public void setCount(int arg0) {
		this.cur_num = arg0;
	}

	@Override
	public String getCountText() {
		String countText = "";
		// For cur_num 8 the text is "（8人）"; a zero or negative count gives an empty string.
		if(cur_num > 0){
			countText = "（" + cur_num + "人）";
		}
		return countText;
	}

	@Override
	public int getGroupType() {
		return type;
	}

	@Override
	public void setGroupType(int arg0) {
		this.type = arg0;
	}

	@Override
	public int getTag() {
		return tag;
	}

	@Override
	public String getSortObject1() {
		return "";
	}

	/**
	 * 等于1时表示该群的首字母为"#"
	 */
	@Override
	public String getSortObject2() {
		// Stays "0" unless a caller sets alphabet to 1, since the constructor never sets it.
		return String.valueOf(alphabet);
	}

	@Override
	public String getSortObject3() {
		return alpha == null ? "" : alpha;
	}

	@Override
	public String getSortObject4() {
		return name == null ? "" : name;
	}
}
