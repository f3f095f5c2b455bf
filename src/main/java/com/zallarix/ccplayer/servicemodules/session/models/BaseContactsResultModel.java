/*
 * Holds the contacts a contact list shows, together with the search type that filled them; the
 * data starts as an empty list.
 */
package com.zallarix.ccplayer.servicemodules.session.models;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts a contact list shows, and the kind of search that fills it.
 */
public class BaseContactsResultModel implements ISearchResultModel<List<IContactsItemModel>> {

	private int searchType;
	private List<IContactsItemModel> searchData = new ArrayList<IContactsItemModel>();

	public BaseContactsResultModel(int searchType) {
		this.searchType = searchType;
	}

	@Override
	public int getSearchType() {
		return searchType;
	}

	@Override
	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	@Override
	public List<IContactsItemModel> getSearchData() {
		return searchData;
	}

	@Override
	public void setSearchData(List<IContactsItemModel> data) {
		// A null list is replaced with a new empty one, so getSearchData never returns null; any
		// other list is kept as given, so later changes to it show through here.
		searchData = data == null ? new ArrayList<IContactsItemModel>() : data;
	}

}
