/*
 * Gson model for an image block: a list of PicUrls, a layout style, a more link, and flags for
 * photo saving, scrolling and orientation. When no layout style is given, it is inferred from the
 * image sources. The panorama helpers find the first image whose source is panorama.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.model;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ImagesModel extends BaseModel {
    private static final long serialVersionUID = -4451939057544501240L;

    /**
     * Layout style values that getLayoutStyle can infer when the JSON gives none.
     */
    public static final String LAYOUT_SMALL = "small";

    public static final String LAYOUT_FIT = "fit";

    public static final String LAYOUT_BIG = "big";

    public static final String LAYOUT_FILL = "fill";


    @SerializedName("layoutStyle")
    private String mLayoutStyle = "";

    /**
     * 更多按钮跳转地址
     */
    @SerializedName("moreUrl")
    private String mMoreUrl = "";

    /**
     * Defaults to 1, so saving is allowed when the key is missing.
     */
    @SerializedName("allowSavePhoto") // 1==允许保存 0==不允许
    private int mAllowSavePhoto = 1;

    @SerializedName("scrollEnabled") // 1==可滑动 0==不可以滑动
    private int mScrollEnabled = 1;

    @SerializedName("images")
    private List<PicUrl> mImageList = new ArrayList<>();

    @SerializedName("viewOrientation")
    private int mViewOrientation = 0;

    /**
     * Runtime flag set through setPlayPhoneAnim, with no JSON key declared for it.
     */
    private boolean mIsPlayPhoneAnim;

    public String getMoreUrl() {
        return mMoreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        mMoreUrl = moreUrl;
    }

    public List<PicUrl> getImageList() {
        // A null list, whether from JSON or setImageList(null), is swapped for an empty list.
        if (mImageList == null) {
            mImageList = new ArrayList<>();
        }
        return mImageList;
    }

    public void setImageList(List<PicUrl> imageList) {
        mImageList = imageList;
    }

    public boolean hasPanorama() {
        boolean hasPanorama = false;
        for (PicUrl picUrl : mImageList) {
            // The constant is compared first, so an image with a null source is skipped instead of
            // throwing.
            if ("panorama".equals(picUrl.getFrom())) {
                hasPanorama = true;
                break;
            }
        }
        return hasPanorama;
    }

    public PicUrl getPanoramaPicUrl() {
        PicUrl panoramaPicUrl = null;
        for (PicUrl picUrl : mImageList) {
            if ("panorama".equals(picUrl.getFrom())) {
                panoramaPicUrl = picUrl;
                break;
            }
        }
        return panoramaPicUrl;
    }

    public boolean isPlayPhoneAnim() {
        return mIsPlayPhoneAnim;
    }

    public void setPlayPhoneAnim(boolean playPhoneAnim) {
        mIsPlayPhoneAnim = playPhoneAnim;
    }

    public boolean isAllowSavePhoto() {
        return mAllowSavePhoto == 1;
    }

    public int getViewOrientation() {
        return mViewOrientation;
    }

    public boolean isScrollEnabled() {
        return mScrollEnabled == 1;
    }

    // 未指定布局时，按图片来源推断
    public String getLayoutStyle() {
        // A video source returns fill at once, and story, panorama or ads return big. Any other
        // source sets fit but keeps scanning, so sources photo then video give fill. An empty list
        // leaves the style empty, so it is inferred again on a later call.
        if (TextUtils.isEmpty(mLayoutStyle)) {
            for (PicUrl picUrl : mImageList) {
                switch (picUrl.getFrom()) {
                    case "video":
                        mLayoutStyle = LAYOUT_FILL;
                        return mLayoutStyle;
                    case "story":
                    case "panorama":
                    case "ads":
                        mLayoutStyle = LAYOUT_BIG;
                        return mLayoutStyle;
                    default:
                        mLayoutStyle = LAYOUT_FIT;
                }
            }
        }
        return mLayoutStyle;
    }

    public void setLayoutStyle(String layoutStyle) {
        mLayoutStyle = layoutStyle;
    }
}
