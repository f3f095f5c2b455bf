/*
 * Shows tags as inflated item views inside this LinearLayout and reuses the child views across
 * calls. bindTags first fits the visible child count to min(tags.size(), maxCount), inflating new
 * items or hiding extras. It then sets each visible item's text and click handler by position.
 * Clicks go through NewTagClickListener, which reads onTagClickListener only at click time, so the
 * listener may be set before or after binding.
 */
package com.zallarix.ccplayer.servicemodules.comic.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.TagView;
import com.cyrovel.youxin.R;

import java.util.List;

public class NewTagsView extends LinearLayout {

    private int textSize;
    TagView.OnTagClickListener onTagClickListener;

    public NewTagsView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public NewTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Index 0 of the TagsView styleable is the text size in pixels; without that attribute, or
     * through the context-only constructor, it stays 0 and item_new_tag's own size is kept.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagsView);
            textSize = typedArray.getDimensionPixelSize(0, 0);
            typedArray.recycle();
        }
    }

    public void setData(List<TagView.Tag> tags) {
        bindTags(tags, 2, Gravity.RIGHT);
    }

    public void bindTags(List<TagView.Tag> tags, int maxCount, int gravity) {
        if (tags != null) {
            adjustChildCount(tags, maxCount, gravity);
            bindTagViews(tags, maxCount);
        }
    }

    /**
     * Every child is made VISIBLE first so that items hidden by an earlier, shorter list come
     * back. Example: 3 children, 1 tag and maxCount 2 give count 1 and further 2, so children 1
     * and 2 become GONE.
     */
    private void adjustChildCount(List<TagView.Tag> tags, int maxCount, int gravity) {
        int count = tags.size();
        if (tags.size() > maxCount) {
            count = maxCount;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
        int further = count - getChildCount();
        further = Math.abs(further);
        if (further > 0) {
            if (getChildCount() < count) {
                for (int i = 0; i < further; i++) {
                    addTagItem(gravity);
                }
            } else {
                for (int i = count; i < getChildCount(); i++) {
                    getChildAt(i).setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Relies on adjustChildCount having run, since children 0 to min(size, maxCount)-1 must exist
     * and each must contain a tagTextView.
     */
    private void bindTagViews( List<TagView.Tag> tags, int maxCount) {
        int size = tags.size();
        if (size <= maxCount) {
            maxCount = size;
        }
        for (int i = 0; i < maxCount; i++) {
            bindTagView(i, tags.get(i));
        }
    }

    private void bindTagView(int position, TagView.Tag tag) {
        View tagView = getChildAt(position);
        TextView tagTextView = (TextView) tagView.findViewById(R.id.tagTextView);
        if (textSize > 0) {
            tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        tagTextView.setText(tag.getName());
        tagView.setOnClickListener(new NewTagClickListener(this, tag));
    }

    private void addTagItem(int gravity) {
        // Inflating with this as parent but attachToRoot false yields LinearLayout params, which
        // the cast after addView needs; the 5dp margin goes on the left for Gravity.RIGHT and on
        // the right for any other gravity.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_new_tag, this, false);
        addView(view);
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        if (gravity == Gravity.RIGHT) {
            layoutParams.leftMargin = ScreenUtils.dp2px(5.0F);
        } else {
            layoutParams.rightMargin = ScreenUtils.dp2px(5.0F);
        }
    }

    public void setOnTagClickListener(TagView.OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

}
