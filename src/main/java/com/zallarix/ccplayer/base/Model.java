/*
 * Base for models that fill themselves from JSON: subclasses implement init(JSONObject), while the
 * string overload and newInstance parse text into a JSONObject and hand it over. Parse errors are
 * logged when logging is enabled and then swallowed, so callers get an unfilled model rather than
 * an exception. A static AccountCache reference backs clear and getAccountId.
 */
package com.zallarix.ccplayer.base;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.zallarix.util.LogUtil;

/**
 * Model基类（抽象类）<br>
 */
public abstract class Model implements Serializable {

    private static final long serialVersionUID = 1158493694212309011L;

    /**
     * 初始化方法<br>
     * <br>
     * 补充说明：json为null时不做处理<br>
     *
     * @param tag  以该字段为依据，输出日志
     * @param json json数据
     */
    public void init(String tag, String json) {
        if (json != null) {
            try {
                this.init(new JSONObject(json));
            } catch (JSONException e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable(tag, e);
                }
            }
        }
    }

    /**
     * 取得json数据中对应键的整型值<br>
     * <br>
     * 注意点：<br>
     * 一 解析失败时返回-1<br>
     *
     * @param key
     * @param json
     * @return
     */
    public static int getInt(String key, String json) {
        // Returns -1 when the text does not parse or the key is missing or not numeric, so -1
        // cannot be told apart from a real stored -1.
        int value = -1;

        try {
            value = new JSONObject(json).getInt(key);
        } catch (JSONException e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        }

        return value;
    }

    /**
     * 通过无参构造函数创建对象，再用json数据初始化<br>
     *
     * @param clazz model的Class 比如ChannelModel class
     * @param json  json数据
     * @return 根据json数据创建的某种类型的对象，创建失败时返回null
     */
    public static Model newInstance(String json, Class<? extends Model> clazz) {
        Model model;
        try {
            // Needs an accessible no-argument constructor; any failure here returns null instead
            // of throwing.
            model = clazz.newInstance();
        } catch (Exception e) {
            model = null;
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        }
        // model.init最终会解析json
        if (model != null) {
            // An empty tag is passed, so parse errors from this path are logged under an empty
            // tag.
            model.init("", json);
        }

        return model;
    }

    /**
     * 由子类解析JSONObject完成数据绑定<br>
     *
     * @param jsonObject
     * @throws JSONException
     */
    protected abstract void init(JSONObject jsonObject) throws JSONException;

    /**
     * While this is null, clear does nothing and getAccountId returns 0.
     */
    static transient AccountCache instance = null;

    /***
     * 清除model
     */
    public static void clear() {
        if (instance != null) {
            instance.clear();
        }
    }

    /**
     * 获取用户ID
     *
     * @return
     */
    public static int getAccountId() {
        return instance == null ? 0 : instance.getAccountId();
    }

}
