package com.zallarix.ccplayer.servicemodules.prcommunity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.widget.TagView;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * The tags of a PR comic row, one plain text view each; a tap goes to the listener set at that
 * moment.
 */
public class PrTagsView extends LinearLayout {

    TagView.OnTagClickListener listener;

    public PrTagsView(Context context) {
        super(context);
    }

    public PrTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows one view per tag, reusing the children there are and hiding the surplus ones.
     */
    public void setData(List<TagView.Tag> tags) {
        int count = tags == null ? 0 : tags.size();
        for (int i = 0; i < count; i++) {
            View child = i < getChildCount() ? getChildAt(i)
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_new_tag, this, false);
            if (child.getParent() == null) {
                addView(child);
            }
            child.setVisibility(VISIBLE);
            TagView.Tag tag = tags.get(i);
            ((TextView) child.findViewById(R.id.tagTextView)).setText(tag.getName());
            child.setOnClickListener(new TagClickListener(this, tag));
        }
        for (int i = count; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }
}
