/*
 * Groups items under a name and exposes them as one flat sequence whose position 0 is the name and
 * whose later positions are the items, which suits a list with a header row.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 精华帖的每一个分类
 * */
public class Category<T> {
	
	private String categoryName;
	
	private List<T> categoryItemList = new ArrayList<T>();

	public Category(String name) {
		super();
		this.categoryName = name;
	}
	public Category(String name, List<T> catgoryItemList) {
		super();
		this.categoryName = name;
		// Stores the caller's list itself, so later addItem calls change that same list.
		this.categoryItemList = catgoryItemList;
	}
	
	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public List<T> getCategoryItemList() {
		return categoryItemList;
	}

	public void setCategoryItemList(List<T> catgoryItemList) {
		this.categoryItemList = catgoryItemList;
	}
	
	public void addItem(T item) {
		categoryItemList.add(item);
	}

	/**含有类别的总数大小*/
	public int getItemCount() {
		return categoryItemList.size() + 1;
	}

	/**使用下标按序得到相应的对象, 其中0号下标放的是类别名称*/
	public Object getItem(int position) {
		// With two items the count is 3: position 0 gives the name, and positions 1 and 2 give
		// items 0 and 1.
		return position == 0 ? (Object) categoryName : (Object) ListUtil.get(categoryItemList, position - 1);
	}
}
