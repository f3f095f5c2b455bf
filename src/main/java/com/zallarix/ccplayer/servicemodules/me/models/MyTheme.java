/*
 * Holds a post as parsed from the server and turns a list of posts into the JSON string that the
 * list page's script reads. forMatHtmlListData walks the posts in order and maps each getter to
 * the short key the page expects. It reduces the body to plain text and flattens the pictures to
 * their URLs. Only the id, title, content, the two counters and the two marks have setters, so a
 * post can be changed in place and turned into JSON again.
 */
package com.zallarix.ccplayer.servicemodules.me.models;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.ContentFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One post of a user's post list, shown in the list page: author, title, text, pictures, and the
 * praise and comment counters with the account's own praise/comment marks.
 */
public class MyTheme implements Serializable {

    private int tId;
    private int authorUid;
    private String authorNickname;
    private String authorAvatar;
    private int isplusv;
    private String title;
    private String content;
    private int elite;
    private long createTime;
    private ArrayList<PicUrl> pictures;
    private int favourNum;
    private int commentNum;
    /**
     * favour and commented are the account's own marks, sent to the page as myfavor and mycomment.
     */
    private int favour;
    private int commented;
    private boolean hasPlugin;
    private String gName;

    /**
     * The list as the page's script reads it: {"type":type,"postItems":[...]}, where type 0 is the
     * first page and 1 a page appended.
     */
    public static String forMatHtmlListData(List<? extends MyTheme> themes, int type) {
        JSONObject json = new JSONObject();
        try {
            JSONArray postItems = new JSONArray();
            // A null list gives an empty postItems array, not an error: type 0 with null yields
            // type 0 and no items.
            if (themes != null) {
                for (MyTheme info : themes) {
                    JSONObject item = new JSONObject();
                    item.put("id", info.gettId());
                    item.put("uid", info.getAuthorUid());
                    item.put("name", info.getAuthorNickname());
                    item.put("avatar", info.getAuthorAvatar());
                    item.put("v", info.getIsplusv());
                    item.put("title", info.getTitle());
                    // The page gets the body as plain text from ContentFormatter, not the stored
                    // content.
                    item.put("text", ContentFormatter.getPlainText(info.getContent()));
                    item.put("elite", info.getElite());
                    item.put("time", info.getCreateTime());
                    JSONArray picture = new JSONArray();
                    // getPictures never returns null, so a post without pictures gets an empty
                    // picture array.
                    for (PicUrl url : info.getPictures()) {
                        picture.put(url.getUrl());
                    }
                    item.put("picture", picture);
                    item.put("favorNum", info.getFavourNum());
                    item.put("commentNum", info.getCommentNum());
                    item.put("myfavor", info.getFavour());
                    item.put("mycomment", info.getCommented());
                    // The boolean goes out as 1 or 0, matching the page's other numeric flags.
                    item.put("file", info.isHasPlugin() ? 1 : 0);
                    item.put("postbarName", info.getgName());
                    postItems.put(item);
                }
            }
            json.put("type", type);
            json.put("postItems", postItems);
        } catch (JSONException e) {
            // Any JSONException discards the partial result and returns an empty object, with no
            // type and no posts, so the page receives nothing to add.
            return "{}";
        }
        return json.toString();
    }

    public int gettId() {
        return tId;
    }

    public void settId(int tId) {
        this.tId = tId;
    }

    public int getAuthorUid() {
        return authorUid;
    }

    public String getAuthorNickname() {
        return authorNickname;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public int getIsplusv() {
        return isplusv;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getElite() {
        return elite;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<PicUrl> getPictures() {
        // The empty list is stored back in the field, so later calls and callers share the same
        // list.
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        return pictures;
    }

    public int getFavourNum() {
        return favourNum;
    }

    public void setFavourNum(int favourNum) {
        this.favourNum = favourNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getFavour() {
        return favour;
    }

    public void setFavour(int favour) {
        this.favour = favour;
    }

    public int getCommented() {
        return commented;
    }

    /**
     * Sets the mark that forMatHtmlListData sends as mycomment.
     */
    public void setCommneted(int commented) {
        this.commented = commented;
    }

    public boolean isHasPlugin() {
        return hasPlugin;
    }

    public String getgName() {
        return gName;
    }
}
