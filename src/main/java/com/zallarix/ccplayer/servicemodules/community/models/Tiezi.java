package com.zallarix.ccplayer.servicemodules.community.models;

import android.text.TextUtils;

import com.zallarix.util.Logger;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic of the legacy post bar. It is a Post; the post-bar code reads it under the older
 * accessor names (gettId, getgId, getgName, getIsplusv).
 */
public class Tiezi extends Post {

    private static final long serialVersionUID = 1L;

    public int gettId() {
        return getTid();
    }

    public void settId(int tId) {
        setTid(tId);
    }

    public int getgId() {
        return getGId();
    }

    public void setgId(int gId) {
        setGId(gId);
    }

    public String getgName() {
        return getGName();
    }

    public void setgName(String gName) {
        setGName(gName);
    }

    /**
     * The post-bar screens' name for setCommented.
     */
    public void setCommneted(int commented) {
        setCommented(commented);
    }

    public int getIsplusv() {
        return getIsPlusV();
    }

    public void setIsplusv(int isplusv) {
        setIsPlusV(isplusv);
    }

    /**
     * A null or empty string gives an empty list; a bad element ends the parse and the topics
     * read before it are returned.
     */
    public static List<Tiezi> getTieziList(String jsonArrayStr) {
        List<Tiezi> tiezis = new ArrayList<Tiezi>();
        if (TextUtils.isEmpty(jsonArrayStr)) {
            return tiezis;
        }
        try {
            JSONArray jsonArray = new JSONArray(jsonArrayStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                Tiezi tiezi = new Tiezi();
                tiezi.init(jsonArray.optJSONObject(i));
                tiezis.add(tiezi);
            }
        } catch (Exception e) {
            if (Logger.isDebug()) {
                Logger.error("Tiezi", e);
            }
        }
        return tiezis;
    }
}
