package com.zallarix.ccplayer.base;

/**
 * The name some models extend for a model that fills itself from JSON; the parsing steps
 * (init(tag, json) calling init(JSONObject)) are Model's, so the names are one base.
 */
public abstract class BaseModel extends Model {

    private static final long serialVersionUID = 1L;
}
