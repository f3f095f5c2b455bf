/*
 * Database-row form of a Post, stored and loaded through PostCacheDao. The Post constructor copies
 * tid, gid and create time into columns and packs most post fields into the JSON string content.
 * getPostFromCache reverses this, taking the database id and state from the row rather than from
 * the JSON. The keys written in packContent must match those read in getPostFromCache, or the
 * field comes back as its opt default.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.servicemodules.dao.PostCacheDao;
import com.zallarix.ccplayer.servicemodules.login.models.BaseUser;
import com.zallarix.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostCache {
	/**
	 * Row id, passed to Post.setDbId when the post is rebuilt.
	 */
	public int id;
	/**
	 * Converted with Post.Status.get when the post is rebuilt; it is not stored inside content.
	 */
	public int state;
	public int tid;
	public int gid;
	public long time;
	/**
	 * JSON text produced by packContent and parsed back by getPostFromCache.
	 */
	public String content;
	public String other;

	public PostCache() {
	}

	/**
	 * id and state are left at 0 here; only tid, gid, time, content and other are filled.
	 */
	public PostCache(Post post) {
		this.tid = post.getTid();
		this.gid = post.getGId();
		packContent(post);
		this.time = post.getCreateTime();
		this.other = "";
	}

	/**
	 * Builds the row from the post and returns whatever PostCacheDao.insert returns.
	 */
	public static int putPostToCache(Post post) {
		PostCache cache = new PostCache(post);
		return PostCacheDao.insert(cache);
	}

	/**
	 * Never returns null. Missing keys give the opt defaults (0, "" or 0L), and text that is not
	 * JSON is logged and returns a Post with nothing set, not even the database id.
	 */
	public static Post getPostFromCache(String data, int id, int state) {
		Post post = new Post();
		try {
			JSONObject obj = new JSONObject(data);
			post.setDbId(id);
			post.setTid(obj.optInt("t_id"));
			post.setGName(obj.optString("gName"));
			post.setAuthorUid(obj.optInt("t_uid"));
			post.setTitle(obj.optString("t_title"));
			post.setContent(obj.optString("t_content"));
			post.setCreateTime(obj.optLong("t_create_time"));
			post.setUpdateTime(obj.optLong("updateTime"));
			post.setElite(obj.optString("t_is_elite"));
			post.setCollectId(obj.optInt("collectId"));
			post.setFavour(obj.optInt("ismyfavor"));
			post.setAuthorNickname(obj.optString("t_author"));
			post.setAuthorSex(obj.optInt("sex"));
			post.setAuthorAvatar(obj.optString("t_author_avatar"));
			post.setStatus(Post.Status.get(state));
			post.setCommentNum(obj.optInt("t_comment_num"));
			post.setFavourNum(obj.optInt("t_favor_num"));
			post.setType(obj.optInt("type"));
			post.setTop(obj.optInt("top"));
			post.setGId(obj.optInt("gid"));
			post.setSendKey(obj.optString("key"));
			// Reads the stored pictures array back as its JSON text.
			post.setPictures(obj.optString("t_pictures"));
			post.setAtUser(obj.optJSONArray("atUser"));
			post.setIsPlusV(obj.optInt("isplusv"));
			post.setRead(obj.optInt("isRead"));
			
			post.setDocType(obj.optInt("docType"));
			post.setPvs(obj.optInt("pvs"));
			
		} catch (JSONException e) {
			if (Logger.isEnabled()) {
				Logger.logException("HomeActivity", e);
			}
		}
		return post;
	}

	/**
	 * Produces one Post per cache entry, in the same order.
	 */
	public static ArrayList<Post> getPostFromCache(ArrayList<PostCache> caches) {
		ArrayList<Post> posts = new ArrayList<Post>();
		for (int i = 0; i < caches.size(); ++i) {
			posts.add(getPostFromCache(caches.get(i).content, caches.get(i).id, caches.get(i).state));
		}
		return posts;
	}

	/**
	 * Returns null when no row has this id.
	 */
	public static Post getPostByDBId(int id) {
		PostCache cache = PostCacheDao.queryById(id);
		if (cache == null)
			return null;
		return getPostFromCache(cache.content, cache.id, cache.state);
	}

	/**
	 * Returns null when no row has this tid.
	 */
	public static Post getPostByTid(int tid) {
		PostCache cache = PostCacheDao.queryByTid(tid);
		if (cache == null)
			return null;
		return getPostFromCache(cache.content, cache.id, cache.state);
	}

	/**
	 * On a JSONException, content keeps its previous value, which is null for a newly built cache.
	 */
	public void packContent(Post post) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("t_id", post.getTid());
			obj.put("gName", post.getGName());
			obj.put("t_uid", post.getAuthorUid());
			obj.put("t_title", post.getTitle());
			obj.put("t_content", post.getContent());
			obj.put("t_create_time", post.getCreateTime());
			obj.put("updateTime", post.getUpdateTime());
			obj.put("t_is_elite", post.getElite());
			obj.put("collectId", post.getCollectId());
			obj.put("ismyfavor", post.getFavour());
			obj.put("t_author", post.getAuthorNickname());
			obj.put("sex", post.getAuthorSex());
			obj.put("t_author_avatar", post.getAuthorAvatar());
			obj.put("t_comment_num", post.getCommentNum());
			obj.put("t_favor_num", post.getFavourNum());
			obj.put("top", post.getTop());
			obj.put("t_pictures", post.picturesToJsonArray());
			obj.put("atUser", packUser(post.getAtUsers()));
			obj.put("gid", post.getGId());
			obj.put("isRead", post.getRead());
			obj.put("key", post.getSendKey());
			obj.put("type", post.getType());
			obj.put("isplusv", post.getIsPlusV());
			
			
			obj.put("docType", post.getDocType());
			obj.put("pvs", post.getPvs());
			
			
			content = obj.toString();
		} catch (JSONException e) {
			if (Logger.isEnabled()) {
				Logger.logException("HomeActivity", e);
			}
		}
	}

	/**
	 * Returns an empty array for a null or empty list. Each user becomes {uid, nickname}; a failed
	 * put still appends the partly filled object.
	 */
	public JSONArray packUser(List<BaseUser> atUsers) {
		JSONArray atUsersArray = new JSONArray();
		if (atUsers == null || atUsers.size() == 0)
			return atUsersArray;
		for (BaseUser atUser : atUsers) {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("uid", atUser.getUid());
				jsonObj.put("nickname", atUser.getNickname());
				
			} catch (JSONException e) {
				if (Logger.isEnabled()) {
					Logger.logException("HomeActivity", e);
				}
			}
			atUsersArray.put(jsonObj);
		}
		return atUsersArray;
	}
}
