/*
 * Lets a host set or read a page's keyword, run a search and clear it.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

public interface SearchPageContract {

    void setKeyword(String key);

    /**
     * 获取搜索内容
     * @return 搜索的关键字
     */
    String getKeyword();

    /**
     * 执行搜索
     */
    void onSearch();

    /**
     * 清空搜索
     */
    void onClear();

}
