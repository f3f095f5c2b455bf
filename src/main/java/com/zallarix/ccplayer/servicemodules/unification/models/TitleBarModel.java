/*
 * Holds a title bar's title and right-side content, read from JSON and applied to a TitleBar view
 * by initTitleBar. initTitleBar picks one of five right-side layouts by trying the is... checks in
 * a fixed order. It then loads icons as squares of the size dp2px gives for 48, sets the title,
 * and attaches click listeners that follow the right and right-left links. PicUrl objects are
 * built from the icon strings on first use and then cached.
 */
package com.zallarix.ccplayer.servicemodules.unification.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.TitleBar;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TitleBarModel implements Serializable{

    private static final long serialVersionUID = -5881750791160817097L;

    /**
     * Text fields default to empty. The checks below use TextUtils.isEmpty, so null and empty
     * count the same.
     */
    @SerializedName("title")
    private String mTitle = "";
    
    @SerializedName("rightText")
    private String mRightText = "";
    
    @SerializedName("rightLink")
    private LinkModel mRightLink;

    @SerializedName("rightLeftLink")
    private LinkModel mRightLeftLink;
    
    /**
     * Cache built from mRightIcon on first access. Once built, setRightIcon does not rebuild it;
     * only setRightIconPicUrl replaces it.
     */
    private PicUrl mRightIconPicUrl;
    @SerializedName("rightIcon")
    private String mRightIcon;

    @SerializedName("rightLeftIcon")
    private String mRightLeftIcon;
    /**
     * There is no setter for this cache, so it keeps the first value built from mRightLeftIcon.
     */
    private PicUrl mRightLeftIconPicUrl;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getRightText() {
        return mRightText;
    }

    public void setRightText(String rightText) {
        this.mRightText = rightText;
    }

    public LinkModel getRightLink() {
        return mRightLink;
    }

    public void setRightLink(LinkModel rightLink) {
        this.mRightLink = rightLink;
    }

    public LinkModel getRightLeftLink() {
        return mRightLeftLink;
    }

    public void setRightLeftLink(LinkModel rightLeftLink) {
        this.mRightLeftLink = rightLeftLink;
    }

    public PicUrl getRightIconPicUrl() {
        if(mRightIconPicUrl == null) {
            mRightIconPicUrl = PicUrl.newPicUrl(mRightIcon);
        }
        return mRightIconPicUrl;
    }

    public CharSequence getRightIcon() {
        return mRightIcon;
    }

    public void setRightIcon(String rightIcon) {
        this.mRightIcon = rightIcon;
    }

    public String getRightLeftIcon() {
        return mRightLeftIcon;
    }

    public void setRightLeftIcon(String rightLeftIcon) {
        this.mRightLeftIcon = rightLeftIcon;
    }

    public void setRightIconPicUrl(PicUrl rightIconPicUrl) {
        this.mRightIconPicUrl = rightIconPicUrl;
    }

    public PicUrl getRightLeftIconPicUrl() {
        if(mRightLeftIconPicUrl == null) {
            mRightLeftIconPicUrl = PicUrl.newPicUrl(mRightLeftIcon);
        }
        return mRightLeftIconPicUrl;
    }

    /**
     * True when there is no text and neither icon.
     */
    public boolean isRightEmpty(){
        return (TextUtils.isEmpty(getRightText())
                && TextUtils.isEmpty(getRightIcon())
                && TextUtils.isEmpty(getRightLeftIcon()));
    }
    
    /**
     * Needs both the text and the main icon; the right-left icon is not checked.
     */
    public boolean isRightTextImage(){
        return (!TextUtils.isEmpty(getRightText())
                && !TextUtils.isEmpty(getRightIcon()));
    }
    
    public boolean isRightTwoImages(){
        return (!TextUtils.isEmpty(getRightLeftIcon())
                && !TextUtils.isEmpty(getRightIcon()));
    }
    
    public boolean isRightText(){
        return !TextUtils.isEmpty(getRightText());
    }
    
    /**
     * The branches are tried in order and the first match wins. For example, text plus both icons
     * takes the text-and-image layout, so the right-left icon is not loaded. The last branch is
     * reached when there is no text and not both icons, and it loads rightIcon.
     */
    public void initTitleBar(TitleBar titleBar){
        //----------------标题栏右边按钮形式，共5种-----------------
        //1、 空
        if(isRightEmpty()){
            titleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
        }else 
        //2、 图标+文字
        if(isRightTextImage()){
            titleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_TEXT_IMAGE);
            titleBar.setRightBtnTxt(getRightText());
            PicUrl picUrl = getRightIconPicUrl();
            // The same pixel size is used both to request the sized image URL and as the target
            // width and height.
            int size = ScreenUtils.dp2px(48.0F);
            ImageUrlBuilder.loadImage(titleBar.getRightImage(), picUrl, PicUrl.getUrlBySize(picUrl.getUrl(), size), 0, size,
                    size);
        }else
        // 3、 双图标，右2按钮
        if (isRightTwoImages()) {
            titleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_TWO_PICS);
            PicUrl picUrl = getRightIconPicUrl();
            int size = ScreenUtils.dp2px(48.0F);
            ImageUrlBuilder.loadImage(titleBar.getRightImage(),
                    picUrl,
                    PicUrl.getUrlBySize(picUrl.getUrl(), size),
                    0,
                    size,
                    size);

            // The second icon uses the same size and goes into the second right image view.
            picUrl = getRightLeftIconPicUrl();
            ImageUrlBuilder.loadImage(titleBar.getRightImage2(),
                    picUrl,
                    PicUrl.getUrlBySize(picUrl.getUrl(), size),
                    0,
                    size,
                    size);
        }else
        // 4、 文字，右1按钮
        if(isRightText()) {
            titleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
            titleBar.setRightBtnTxt(getRightText());
        }else {
            // 5、 图标，右1按钮
            titleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
            PicUrl picUrl = getRightIconPicUrl();
            int size = ScreenUtils.dp2px(48.0F);
            ImageUrlBuilder.loadImage(titleBar.getRightImage(), picUrl, PicUrl.getUrlBySize(picUrl.getUrl(), size), 0, size,
                    size);
        }

        titleBar.setTitle(getTitle());

        //右文字按钮点击事件
        if(titleBar.getRightTextBnt() != null) {
            // Listeners are attached to whichever views exist, whatever the layout. They read the
            // link at click time, so a link changed after this call still takes effect.
            titleBar.getRightTextBnt().setOnClickListener(new RightTextLinkListener(this, titleBar));
        }
        //右按钮图片点击事件
        if(titleBar.getRightBtn() != null) {
            titleBar.getRightBtn().setOnClickListener(new RightButtonLinkListener(this, titleBar));
        }
        //右左按钮图片点击事件
        if(titleBar.getRightImage2() != null) {
            titleBar.getRightImage2().setOnClickListener(new RightLeftLinkListener(this, titleBar));
        }

    }
}
