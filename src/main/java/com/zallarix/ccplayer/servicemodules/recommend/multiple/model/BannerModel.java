/*
 * Gson model holding a banner's image list, read from the images key and left empty when that key
 * is absent.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.model;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BannerModel extends BaseModel {
    private static final long serialVersionUID = -8235369782770556063L;

    @SerializedName("images")
    private List<PicUrl> mImageList = new ArrayList<>();

    public List<PicUrl> getImageList() {
        return mImageList;
    }

}
