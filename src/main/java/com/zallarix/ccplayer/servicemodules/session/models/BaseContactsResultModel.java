package com.zallarix.ccplayer.servicemodules.session.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts a contact list shows, and the kind of search that fills it.
 */
public class BaseContactsResultModel {

	private final int searchType;
	private final List<IContactsItemModel> searchData = new ArrayList<IContactsItemModel>();

	public BaseContactsResultModel(int searchType) {
		this.searchType = searchType;
	}

	public int getSearchType() {
		return searchType;
	}

	public List<IContactsItemModel> getSearchData() {
		return searchData;
	}

}
