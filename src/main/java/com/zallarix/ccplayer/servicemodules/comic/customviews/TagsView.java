/*
 * Shows tags as reusable item_comic_tag views inside this LinearLayout and gives each bound tag a
 * background built from its color string. bindTags fits the visible child count to
 * min(tags.size(), maxCount), inflating or hiding items. It then binds the text, a
 * TagClickListener and the background of each visible item by position. The click listener reads
 * onTagClickListener when clicked, so setting it after binding still works. A positive pixel text
 * size read from XML overrides the layout's size.
 */
package com.zallarix.ccplayer.servicemodules.comic.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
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

public class TagsView extends LinearLayout {

    private int textSize;
    TagView.OnTagClickListener onTagClickListener;

    public TagsView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Index 0 of the TagsView styleable is the text size in pixels; when it is absent, or with the
     * context-only constructor, it stays 0 and the item layout's size is used.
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
     * Items are made VISIBLE again before any hiding, so a longer list bound after a shorter one
     * reappears. Example: 0 children, 3 tags and maxCount 2 give count 2 and further 2, so two
     * items are inflated; equal counts leave further at 0 and change nothing.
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
     * Must follow adjustChildCount, which makes sure a child exists for each of the first
     * min(size, maxCount) tags.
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
        tagView.setOnClickListener(new TagClickListener(this, tag));
        // The background is rebuilt on every bind, so a reused item takes the new tag's color.
        applyTagBackground(tagView, tag.getColor());
    }

    /**
     * Color.parseColor throws on a string it cannot parse. On Lollipop and later the background is
     * a press_color ripple over a plain ColorDrawable of the tag color, so the 2dp rounded
     * GradientDrawable is used only on older versions, inside a StateListDrawable. If press_color
     * yields no ColorStateList, the method returns early and the view keeps its previous
     * background.
     */
    protected void applyTagBackground(final View tagView, String color) {
        Drawable backgroundDrawable = null;
        float radius = ScreenUtils.dp2pxPrecise(2.0F);
        GradientDrawable defaultBackgroundDrawable = new GradientDrawable();
        defaultBackgroundDrawable.setCornerRadius(radius);
        int backgroundColor = Color.parseColor(color);
        defaultBackgroundDrawable.setColor(backgroundColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable contentDrawable = new ColorDrawable(Color.parseColor(color));
            ColorStateList colorStateList = ContextCompat.getColorStateList(getContext(), R.color.press_color);
            if (colorStateList == null) {
                return;
            }
            backgroundDrawable = new RippleDrawable(colorStateList, contentDrawable, null);
        } else {
            StateListDrawable stateListDrawable = new StateListDrawable();
            // 点击后改变的背景
            stateListDrawable.addState(
                    new int[]{android.R.attr.state_pressed},
                    ContextCompat.getDrawable(getContext(), R.color.press_color)
            );
            // 默认背景匹配所有状态，须放在按下状态之后
            stateListDrawable.addState(new int[]{}, defaultBackgroundDrawable);
            backgroundDrawable = stateListDrawable;
        }
        tagView.setBackground(backgroundDrawable);

    }

    private void addTagItem(int gravity) {
        // Inflating with this as parent and attachToRoot false gives LinearLayout params for the
        // cast below; Gravity.RIGHT puts the 5dp margin on the left, and any other gravity puts it
        // on the right.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_comic_tag, this, false);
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
