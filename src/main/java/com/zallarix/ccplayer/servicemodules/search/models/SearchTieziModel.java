/*
 * Adapts a post model inherited from MyTheme to the search-list item interface. Id, title text and
 * sub text map to the post's tid, title and content. The image is the author avatar, wrapped in a
 * PicUrl on first use. Search type is fixed at 1, while count, group type and tag are 0 and the
 * sort keys are empty; their setters ignore what they are given. forMatHtmlListDataNew turns a
 * list of these models into one JSON string.
 */
package com.zallarix.ccplayer.servicemodules.search.models;

import com.zallarix.ccplayer.servicemodules.me.models.MyTheme;
import com.zallarix.util.ContentFormatter;
import com.zallarix.util.Logger2;
import com.zallarix.ccplayer.servicemodules.PicUrl;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTieziModel extends MyTheme implements ISearchItemModel, Serializable{
    private static final long serialVersionUID = 9099291624218977860L;

    /**
     * Cache for getImageUrl; it is built from the avatar on first access or replaced through
     * setImageUrl.
     */
    private PicUrl authorAvatarPicUrl;

    @Override
    public int getSearchType() {
        return 1;
    }

    @Override
    public void setSearchType(int svarType) {

    }

    @Override
    public int getId() {
        return gettId();
    }

    @Override
    public void setId(int id) {
        settId(id);
    }

    @Override
    public PicUrl getImageUrl() {
        // The avatar is read only on the first call, so later avatar changes show up only through
        // setImageUrl.
        if(authorAvatarPicUrl == null) {
            authorAvatarPicUrl = PicUrl.newPicUrl(getAuthorAvatar());
        }
        return authorAvatarPicUrl;
    }

    @Override
    public void setImageUrl(PicUrl url) {
        authorAvatarPicUrl = url;
    }

    @Override
    public String getTitleText() {
        return getTitle();
    }

    @Override
    public void setTitleText(String text) {
        setTitle(text);
    }

    @Override
    public String getSubText() {
        return getContent();
    }

    @Override
    public void setSubText(String text) {
        setContent(text);
    }

    /**
     * Writes each post as an object with short keys. Content is reduced to plain text, pictures
     * become an array of URL strings, and hasPlugin becomes 1 or 0. postItems is attached only
     * after the loop, so a JSONException on any post leaves the result as "{}". An empty list
     * gives {"postItems":[]}.
     */
    public static String forMatHtmlListDataNew(List<SearchTieziModel> mList) {

        JSONObject json = new JSONObject();
        try {
            JSONArray postItems = new JSONArray();
            for (SearchTieziModel info : mList) {
                JSONObject jsonItem = new JSONObject();
                jsonItem.put("id", info.gettId());
                jsonItem.put("uid", info.getAuthorUid());
                jsonItem.put("name", info.getAuthorNickname());
                jsonItem.put("avatar", info.getAuthorAvatar());
                jsonItem.put("v", info.getIsplusv());
                jsonItem.put("title", info.getTitle());
                jsonItem.put("text", ContentFormatter.getPlainText(info.getContent()));
                jsonItem.put("elite", info.getElite());
                jsonItem.put("time", info.getCreateTime());
                JSONArray picture = new JSONArray();
                List<PicUrl> mPicUrlsPicUrl = info.getPictures();
                for (PicUrl url : mPicUrlsPicUrl) {
                    picture.put(url.getUrl());
                }
                jsonItem.put("picture", picture);
                jsonItem.put("favorNum", info.getFavourNum());
                jsonItem.put("commentNum", info.getCommentNum());
                jsonItem.put("myfavor", info.getFavour());
                jsonItem.put("mycomment", info.getCommented());
                jsonItem.put("file", info.isHasPlugin() ? 1 : 0);
                jsonItem.put("postbarName", info.getgName());

                postItems.put(jsonItem);
            }
            json.put("postItems", postItems);

        } catch (JSONException e) {
            if(Logger2.c()) {
                Logger2.b("HomeActivity", e);
            }
        }
        return json.toString();
    }

    @Override
    public int getCount() {
        // Count-related members carry no data for posts: count is 0, count text is null and
        // setCount ignores its value.
        return 0;
    }

    @Override
    public void setCount(int count) {

    }

    @Override
    public String getCountText() {
        return null;
    }

    @Override
    public int getGroupType() {
        return 0;
    }

    @Override
    public void setGroupType(int groupType){

    }

    @Override
    public int getTag() {
        return 0;
    }

    @Override
    public String getSortObject1() {
        return "";
    }

    @Override
    public String getSortObject2() {
        return "";
    }

    @Override
    public String getSortObject3() {
        return "";
    }

    @Override
    public String getSortObject4() {
        return "";
    }

}
