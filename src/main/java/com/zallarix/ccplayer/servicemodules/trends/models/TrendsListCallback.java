/*
 * Turns a trends-list response into Trends objects, merges them with the caller's lists and
 * TrendsCache, and reports the result as a TrendsEvents post on the EventBus. The library calls
 * convertSuccessAfter, which runs parse to fill code, responseDesc and trendsList. After that,
 * onSuccess (handle) and onCacheSuccess (handleCacheResult) post whatever those fields hold, so
 * they depend on parse having run first. onError posts a failure event of its own without reading
 * those fields. The oldTrends and pendingTrends lists are owned by the caller and are changed in
 * place during parse.
 */
package com.zallarix.ccplayer.servicemodules.trends.models;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.db.TrendsCache;
import com.zallarix.ccplayer.servicemodules.trends.eventbuses.TrendsEvents;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.google.gson.Gson;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.SimpleResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendsListCallback extends com.lzy.okgo.callback.StringCallback {

	/**
	 * Sent only with the network result in handle; cache and error events always carry 0.
	 */
	private int pageType;
	/**
	 * When false, cached responses are parsed but no cache event is posted.
	 */
	private boolean showCache = true;
	public String  listType;
	private List<Trends> oldTrends;
	/**
	 * Caller-owned list of unsent items; parse removes entries once the server returns a matching
	 * item.
	 */
	private List<Trends> pendingTrends;
	/**
	 * Must hold a BaseActivity or a BaseFragment, because parse casts the referent to one of the
	 * two.
	 */
	private WeakReference<?> contextRef;
	public int code;
	public String responseDesc = "";
	/**
	 * Left by parse: null means the JSON could not be read, and an empty list means the response
	 * had no "msg" content.
	 */
	public List<Trends> trendsList = null;
	/**
	 * Leaves listType and contextRef null, so parse skips all content handling and merging.
	 */
	public TrendsListCallback() {
	}
	
	public TrendsListCallback(boolean showCache, int pageType, String listType, List<Trends> oldTrendsList, List<Trends> pendingTrendsList, WeakReference<?> contextRef) {
		this.showCache = showCache;
		this.listType = listType;
		this.oldTrends = oldTrendsList;
		this.pendingTrends = pendingTrendsList;
		this.contextRef = contextRef;
		this.pageType = pageType;
	}

	/**
	 * Lets one callback be reused for a new page request while keeping listType, pendingTrends and
	 * contextRef.
	 */
	public void updateState(boolean showCache, int pageType, List<Trends> oldTrendsList) {
		this.showCache = showCache;
		this.pageType = pageType;
		this.oldTrends = oldTrendsList;
	}

	@Override
	public void convertSuccessAfter(String body, Call request, Response response, boolean isFromCache) {
		parse(body, request, response, isFromCache);
	}
	
	@Override
	public void onCacheSuccess(String s, Call request) {
		handleCacheResult(s, request);
	}
	
	@Override
	public void onError(String s, Call request, Response response, Exception e, boolean isFromCache) {
		handleError(s, request, response, e, isFromCache);
	}
	
	@Override
	public void onSuccess(String s, Call request, Response response) {
		handle(s, request, response);
	}
	
	/**
	 * A null body counts as no network and posts the no-net text with code -1000000; otherwise the
	 * body is read as a SimpleResponse to get its code and desc.
	 */
	public void handleError(String s, Call request,
			Response response, Exception e, boolean isFromCache) {
		super.onError(s, request, response, e, isFromCache);
		
		if(s == null) {
			EventBus.getDefault().post(TrendsEvents.create(false, 0, -1000000, AppInfoUtil.getStringSafe(R.string.no_net_string), null, listType));
		}else {
			SimpleResponse simpleResponse = new Gson().fromJson(s, SimpleResponse.class);
			EventBus.getDefault().post(TrendsEvents.create(false, 0, simpleResponse.getCode(), simpleResponse.getDesc(), null, listType));
		}
		
	}

	/**
	 * Expects a JSON object with "code", "Desc" and "msg", where "msg" is itself JSON text holding
	 * either an array or an object with a "circles" array.
	 */
	public void parse(String s, Call request,
			Response response, boolean isFromCache) {
		super.convertSuccessAfter(s, request, response, isFromCache);
		JSONObject jObj;
		try {
			jObj = new JSONObject(s);
			code = jObj.optInt("code");
			responseDesc = jObj.optString("Desc");
			String content = jObj.optString("msg");
			JSONArray dataJSON;
			// An empty "msg" yields an empty list and returns at once, so no content handling or
			// cache merging happens.
			if(TextUtils.isEmpty(content)) {
				trendsList = new ArrayList<Trends>(); 
				return;
			}
			
			try
			{
				// The array form is tried first; if it fails to parse, the object form is read
				// instead.
				dataJSON = new JSONArray(content);
			} catch (JSONException e)
			{
				dataJSON = new JSONObject(content).optJSONArray("circles");
			}
			
			trendsList = Trends.parse(dataJSON);
		} catch (JSONException e1) {
			// Null tells handle to post a null list; the code and responseDesc read before the
			// failure are kept.
			trendsList = null;
			if(LogUtil.isLoggable()) {
				LogUtil.logThrowable(TrendsListCallback.class.getSimpleName(), e1);
			}
		}
		
	
		// Goes on only if the referent is still alive and, when it is a fragment, is still
		// attached to an activity.
		if(contextRef != null && contextRef.get() != null && !((contextRef.get() instanceof BaseFragment) && ((BaseFragment) contextRef.get()).getActivity() == null)){
			BaseActivity mActivity = null;
	        if(contextRef.get() instanceof BaseActivity)
				mActivity = (BaseActivity) contextRef.get();
	        else
	        	mActivity = (BaseActivity) ((BaseFragment) contextRef.get()).getActivity();
			
	        if(mActivity == null)
	        	return;
	        
			// The link colour is resolved once and passed to every item's handleContent.
			int linkColor = ContextCompat.getColor(mActivity, R.color.game_hub_blue);
			if(trendsList != null ) {
				int rawSize = trendsList.size();
				for(int i = 0; i < rawSize; i++) {
					Trends trends = trendsList.get(i);
					trends.handleContent(mActivity, linkColor);
				}
				
				// Merging happens only when listType is one of the three trends URLs and the
				// caller supplied oldTrends.
				if((TextUtils.equals(ApiUrls.getTrendsUrl(), listType) || TextUtils.equals(ApiUrls.getFollowTrendsUrl(), listType) || TextUtils.equals(ApiUrls.getMyTrendsUrl(), listType)) && oldTrends != null) {
					int size = oldTrends.size();
					if(size > 0) {
						// Each new item is checked against the old items in turn. When the send
						// keys match and the old item has send status 1, the server copy is
						// dropped from trendsList. The old item then takes the server pictures,
						// time and id, gets status 0 and is re-saved in the cache under the new
						// id. Example: with trendsList [A, B] and A matching, A is removed, m
						// drops to -1, and the next pass reads B at index 0.
						for(int m = 0; m < trendsList.size();m++) {
							Trends trends = trendsList.get(m);
							for(int i = 0; i < size; i++) {
								boolean handled = false;
								Trends oldTrends = this.oldTrends.get(i);
								// Matching send keys with a status other than 1 leave handled
								// false, so the scan moves on to the next old item.
								if(TextUtils.equals(trends.getSendKey(), oldTrends.getSendKey())) {
									if(oldTrends.getSendStatus() == 1) {
										trendsList.remove(trends);
										m--;
										if(pendingTrends != null) {
											pendingTrends.remove(oldTrends);
										}
										oldTrends.updatePictures(trends.getPictures());
										oldTrends.setTime(trends.getTime());
										oldTrends.setSendStatus(0);
										TrendsCache.delete(oldTrends.getId());
										oldTrends.setId(trends.getId());
										handled = true;
										TrendsCache.save(oldTrends);
									}
								} else {
									// When the send keys differ but the ids are equal, the new
									// item keeps the old one's isTooLong flag and picture URLs.
									if(trends.getId() == oldTrends.getId()) {
										trends.setIsTooLong(oldTrends.isTooLong());
										trends.updatePicUrls(oldTrends);
										handled = true;
									}
								}
								// Stops at the first old item that was handled, so each new item
								// is merged at most once.
								if(handled) {
									break;
								}
							}

						}
					}
					if(LogUtil.isDebug()) {
						LogUtil.logDebug("getTrendsList", "handle() " + trendsList.size());
					}
					// Second pass against the cache's pending list. Any new item whose id equals a
					// cached pending item replaces it: the old entry leaves pendingTrends and
					// oldTrends, and the cache deletes it and saves the new item.
					ArrayList<Trends> trendsArrayList = TrendsCache.getPendingList();
					if(trendsArrayList != null && trendsArrayList.size() != 0) {
						for(int m = 0; m < trendsList.size();m++) {
							Trends newTrends = trendsList.get(m);
							for(Trends trends : trendsArrayList) {
								if(trends.getId() == newTrends.getId()) {
									if(pendingTrends != null) {
										pendingTrends.remove(trends);
									}
									oldTrends.remove(trends);
									TrendsCache.delete(trends.getId());
									TrendsCache.save(newTrends);
								}
							}
								
							
						}
					}
				}
			}
		}
		
	}

	/**
	 * Posts the fields set by the last parse together with pageType; the body argument is not read
	 * here.
	 */
	public void handle(String s, Call request,
			Response response) {
		EventBus.getDefault().post(TrendsEvents.create(false, pageType, code, responseDesc, trendsList, listType));
		
	}

	/**
	 * Cache results are flagged as cache and always use pageType 0.
	 */
	public void handleCacheResult(String s, Call request) {
		super.onCacheSuccess(s, request);
		if(showCache){
			EventBus.getDefault().post(TrendsEvents.create(true, 0, code, responseDesc, trendsList, listType));
		}
	}

}
