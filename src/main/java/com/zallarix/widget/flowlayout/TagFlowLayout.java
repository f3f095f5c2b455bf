package com.zallarix.widget.flowlayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flow layout filled from a TagAdapter: one child per item, rebuilt when the adapter's data
 * changes. A tap on a child is reported with its position.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    /** Removes the child whose tag (View.getTag) is name. */
    public void removeTagByName(String name) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            Object tag = getChildAt(i).getTag();
            if (tag != null && tag.equals(name)) {
                removeViewAt(i);
            }
        }
    }

    /** Brings the child at position into view in the scrolling parent, once it is laid out. */
    public void scrollToItem(final int position, final boolean smooth) {
        post(new Runnable() {
            @Override
            public void run() {
                View child = getChildAt(position);
                if (child != null) {
                    Rect rect = new Rect(0, 0, child.getWidth(), child.getHeight());
                    child.requestRectangleOnScreen(rect, !smooth);
                }
            }
        });
    }

    /** Told of a tap on a tag; true means the tap was handled. */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
