/*
 * Builds a forum model from JSON through getTieba and init. init reads every key with opt
 * accessors, parses the admin lists into two UID sets, and gives those same set instances to each
 * parsed post. Data goes back out in two shapes. toJsonString rebuilds the server-style keys,
 * including admin, modules and the raw config array, so getTieba can read the result again. The
 * formatHtmlData methods write a shorter key set (tid, name, icon, follow, module, postItems),
 * built from Tiezi.forMatHtmlListData. isAdmin checks the current account against the admin sets.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.util.JsonUtil;
import com.zallarix.util.Logger2;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏社区的贴吧类。一个吧包含多个模块。
 */
public class Tieba implements Serializable {

    private static final long serialVersionUID = 5782927489270991537L;

    /**
     * 贴吧ID
     */
    @SerializedName("tiebaId")
    private int tiebaId;
    /**
     * 贴吧名称
     */
    @SerializedName("tiebaName")
    private String tiebaName;
    /**
     * 贴吧Icon
     */
    @SerializedName("tiebaIcon")
    private String tiebaIcon;
    /**
     * 帖子
     */
    @SerializedName("allPostsList")
    private List<Tiezi> tieziList = new ArrayList<Tiezi>();
    /**
     * 模块
     */
    @SerializedName("gModule")
    private ArrayList<Modules> mModules;
    /**
     * 配置信息
     */
    @SerializedName("config")
    private List<ModuelConfig> mModuelConfigs;
    @SerializedName("gCode")
    private String gCode;
    @SerializedName("gRoomId")
    private int gRoomId;
    //贴吧用户关注状态
    @SerializedName("gFollow")
    private int gFollow;
    @SerializedName("hasPlugin")
    private int hasPlugin;

    /**
     * Key names are shared by init and toJsonString, so text written by toJsonString parses back
     * through getTieba. ADMIN has no field of its own; it lives only as the two UID sets.
     */
    public static final String TIEBA_ID = "tiebaId";
    public static final String TIEBA_NAME = "tiebaName";
    public static final String TIEBA_ICON = "tiebaIcon";
    public static final String ADMIN = "admin";
    public static final String ALL_POSTS_LIST = "allPostsList";
    public static final String GMODULE = "gModule";
    public static final String CONFIG = "config";
    public static final String GCODE = "gCode";
    public static final String GROOMID = "gRoomId";
    public static final String GFOLLOW = "gFollow";
    public static final String HASPLUGIN = "hasPlugin";
    /**
     * Holds the config array exactly as it arrived, so toJsonString can write it back unchanged.
     * It is transient, so Java serialization drops it and a deserialized instance holds null here.
     */
    private transient JSONArray configJSONAray = new JSONArray();

    /**
     * 普通管理员UID
     */
    private HashSet<Integer> normalAdminUidSet = new HashSet<>();
    /**
     * 超级管理员UID
     */
    private HashSet<Integer> superAdminUidSet = new HashSet<>();

    /**
     * Missing keys become 0, an empty string or null instead of throwing. setAdmin adds to the
     * sets instead of replacing them, so calling init twice on one instance merges both admin
     * lists.
     */
    protected void init(JSONObject jsonObj) {
        setTiebaId(jsonObj.optInt(TIEBA_ID));
        setTiebaName(jsonObj.optString(TIEBA_NAME));
        setTiebaIcon(jsonObj.optString(TIEBA_ICON));
        // The value is read as text. When it is a nested object, optString returns its JSON text,
        // which setAdmin parses again; this is the form toJsonString writes.
        setAdmin(jsonObj.optString(ADMIN));
        setTieziList(Tiezi.getTieziList(jsonObj.optString(ALL_POSTS_LIST)));
        setModules(Modules.getModules(jsonObj.optJSONArray(GMODULE)));
        // Stored before parsing so the same array can be written back later. It is null when the
        // config key is absent.
        configJSONAray = jsonObj.optJSONArray(CONFIG);
        setModuelConfigs(ModuelConfig.getModuelConfigs(configJSONAray));
        setgCode(jsonObj.optString(GCODE));
        setgRoomId(jsonObj.optInt(GROOMID));
        setgFollow(jsonObj.optInt(GFOLLOW));
        setHasPlugin(jsonObj.optInt(HASPLUGIN));
        // Each post receives references to these two sets, not copies, so later setAdmin calls on
        // this Tieba are seen by every post. Posts added afterwards through setTieziList do not
        // get the sets.
        for (Tiezi tz : getTieziList()) {
            tz.normalAdminUidSet = normalAdminUidSet;
            tz.superAdminUidSet = superAdminUidSet;
        }
    }

