package com.zallarix.ccplayer.servicemodules.community.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The style at the cursor of the H5 editor, as its setCurrentStyle JSON tells it: bold, italic,
 * h1..h3 and list. A flag may come as true/false or as 1/0; text that is not JSON leaves all off.
 */
public class FontStyle {

    private boolean mBold;
    private boolean mItalic;
    private boolean mH1;
    private boolean mH2;
    private boolean mH3;
    private boolean mList;

    public FontStyle(String json) {
        try {
            JSONObject object = new JSONObject(json);
            mBold = flag(object, "bold");
            mItalic = flag(object, "italic");
            mH1 = flag(object, "h1");
            mH2 = flag(object, "h2");
            mH3 = flag(object, "h3");
            mList = flag(object, "list");
        } catch (JSONException | NullPointerException e) {
            // no style
        }
    }

    private static boolean flag(JSONObject object, String key) {
        Object value = object.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return object.optInt(key) == 1 || "true".equals(String.valueOf(value));
    }

    public boolean isBold() {
        return mBold;
    }

    public void setBold(boolean bold) {
        mBold = bold;
    }

    public boolean isItalic() {
        return mItalic;
    }

    public void setItalic(boolean italic) {
        mItalic = italic;
    }

    public boolean isH1() {
        return mH1;
    }

    public void setH1(boolean h1) {
        mH1 = h1;
    }

    public boolean isH2() {
        return mH2;
    }

    public void setH2(boolean h2) {
        mH2 = h2;
    }

    public boolean isH3() {
        return mH3;
    }

    public void setH3(boolean h3) {
        mH3 = h3;
    }

    public boolean isList() {
        return mList;
    }

    public void setList(boolean list) {
        mList = list;
    }
}
