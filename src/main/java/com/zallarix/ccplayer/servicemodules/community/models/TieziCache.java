/*
 * Turns Tiezi objects into flat cache rows and back again. packContent serializes a Tiezi into the
 * JSON string held in content, and the constructor copies tid, gid and time out into their own
 * fields. The static put methods build rows and pass them to TieziCacheDao. The static lookups
 * fetch a row through the DAO and rebuild a Tiezi from its content, row id and state with
 * getTieziFromCache. The keys written by packContent and read by getTieziFromCache must stay in
 * step, because a renamed key on one side silently reads back as 0 or an empty string.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.servicemodules.dao.TieziCacheDao;
import com.zallarix.ccplayer.servicemodules.login.models.BaseUser;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TieziCache {
	/**
	 * Database row id. It is handed back to the Tiezi as its db id on decoding and is never stored
	 * inside content.
	 */
	public int	id;
	public int	tid;
	public int	gid;	
	public long	time;
	/**
	 * The Tiezi constructor does not set this, so it stays 0 until a caller assigns it, as
	 * putTieziToCache does.
	 */
	public int	state;
	public String	other;
	public String	content;
	
	public TieziCache() {}
	
	/**
	 * If packContent hits a JSONException, content keeps its previous value, which is null for a
	 * new row.
	 */
	public TieziCache(Tiezi tz)
	{
		tid=tz.gettId();
		gid=tz.getgId();
		packContent(tz);
		time=tz.getCreateTime();
		other="";
	}
	
	/**
	 * Builds one row per Tiezi in list order and passes state to the DAO together with the list
	 * instead of setting it on each row. Being static synchronized, concurrent calls to this
	 * method run one at a time on the class lock.
	 */
	public synchronized static void putTieziCache(List<Tiezi> tzl,int state) {
		ArrayList<TieziCache> l=new ArrayList<TieziCache>();
		for(Tiezi tz:tzl) {
			l.add(new TieziCache(tz));
		}
		TieziCacheDao.saveList(l, state);
	}
	
	/**
	 * Unlike the batch path, this sets state on the row itself before the insert and returns
	 * whatever TieziCacheDao.insert returns.
	 */
	public static int putTieziToCache(Tiezi tz,int state) {
		TieziCache c = new TieziCache(tz);
		c.state = state;
		return TieziCacheDao.insert(c);
	}
	
	public static void deleteTieziByDbId(int id) {
		TieziCacheDao.deleteByDbId(id);
	}
	
	public void packContent(Tiezi tz) {
        JSONObject p = new JSONObject();
        try {
        	p.put("t_id",tz.gettId());
        	p.put("gName",tz.getgName());
        	p.put("t_uid",tz.getAuthorUid());
        	p.put("t_title",tz.getTitle());
        	p.put("t_content",tz.getContent());
        	p.put("t_create_time",tz.getCreateTime());
        	p.put("updateTime",tz.getUpdateTime());
        	p.put("t_is_elite",tz.getElite());
        	p.put("collectId",tz.getCollectId());
        	p.put("ismyfavor",tz.getFavour());
        	p.put("t_author",tz.getAuthorNickname());
        	p.put("t_author_avatar",tz.getAuthorAvatar());
        	p.put("t_comment_num",tz.getCommentNum());
        	p.put("t_favor_num",tz.getFavourNum());
        	p.put("top",tz.getTop());
        	// Pictures are written as a JSON array, but the reader takes this key back with
        	// optString, so setPictures receives the array's JSON text.
        	p.put("t_pictures",tz.picturesToJsonArray());
        	p.put("atUser",packUser(tz.getAtUsers()));
        	p.put("gid",tz.getgId());
        	p.put("isRead",tz.getRead());
        	p.put("key",tz.getSendKey());
        	p.put("type",tz.getType());
        	p.put("isplusv",tz.getIsplusv());
        	p.put("docType",tz.getDocType());
        	
        	content = p.toString();
		} catch (JSONException e) {
			if (Logger2.isDebug()) {
				Logger2.logException("HomeActivity", e);
			}
		}
    }
	
	public JSONArray packPic(List<PicUrl> l) {
        JSONArray a = new JSONArray();
        for (int i = 0; i < l.size(); i++) {
        	a.put(l.get(i).getUrl());
        }
        return a;
	}
	
	/**
	 * Returns an empty array for a null or empty list. A user whose puts fail still adds a partly
	 * filled object, so the array length always equals the list size.
	 */
	public JSONArray packUser(List<BaseUser> l) {
		JSONArray a = new JSONArray();
		if (l==null ||l.size()==0)
			return a;
		for(BaseUser bu:l) {
			JSONObject p = new JSONObject();
			try {
				p.put("uid", bu.getUid());
				p.put("nickname", bu.getNickname());
			} catch (JSONException e) {
				if (Logger2.isDebug()) {
					Logger2.logException("HomeActivity", e);
				}
			}
			a.put(p);
		}
		return a;
	}
	
	/**
	 * Row id and state come from the parameters, not from content. If content does not parse, the
	 * JSONException is caught before any setter runs, so a bare Tiezi is returned rather than
	 * null. Keys that are absent read as 0 or an empty string.
	 */
	public static Tiezi getTieziFromCache(String content,int id,int state) {
		Tiezi tz = new Tiezi();
		
		try {
			JSONObject p = new JSONObject(content);

			tz.setDbId(id);
			tz.settId(p.optInt("t_id"));
			tz.setgName(p.optString("gName"));
			tz.setAuthorUid(p.optInt("t_uid"));
			tz.setTitle(p.optString("t_title"));
			tz.setContent(p.optString("t_content"));
			tz.setCreateTime(p.optLong("t_create_time"));
			tz.setUpdateTime(p.optLong("updateTime"));
			tz.setElite(p.optString("t_is_elite"));
			tz.setCollectId(p.optInt("collectId"));
			tz.setFavour(p.optInt("ismyfavor"));
			tz.setAuthorNickname(p.optString("t_author"));
			tz.setAuthorAvatar(p.optString("t_author_avatar"));
			tz.setStatus(Tiezi.Status.get(state));
			tz.setCommentNum(p.optInt("t_comment_num"));
			tz.setFavourNum(p.optInt("t_favor_num"));
			tz.setType(p.optInt("type"));
			tz.setTop(p.optInt("top"));
			tz.setgId(p.optInt("gid"));
			tz.setSendKey(p.optString("key"));
			
			tz.setPictures(p.optString("t_pictures"));
			tz.setAtUser(p.optJSONArray("atUser"));
			tz.setIsplusv(p.optInt("isplusv"));
			tz.setRead(p.optInt("isRead"));
			tz.setDocType(p.optInt("docType"));
		} catch (JSONException e) {
			if (Logger2.isDebug()) {
				Logger2.logException("HomeActivity", e);
			}
		}
		
		return tz;
	}
	
	/**
	 * Decodes rows one to one and keeps their order, so index i of the result comes from index i
	 * of l.
	 */
	public static ArrayList<Tiezi> getTieziFromCache(ArrayList<TieziCache> l) {
		ArrayList<Tiezi> r = new ArrayList<Tiezi>();
		
		for(int i=0;i<l.size();i++) {
			r.add(TieziCache.getTieziFromCache(l.get(i).content,l.get(i).id,l.get(i).state));
		}
		
		return r;
	}
	
	/**
	 * Each of the lookups from here on returns null when the DAO finds no row. Otherwise it
	 * decodes that row's content, id and state through getTieziFromCache.
	 */
	public static Tiezi getDraftTiezi(int gid) {
		TieziCache c = TieziCacheDao.getDraft(gid);
		
		if(c==null) {
			return null;
		} else {
			return TieziCache.getTieziFromCache(c.content, c.id, c.state);
		}
	}
	
	public static Tiezi getSensitiveTiezi(int gid) {
		TieziCache c = TieziCacheDao.getSensitive(gid);
		
		if(c==null) {
			return null;
		} else {
			return TieziCache.getTieziFromCache(c.content, c.id, c.state);
		}
	}
	
	public static Tiezi getTieziByDBId(int id) {
		TieziCache c = TieziCacheDao.getByDbId(id);
		
		if(c==null) {
			return null;
		} else {
			return TieziCache.getTieziFromCache(c.content, c.id, c.state);
		}
	}
	
	public static Tiezi getTieziByTid(int tid) {
		TieziCache c = TieziCacheDao.getByTid(tid);
		
		if(c==null) {
			return null;
		} else {
			return TieziCache.getTieziFromCache(c.content, c.id, c.state);
		}
	}
}