    /**
     * Never returns null. Text that is not a JSON object, or that fails to parse, gives a Tieba
     * with default values: an empty post list, null modules and null configs.
     */
    public static Tieba getTieba(String jsonStr) {
        Tieba tieba = new Tieba();
        if (JsonUtil.getJsonType(jsonStr) == JsonUtil.JSON_TYPE.JSON_TYPE_OBJECT) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                tieba.init(jsonObj);
            } catch (JSONException e) {
                if( Logger2.isLoggable() )
                    Logger2.logException("HomeActivity",e);
            }
        }
        return tieba;
    }
    
    /**
     * Writes the post list passed in, not this Tieba's own list, with each post in its first-floor
     * form. If a put throws, the remaining keys are skipped, but the keys already written are
     * still returned.
     */
    public static String toJsonString(Tieba tieba, List<Tiezi> tieziList) {
    	JSONObject jsonObj = new JSONObject();
        try {
    		jsonObj.put(TIEBA_ID, tieba.getTiebaId());
    		jsonObj.put(TIEBA_NAME, tieba.getTiebaName());
    		jsonObj.put(TIEBA_ICON, tieba.getTiebaIcon());
			// Admins go out as a nested object {"1":[...],"2":[...]}, which init reads back
			// through optString and setAdmin.
			jsonObj.put(ADMIN,tieba.adminToJsonObject());
			jsonObj.put(ALL_POSTS_LIST, packTiezis(tieziList));
			if(tieba.getModules()!=null){
				jsonObj.put(GMODULE, packModules(tieba.getModules()));
			}
			jsonObj.put(GCODE,tieba.getgCode());
			jsonObj.put(GROOMID,tieba.getgRoomId());
            jsonObj.put(GFOLLOW,tieba.getgFollow());
            // When config was absent on input the field is null, and JSONObject.put with a null
            // value removes the key instead of writing null.
            jsonObj.put(CONFIG,tieba.configJSONAray);
            jsonObj.put(HASPLUGIN,tieba.getHasPlugin());
		} catch (JSONException e) {
			if( Logger2.isLoggable() )
                Logger2.logException("HomeActivity",e);
		}
        return jsonObj.toString();
    }

    /**
     * Any exception, including one from a null list, ends the loop and is logged. The array then
     * holds only the posts packed before the failure, or nothing.
     */
    public static JSONArray packTiezis(List<Tiezi> tieziList) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (Tiezi tiezi : tieziList) {
                jsonArray.put(Tiezi.toFirstFloorJsonObject(tiezi));
            }
        } catch (Exception e) {
            if(Logger2.isLoggable())
                Logger2.logException("HomeActivity",e);
        }
        return jsonArray;
    }

    /**
     * 当前用户是不是管理员
     */
    public boolean isAdmin() {
        // Compares the current account's UID with both sets and returns true if the UID is in
        // either one.
        return normalAdminUidSet.contains(AppContext.getInstance().getAccount().getUid())
                || superAdminUidSet.contains(AppContext.getInstance().getAccount().getUid());
    }

    /**
     * 解析Admin
     * <p/>
     * {"1" : [ 23, 34 ], "2" : ["56","78"]}
     */
    public void setAdmin(String adminJSON) {
        // Example with the documented input: "1":[23,34] fills normalAdminUidSet with 23 and 34,
        // and "2":["56","78"] fills superAdminUidSet with 56 and 78, because getInt also accepts
        // numeric strings. A non-numeric entry throws and stops parsing, but entries added before
        // it stay. Text that is not a JSON object is ignored.
        JSONObject jsonObj;
        if (JsonUtil.getJsonType(adminJSON) == JsonUtil.JSON_TYPE.JSON_TYPE_OBJECT) {
            try {
                jsonObj = new JSONObject(adminJSON);
                JSONArray normalAdminJSONArray = jsonObj
                        .optJSONArray("1");
                JSONArray superAdminJSONArray = jsonObj
                        .optJSONArray("2");
                if (normalAdminJSONArray != null) {
                    for (int i = 0; i < normalAdminJSONArray.length(); i++) {
                        // Repeated UIDs collapse into one entry because the target is a HashSet.
                        normalAdminUidSet.add(normalAdminJSONArray.getInt(i));
                    }
                }
                if (superAdminJSONArray != null) {
                    for (int i = 0; i < superAdminJSONArray.length(); i++) {
                        superAdminUidSet.add(superAdminJSONArray.getInt(i));
                    }
                }
            } catch (JSONException e) {
                if( Logger2.isLoggable() )
                    Logger2.logException("HomeActivity",e);
            }
        }
    }
    
    /**
     * HashSet iteration order is unspecified, so UIDs may come out in a different order than they
     * were parsed. Empty sets still produce "1":[] and "2":[].
     */
    public JSONObject adminToJsonObject(){
    	JSONArray normalAdminJSONArray = new JSONArray();
        JSONArray superAdminJSONArray = new JSONArray();
    	for (Integer  uid: normalAdminUidSet) {
    		normalAdminJSONArray.put(uid);
		}
    	for (Integer uid: superAdminUidSet) {
    		superAdminJSONArray.put(uid);
		}
    	JSONObject adminObject = new JSONObject();
    	try {
			adminObject.put("1", normalAdminJSONArray);
			adminObject.put("2", superAdminJSONArray);
		} catch (JSONException e) {
			if( Logger2.isLoggable() )
                Logger2.logException("HomeActivity",e);
		}
    	return adminObject;
    }

    /**
     * Each module becomes {"id","name"}. The object is appended even when a put fails, so an entry
     * can lack keys. The list must not be null, which toJsonString checks before calling.
     */
    public static  JSONArray packModules(ArrayList<Modules> modules){
		JSONArray array = new JSONArray();
		for (Modules mo : modules) {
			JSONObject jsonObject = new JSONObject();	
			try {
				jsonObject.put("id", mo.getId());
				jsonObject.put("name", mo.getName());
			} catch (JSONException e) {
				if( Logger2.isLoggable() )
				        Logger2.logException("HomeActivity",e);
			}
			array.put(jsonObject);
		}
		return array;
    }
    /**
     * Uses the short keys tid, name, icon, follow, module and postItems rather than the server
     * keys that init reads.
     */
    public String formatHtmlData(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("tid",getTiebaId());
            obj.put("name",getTiebaName());
            obj.put("icon",getTiebaIcon());
            obj.put("follow",getgFollow());
            obj.put("module",moduleToJSON());
            obj.put("postItems",tieziListToJSON());
        }catch (JSONException e){
            if( Logger2.isLoggable() )
                Logger2.logException("HomeActivity",e);
        }
        return obj.toString();
    }
    /**
     * Same output as formatHtmlData, but without the module key.
     */
    public String formatHtmlData2(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("tid",getTiebaId());
            obj.put("name",getTiebaName());
            obj.put("icon",getTiebaIcon());
            obj.put("follow",getgFollow());
            obj.put("postItems",tieziListToJSON());
        }catch (JSONException e){
            if( Logger2.isLoggable() )
                Logger2.logException("HomeActivity",e);
        }
        return obj.toString();
    }
    /**
     * For a bare list of posts: only postItems is written, with no forum fields.
     */
    public static String formatHtmlData(List<Tiezi> tieziList){
        JSONObject obj = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (Tiezi t : tieziList){
                array.put(Tiezi.forMatHtmlListData(t));
            }
            obj.put("postItems",array);
        }catch (JSONException e){
            if( Logger2.isLoggable() )
                Logger2.logException("HomeActivity",e);
        }
        return obj.toString();
    }

    protected JSONArray tieziListToJSON() {
        JSONArray array = new JSONArray();
        for (Tiezi t : getTieziList()){
            array.put(Tiezi.forMatHtmlListData(t));
        }
        return array;
    }

    /**
     * Null modules give an empty array. An object is added only after both puts succeed, so a
     * failing module is skipped rather than appended half-filled, unlike packModules.
     */
    protected JSONArray moduleToJSON() {
        JSONArray array = new JSONArray();
        if(getModules()!=null){
            for (Modules m : getModules()){
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("name",m.getName());
                    obj.put("id",m.getId());
                    array.put(obj);
                }catch (JSONException e){
                	if( Logger2.isLoggable() )
                        Logger2.logException("HomeActivity",e);
                }
            }
        }
        return array;
    }

    @Override
    public String toString() {
        // Prints only the ID, name and icon; posts, modules and admins are left out.
        StringBuilder tieba = new StringBuilder("Tieba = [ ");
        tieba.append("tiebaId:").append(getTiebaId())
                .append(",tiebaName:").append(getTiebaName())
                .append(",tiebaIcon:").append(getTiebaIcon()).append("]");
        return tieba.toString();
    }

    public int getTiebaId() {
        return tiebaId;
    }

    public void setTiebaId(int tiebaId) {
        this.tiebaId = tiebaId;
    }

    public String getTiebaName() {
        return tiebaName;
    }

    public void setTiebaName(String tiebaName) {
        this.tiebaName = tiebaName;
    }

    public String getTiebaIcon() {
        return tiebaIcon;
    }

    public void setTiebaIcon(String tiebaIcon) {
        this.tiebaIcon = tiebaIcon;
    }

    public List<Tiezi> getTieziList() {
        return tieziList;
    }

    /**
     * Replaces the list without giving its posts the admin sets that init assigns.
     */
    public void setTieziList(List<Tiezi> tieziList) {
        this.tieziList = tieziList;
    }

	public ArrayList<Modules> getModules() {
		return mModules;
	}

	public void setModules(ArrayList<Modules> modules) {
		this.mModules = modules;
	}

	public List<ModuelConfig> getModuelConfigs() {
		return mModuelConfigs;
	}

	public void setModuelConfigs(List<ModuelConfig> moduelConfigs) {
		this.mModuelConfigs = moduelConfigs;
	}

	public String getgCode() {
		return gCode;
	}

	public void setgCode(String gCode) {
		this.gCode = gCode;
	}

	public int getgRoomId() {
		return gRoomId;
	}

	public void setgRoomId(int gRoomId) {
		this.gRoomId = gRoomId;
	}

    public int getgFollow() {
        return gFollow;
    }

    public void setgFollow(int gFollow) {
        this.gFollow = gFollow;
    }

    public int getHasPlugin() {
        return hasPlugin;
    }

    public void setHasPlugin(int hasPlugin) {
        this.hasPlugin = hasPlugin;
    }
}
