package com.zallarix.ccplayer.servicemodules.session.models;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;

/**
 * An entry of the contact lists (friends, groups): what the list shows, how it is sorted by the
 * initial of its name, and whether it is selected (0 no, 1 selected, 2 fixed, e.g. a member that
 * is already in the group).
 */
public interface IContactsItemModel extends ISearchItemModel {

	int getId();

	int getType();

	PicUrl getImageUrl();

	String getTitleText();

	int getSelectedType();

	void setSelectedType(int selectedType);

	/** 1 when the initial is "#", so those entries sort after the letters. */
	void setSortObject2(int sortObject2);

	String getSortObject3();

	/** The initial of the name's pinyin. */
	void setSortObject3(String sortObject3);

}
