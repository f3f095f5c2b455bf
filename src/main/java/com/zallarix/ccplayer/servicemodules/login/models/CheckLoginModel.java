/*
 * Holds the reply of the account NS lookup and turns it into one NS address. getLsModel runs the
 * request synchronously, parses the JSON body and takes the address from the first server entry. A
 * non-200 reply or any exception falls back to asking LSModel to refresh its server list, and null
 * is returned.
 */
package com.zallarix.ccplayer.servicemodules.login.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.util.LogUtil;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.lzy.okcallback.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class CheckLoginModel implements Serializable{

	private static final long serialVersionUID = 7492972344795474928L;

	@SerializedName("ls_version")
	private int mLsVersion;// ls的版本号

	@SerializedName("ip")
	private String mIp;// ns ip

	@SerializedName("port")
	private int mPort;// ns 端口

	@SerializedName("NS_ser")
	private List<List<String>> mNsSer;// ns 服务器列表

	public CheckLoginModel() {
		super();
		this.mNsSer = new ArrayList<>();
	}

	public static CheckLoginModel getLsModel(String accountName, String seqNoCookie) {
		Response response = null;
		try{
			response = ApiRequests.buildAccountNsRequest(accountName, seqNoCookie).execute();
			if (response.code() == 200) {
				CheckLoginModel ckModel = GsonUtils.fromJson(new JsonReader(response.body().charStream()), CheckLoginModel.class);
				response.close();
				// A null parse or an empty server list returns null without the LSModel fallback.
				if (ckModel ==null || ckModel.mNsSer.isEmpty()) {
					return null;
				}
				String ip_port = ckModel.mNsSer.get(0).get(1);
				String[] split = ip_port.split(":");
				ckModel.setIp(split[0]);
				ckModel.setPort(Integer.valueOf(split[1]));
				if (LogUtil.isDebug()) {
					LogUtil.logInfo("HomeActivity", "CheckLoginModel getLsModel " + ckModel.getIp() + ":" + ckModel.getPort());
				}
				return ckModel;
			} else {
				// The LSModel result is discarded; the call only refreshes its cached list.
				LSModel.getLsModelFromServer(accountName);
			}
		}catch(Exception e){
			if (LogUtil.isLoggable()) {
				LogUtil.logThrowable(LSModel.class.getSimpleName(), e);
			}
			LSModel.getLsModelFromServer(accountName);
		}finally{
			if (response != null) {
				response.close();
			}
		}
		return null;
	}

	public int getLsVersion() {
		return mLsVersion;
	}

	public String getIp() {
		return mIp;
	}

	public void setIp(String ip) {
		this.mIp = ip;
	}

	public int getPort() {
		return mPort;
	}

	private void setPort(int port) {
		this.mPort = port;
	}

}
