/*
 * Holds the LS server address list and version, cached in AppCacheStore. getLsModel prefers the
 * cached copy and fetches from the server when none is cached or its list is null. A successful
 * fetch is saved back to the cache. getIp picks one entry at random and builds a URL from it.
 */
package com.zallarix.ccplayer.servicemodules.login.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.util.LogUtil;
import com.zallarix.util.cache.AppCacheStore;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.lzy.okcallback.GsonUtils;

import java.io.Serializable;
import java.util.List;

import okhttp3.Response;

public class LSModel implements Serializable {

	private static final long serialVersionUID = 6786235688912652292L;

	/**
	 * LS服务器地址, 结构为: lsIp, lsPort[, 协议]
	 */
	@SerializedName("ls_addrs")
	private List<List<String>> mLsAddress;
	@SerializedName("ls_version")
	private int mLsVersion;// ls的版本号

	public LSModel() {
		super();
	}

	/**
	 * 随机获取列表中的一个LS地址, 第三项为协议, 缺省为http
	 */
	public String getIp() {
		int i;
		int size;
		// A null or empty list yields an empty string instead of a URL.
		if (mLsAddress == null || mLsAddress.isEmpty()) {
			return "";
		} else if ((size = mLsAddress.size()) == 1) {
			i = 0;
		} else {
			// Math.random is below 1, so i covers 0..size-1; with 3 entries, 0.7 gives index 2.
			i = (int) (size * Math.random());
		}
		List<String> list = mLsAddress.get(i);
		String prefixStr = list.size()==3? list.get(2) + "://" : "http://";
		String str = prefixStr + list.get(0) + ":" + list.get(1);
		if (LogUtil.isDebug()){
			LogUtil.logInfo("HomeActivity", "LSMode getIp() : " + str);
		}
		return str;
	}

	@Override
	public String toString() {
		return getLsVersion() + " lsList : " + mLsAddress;
	}
	/**
	 * 获取当前ls列表，如果本地不存在或地址为空，则从网上获取
	 */
	public static LSModel getLsModel(String accountName) {
		LSModel lsModel = getLsListFromFile();
		if (LogUtil.isDebug()){
			LogUtil.logInfo("HomeActivity", "LSMode getLsModel " + lsModel);
		}
		// A non-null but empty cached list counts as present, so it is returned without a fetch
		// and getIp then yields an empty string.
		if (lsModel == null || lsModel.isNeedGetDataFromNet()) {
			lsModel = LSModel.getLsModelFromServer(accountName);
		}
		return lsModel;
	}

	public static LSModel getLsModelFromServer(String accountName) {
		if (LogUtil.isDebug()){
			LogUtil.logInfo("HomeActivity", "LSMode getLsModel accountName = " + accountName);
		}
		try{
			// Runs synchronously on the calling thread; any exception, including an unparsable
			// body, is logged and yields null.
			Response response = ApiRequests.buildAccountRequest(accountName).execute();
			try {
				if (LogUtil.isDebug()){
					LogUtil.logInfo("HomeActivity", "LSMode getLsModel code : " + response.code() + " msg : " + response.message());
				}
				if (response.code() == 200) {
					LSModel lsModel = GsonUtils.fromJson(new JsonReader(response.body().charStream()), LSModel.class);
					response.close();
					if (lsModel == null) {
						return null;
					}
					// Only a parsed non-null model reaches the cache; a non-200 reply returns null
					// and leaves the cached copy untouched.
					saveLsListToFile(lsModel);
					return lsModel;
				}
			} finally {
				response.close();
			}
		}catch(Exception e){
			if (LogUtil.isLoggable()) {
				LogUtil.logThrowable(LSModel.class.getSimpleName(), e);
			}
		}
		return null;
	}


	private static void saveLsListToFile(LSModel lsModel) {
		AppCacheStore.saveLsModel(lsModel);
	}

	private static LSModel getLsListFromFile() {
		return AppCacheStore.getLsModel();
	}

	public int getLsVersion() {
		return mLsVersion;
	}

	private boolean isNeedGetDataFromNet() {
		return mLsAddress == null;
	}
}
