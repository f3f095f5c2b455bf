/*
 * Describes one row of the create-channel form, which can be built dynamically (创建圈子的实体类). A row
 * is a button, a text input, a cover image or a divider, chosen by mType. The static factories set
 * up each kind, and setInputString reports every text change to an optional listener. copy moves
 * another row's values into this one and carries its listener too.
 */
package com.zallarix.ccplayer.servicemodules.family.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;

import java.io.Serializable;

/**
 * 创建圈子的实体类,可以动态自定义
 */

public class CreateItem implements Serializable {

    private static final long serialVersionUID = 5469042447885810194L;

    /**
     * 按钮样式
     */
    public static final int TYPE_BUTTON = 0;

    /**
     * 输入框样式
     */
    public static final int TYPE_INPUT = 1;

    /**
     * 封面
     */
    public static final int TYPE_COVER = 2;

    /**
     * 分割
     */
    public static final int TYPE_DIVIDER = 3;

    /**
     * item的id
     */
    private int mId = -1;

    /**
     * 类型
     */
    private int mType;

    /**
     * 标题
     */
    private String mTitle = "";

    /**
     * 内容
     */
    private String mContent = "";

    /**
     * icon，为"0"表示不显示
     */
    private String mIcon = "";

    /**
     * type为1时输入框使用的
     */
    private String mInputString = "";

    /**
     * type为1时最大输入的字数
     */
    private int mMaxInputLength = 10;

    /**
     * 分割线的高度
     */
    private int mDividerHeight = ScreenUtils.dp2px(10.0F);

    /**
     * 选择的id
     */
    private int mSelectId;

    /**
     * Transient, so Java serialization and Gson both skip it; after deserialization it is null and
     * getIconPicUrl rebuilds it from mIcon.
     */
    private transient PicUrl mIconPicUrl;

    /**
     * Transient as well, so a deserialized row has no listener until one is set again.
     */
    private transient TextChangeListener mOnTextChangeListener;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public boolean isTypeButton() {
        return mType == TYPE_BUTTON;
    }

    public boolean isTypeInput() {
        return mType == TYPE_INPUT;
    }

    public boolean isTypeCover() {
        return mType == TYPE_COVER;
    }

    public boolean isTypeDivider() {
        return mType == TYPE_DIVIDER;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    /**
     * Only the exact string "0" hides the icon; an empty mIcon still counts as shown.
     */
    public boolean isShowIcon() {
        return !TextUtils.equals(mIcon, "0");
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    /**
     * Builds the PicUrl lazily and rebuilds it whenever the cached one's URL no longer equals
     * mIcon, so a later setIcon is picked up on the next call.
     */
    public PicUrl getIconPicUrl() {
        if (mIconPicUrl == null || !TextUtils.equals(mIconPicUrl.getUrl(), mIcon)) {
            mIconPicUrl = PicUrl.newPicUrl(mIcon);
        }
        return mIconPicUrl;
    }

    public String getInputString() {
        return mInputString;
    }

    /**
     * Saves the old value before assigning so the listener gets both, e.g. old "ab", new "abc";
     * the callback fires even when the two are equal.
     */
    public void setInputString(String inputString) {
        String oldString = this.mInputString;
        this.mInputString = inputString;
        if (mOnTextChangeListener != null) {
            mOnTextChangeListener.onTextChanged(oldString, mInputString);
        }
    }

    public int getMaxInputLength() {
        return mMaxInputLength;
    }

    /**
     * Halves the stored limit and adds the 字 suffix, so the default limit of 10 is shown as "5字";
     * integer division makes 11 show as "5字" too.
     */
    public String getMaxInputLengthString() {
        return ((mMaxInputLength / 2) + "字");
    }

    public void setMaxInputLength(int maxInputLength) {
        this.mMaxInputLength = maxInputLength;
    }

    public int getDividerHeight() {
        return mDividerHeight;
    }

    public void setDividerHeight(int dividerHeight) {
        this.mDividerHeight = dividerHeight;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public int getSelectId() {
        return mSelectId;
    }

    public void setSelectId(int selectId) {
        this.mSelectId = selectId;
    }

    /**
     * Sets the listener before setInputString, so copying the text already fires the listener that
     * came from the source row, with this row's previous text as the old value.
     */
    public void copy(CreateItem createItem) {
        setSelectId(createItem.getSelectId());
        setOnTextChangeListener(createItem.getOnTextChangeListener());
        setContent(createItem.getContent());
        setTitle(createItem.getTitle());
        setId(createItem.getId());
        setType(createItem.getType());
        setIcon(createItem.getIcon());
        setInputString(createItem.getInputString());
        setMaxInputLength(createItem.getMaxInputLength());
        setDividerHeight(createItem.getDividerHeight());
    }

    /* Creator */

    public static CreateItem createTextButtonInstance(int id, String title, String content) {
        CreateItem itemIndex = new CreateItem();
        itemIndex.setType(TYPE_BUTTON);
        itemIndex.setId(id);
        itemIndex.setTitle(title);
        itemIndex.setContent(content);
        // Text buttons pass "0" so isShowIcon returns false and no icon is drawn.
        itemIndex.setIcon("0");
        return itemIndex;
    }

    public static CreateItem createTextButtonInstance(int id, String title, String content, int selectId) {
        CreateItem itemIndex = new CreateItem();
        itemIndex.setType(TYPE_BUTTON);
        itemIndex.setId(id);
        itemIndex.setTitle(title);
        itemIndex.setContent(content);
        itemIndex.setSelectId(selectId);
        itemIndex.setIcon("0");
        return itemIndex;
    }

    /**
     * Leaves content empty and uses the given icon value, so the icon is shown unless the caller
     * passes "0".
     */
    public static CreateItem createIconButtonInstance(int id, String title, String icon) {
        CreateItem itemIndex = new CreateItem();
        itemIndex.setType(TYPE_BUTTON);
        itemIndex.setId(id);
        itemIndex.setTitle(title);
        itemIndex.setIcon(icon);
        return itemIndex;
    }

    /**
     * A cover row keeps its image address in the icon field, so getIconPicUrl also serves the
     * cover.
     */
    public static CreateItem createCoverInstance(int id, String title, String cover) {
        CreateItem itemIndex = new CreateItem();
        itemIndex.setType(TYPE_COVER);
        itemIndex.setId(id);
        itemIndex.setTitle(title);
        itemIndex.setIcon(cover);
        return itemIndex;
    }

    /**
     * The text is set before the listener is attached, so building the row does not fire
     * onTextChanged.
     */
    public static CreateItem createInputInstance(int id, String title, int maxLength, String inputString, TextChangeListener onTextChangeListener) {
        CreateItem itemIndex = new CreateItem();
        itemIndex.setType(TYPE_INPUT);
        itemIndex.setId(id);
        itemIndex.setTitle(title);
        itemIndex.setInputString(inputString);
        itemIndex.setMaxInputLength(maxLength);
        itemIndex.setOnTextChangeListener(onTextChangeListener);
        return itemIndex;
    }

    /**
     * Only the type is set; id stays -1 and the height keeps the 10dp default.
     */
    public static CreateItem createDividerInstance() {
        CreateItem itemIndex = new CreateItem();
        itemIndex.setType(TYPE_DIVIDER);
        return itemIndex;
    }

    public void setOnTextChangeListener(TextChangeListener OnTextChangeListener) {
        this.mOnTextChangeListener = OnTextChangeListener;
    }

    public TextChangeListener getOnTextChangeListener() {
        return mOnTextChangeListener;
    }

    public interface TextChangeListener {
        void onTextChanged(String oldString, String newString);
    }
}
