package com.zallarix.ccplayer.servicemodules.comic.models;

import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of comics, with the categories (the comic home's tabs) sent along with the first page.
 */
public class ComicList implements Serializable {

    private static final long serialVersionUID = -3384722961520271870L;

    /**
     * The default page size; a shorter page is the last one.
     */
    public static final int PAGE_SIZE = 20;

    @SerializedName("categories")
    private List<ComicCategory> mCategoryList = new ArrayList<>();

    @SerializedName("list")
    private List<Comic> mComics = new ArrayList<>();

    /**
     * Set by the server when it knows whether more pages follow: 1 more, 0 none.
     */
    @SerializedName("hasMore")
    private Integer mHasMore;

    public List<ComicCategory> getCategoryList() {
        if (mCategoryList == null) {
            mCategoryList = new ArrayList<>();
        }
        return mCategoryList;
    }

    /**
     * The categories as the tab helper takes them.
     */
    public List<TabViewPagerHelper.ICategory> getCategoryList2() {
        return new ArrayList<TabViewPagerHelper.ICategory>(getCategoryList());
    }

    public List<Comic> getComics() {
        if (mComics == null) {
            mComics = new ArrayList<>();
        }
        return mComics;
    }

    public void setComics(List<Comic> comics) {
        this.mComics = comics;
    }

    /**
     * The id of the last comic, from which the next page starts; 0 for an empty page.
     */
    public long getLastId() {
        List<Comic> comics = getComics();
        return comics.isEmpty() ? 0L : comics.get(comics.size() - 1).getId();
    }

    /**
     * Whether another page follows this one: the server's flag when it sends one, else whether
     * the page is full. A missing page has none.
     */
    public static boolean hasMore(ComicList comicList) {
        if (comicList == null) {
            return false;
        }
        if (comicList.mHasMore != null) {
            return comicList.mHasMore == 1;
        }
        return comicList.getComics().size() >= PAGE_SIZE;
    }
}
