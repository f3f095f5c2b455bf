package com.zallarix.ccplayer.servicemodules.trends.models;

import com.zallarix.ccplayer.servicemodules.PicUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Link to a game: the game id travels under "data", its icon under "gIcon".
 */
public class TrendsLinkGame extends TrendsLink {

    private static final long serialVersionUID = 3021875309815726655L;

    private int mGameId;

    @Override
    public void init(JSONObject data) throws JSONException {
        super.init(data);
        mGameId = data.optInt(F_DATA);
        mGIcon = data.optString("gIcon");
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject json = super.toJsonObject();
        try {
            json.put(F_DATA, mGameId);
            json.put("gIcon", mGIcon);
        } catch (JSONException e) {
            // keys are plain strings, so put does not fail
        }
        return json;
    }

    @Override
    public String getTitle() {
        return getText();
    }

    @Override
    public PicUrl getPicUrl() {
        return new PicUrl(mGIcon);
    }

    public int getGameId() {
        return mGameId;
    }
}
