/*
 * Common base for recommend item views: each constructor calls init, which subclasses extend to
 * inflate their layouts, and setView binds a TagModel. Touch presses and releases are reported to
 * an optional OnPressListener together with a tag array id set by the owner.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

/**
 * 推荐帖item的基view
 */

public class BaseRecommendView extends RelativeLayout {
    private OnPressListener mOnPressListener;
    /**
     * Passed to the listener as "" until setTagArrayId is called.
     */
    private String mTagArrayId = "";

    public BaseRecommendView(Context context) {
        super(context);
        init(context);
    }

    public BaseRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseRecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs inside the constructor, before subclass field initializers; overrides must call super
     * to keep the background and must not rely on fields that have initializers.
     */
    public void init(Context context) {
        applyBackground();
    }


    protected void applyBackground() {
        setBackgroundResource(R.drawable.bg_multiple_item);
    }

    public void setView(TagModel model) {
        // Link sections get a fixed colour and other models get the subclass default back;
        // subclasses that override setView without calling super skip this.
        if (model.isLinkTagModel()) {
            setBackgroundColor(AppInfoUtil.getColor(R.color.bg_link_tag_color));
        } else {
            applyBackground();
        }
    }

    public void setViewClickListener(View.OnClickListener onClickListener) {
        // 子类按需设置点击监听
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result of super is returned unchanged; the release callback needs super to accept
        // ACTION_DOWN (for example when the view is clickable), or the later events of the gesture
        // never reach this view. A cancel is reported as a release.
        boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mOnPressListener != null) {
                    mOnPressListener.onPress(true, mTagArrayId);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOnPressListener != null) {
                    mOnPressListener.onPress(false, mTagArrayId);
                }
                break;
        }
        return result;
    }

    public void setOnPressListener(OnPressListener onPressListener) {
        mOnPressListener = onPressListener;
    }

    public void setTagArrayId(String tagArrayId) {
        mTagArrayId = tagArrayId;
    }

    public String getTagArrayId() {
        return mTagArrayId;
    }

    public interface OnPressListener {
        void onPress(boolean isPress, String tagArrayId);
    }
}
