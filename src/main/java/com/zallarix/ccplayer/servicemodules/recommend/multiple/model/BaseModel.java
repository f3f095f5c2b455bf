/*
 * Base for the recommend tag models: it is Serializable, holds placeholder keys and title colors
 * as hex strings, maps a placeholder key to a drawable, and builds type-prefixed unique ids.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.model;

import com.cyrovel.youxin.R;

import java.io.Serializable;

public class BaseModel implements Serializable {
    private static final long serialVersionUID = 598507100386116830L;

    public static final String PLACEHOLDER_GRAY = "gray";
    public static final String PLACEHOLDER_USER = "user";
    public static final String PLACEHOLDER_GAME = "game";

    public static final String NORMAL_USER_FONT_COLOR ="#5E7297";
    public static final String VIP_USER_FONT_COLOR = "#F3334E";

    /**
     * Unknown keys and gray fall back to lose_img. placeHolder must not be null, since a switch on
     * a null String throws NullPointerException.
     */
    public int getPlaceHolderDrawableId(String placeHolder) {
        int resId = R.drawable.lose_img;
        switch (placeHolder) {
            case PLACEHOLDER_USER:
                resId = R.drawable.icon_default_avatar_110;
                break;
            case PLACEHOLDER_GAME:
                resId = R.drawable.img_default;
                break;
            case PLACEHOLDER_GRAY:
            default:
                break;
        }

        return resId;
    }

    /**
     * Example: getPostUniId(12) returns post-12, and the gather and user variants change only the
     * prefix.
     */
    public static String getPostUniId(final int optionId) {
        return "post-" + optionId;
    }

    public static String getGatherUniId(final int gatherId) {
        return "gather-" + gatherId;
    }

    public static String getUserUniId(final int uid) {
        return "user-" + uid;
    }



}
