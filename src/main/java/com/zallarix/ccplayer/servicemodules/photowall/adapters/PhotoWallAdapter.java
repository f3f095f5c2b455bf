/*
 * Positions 0 to list.size() - 1 are items. When a footer view is set, one more position at the
 * end is the footer. Subclasses make and fill the item views through createItemView and bindItem.
 * The adapter itself handles the footer, spanning it across every column of a
 * StaggeredGridLayoutManager, and sets click and long-click handlers on each bound item view. The
 * adapter reads the list it was given, so after changing that list the caller calls refresh.
 */
package com.zallarix.ccplayer.servicemodules.photowall.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base of the two-column photo grids (photo wall, cos-play sets): the items, then an optional
 * footer row that spans both columns, and item clicks handed to a listener by position.
 */
public abstract class PhotoWallAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_ITEM = 0;
    static final int TYPE_FOOTER = 1;

    /** A tap on the item at position. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /** A long press on the item at position. */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    protected final Context context;
    /**
     * The list passed to the constructor, kept as it is, so changes to it show after refresh.
     */
    protected final List<T> list;
    /**
     * Null means no footer row.
     */
    private View footerView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public PhotoWallAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /** Makes the view of one item. */
    protected abstract View createItemView(ViewGroup parent);

    /** Shows item at position in view. */
    protected abstract void bindItem(View view, T item, int position);

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // Adding or removing the footer changes the row count, so every row is redrawn.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public T getItem(int position) {
        // Out of range, including the footer position, gives null instead of throwing.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    /** Draws the whole grid again after the items changed. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 5 items with a footer give 6 rows.
        return list.size() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just after the last item is the footer; with 5 items that is position
        // 5.
        return footerView != null && position == list.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The one footer view may still sit in an earlier parent, and a view can have only one
            // parent. It is detached before being handed to a new holder.
            if (footerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) footerView.getParent()).removeView(footerView);
            }
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Spans every column, so the footer is a full-width row under the grid.
            params.setFullSpan(true);
            footerView.setLayoutParams(params);
            return new Holder(footerView);
        }
        return new Holder(createItemView(parent));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            // The footer is shown as it is; it has nothing to bind.
            return;
        }
        final View view = holder.itemView;
        // The handlers report the position this bind was made for.
        final int index = position;
        bindItem(view, list.get(position), position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still gets the
                // clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, index);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, index);
                    // The press is consumed only when a listener exists. Returning false otherwise
                    // lets it go on as normal.
                    return true;
                }
                return false;
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
