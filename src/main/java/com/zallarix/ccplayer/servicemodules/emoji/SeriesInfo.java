/*
 * Data holder for a series: title, page count, last page, cover, description, completion flag,
 * sort index, type, status and chapter items. The object owns its chapter list. The constructor
 * copies entries from the given list, getChapters hands out a new list, and addChapter appends to
 * the owned one.
 */
package com.zallarix.ccplayer.servicemodules.emoji;

import java.util.ArrayList;

public class SeriesInfo {
    private String title;										//标题
    private int pageCount;										//页面数量
    private int lastPage;										//最后处理的页面
    private String coverUrl;									//封面地址
    private String description;									//简介
    private boolean finished;									//是否完结
    private int sortIndex;										//排序id
    private int type;											//分类
    private int status;											//记录状态
    /**
     * A capacity of 21 is only a starting size; the list grows beyond it.
     */
    private ArrayList<EmojiItem> chapters = 
            new ArrayList<EmojiItem>(21);	//章节列表

    public SeriesInfo() {
    }

    public SeriesInfo(String title, int pageCount, int lastPage,
            String coverUrl, String description, boolean finished,
            int sortIndex, int type, int status,
            ArrayList<EmojiItem> chapters) {
        this.title = title;
        this.pageCount = pageCount;
        this.lastPage = lastPage;
        this.coverUrl = coverUrl;
        this.description = description;
        this.finished = finished;
        this.sortIndex = sortIndex;
        this.type = type;
        this.status = status;
        // A null argument leaves the chapter list empty.
        if (chapters != null) this.chapters.addAll(chapters);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getLastPage() {
        return lastPage;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * 复制章节列表 
     */
    public ArrayList<EmojiItem> getChapters() {
        // Changes to the returned list do not reach this object, although the EmojiItem elements
        // themselves are shared.
        return new ArrayList<EmojiItem>(this.chapters);
    }

    /**
     * 添加章节 
     */
    public void addChapter(EmojiItem chapter) {
        this.chapters.add(chapter);
    }



}
