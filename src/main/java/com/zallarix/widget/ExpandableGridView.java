/*
 * Turns an expandable list's children into grid rows. setAdapter wraps the caller's adapter in
 * GridAdapter, which reports each group's child count as a row count and builds every row as a
 * horizontal LinearLayout whose cells come from the caller's getChildView. The column, spacing and
 * padding setters store their value and call notifyGridChanged, so a wrapper already in place
 * rebuilds its rows with the new values. A tap on a cell goes to the listener given to
 * setOnChildClickListener, with the caller's child position and id.
 */
package com.zallarix.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

/**
 * An expandable list whose children are laid out as a grid: each group's children fill rows of
 * numColumns equal cells under the group view. The adapter is the caller's ExpandableListAdapter,
 * with child positions counted per child, not per row.
 */
public class ExpandableGridView extends ExpandableListView {

    /**
     * Kept at 1 or more by setNumColumns, since it is the divisor in the row count and in the
     * row-to-child mapping.
     */
    private int numColumns = 1;
    private int horizontalSpacing;
    private int verticalSpacing;
    private int rowPadding;
    /**
     * Stored here and not handed to the list; each cell's click handler in getChildView calls it
     * with the caller's child position instead of a row position.
     */
    private OnChildClickListener childClickListener;
    GridAdapter gridAdapter;

    public ExpandableGridView(Context context) {
        super(context);
        init();
    }

    public ExpandableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only the caller's group views and the rows' own padding and spacing separate the entries.
     */
    private void init() {
        setGroupIndicator(null);
        setDivider(null);
        setChildDivider(null);
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = Math.max(1, numColumns);
        notifyGridChanged();
    }

    public int getNumColumns() {
        return numColumns;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        notifyGridChanged();
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        notifyGridChanged();
    }

    /** Padding at the left and right end of every row of cells. */
    public void setRowPadding(int rowPadding) {
        this.rowPadding = rowPadding;
        notifyGridChanged();
    }

    private void notifyGridChanged() {
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        gridAdapter = adapter == null ? null : new GridAdapter(adapter);
        super.setAdapter(gridAdapter);
    }

    /** The caller's adapter, not the row adapter that wraps it. */
    @Override
    public ExpandableListAdapter getExpandableListAdapter() {
        return gridAdapter == null ? null : gridAdapter.source;
    }

    /** Told the group and the child index of a tapped cell. */
    @Override
    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        childClickListener = onChildClickListener;
    }

    final class GridAdapter extends BaseExpandableListAdapter {

        final ExpandableListAdapter source;

        GridAdapter(ExpandableListAdapter source) {
            this.source = source;
            // Forwards the caller's change and invalidation notices, so the list rebuilds its rows
            // when the caller's data changes.
            source.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getGroupCount() {
            return source.getGroupCount();
        }

        /** Rows of the group: its children divided by the column count, rounded up. */
        @Override
        public int getChildrenCount(int groupPosition) {
            // Example: 7 children in 3 columns give (7 + 2) / 3 = 3 rows, 6 give 2, and 0 give 0,
            // so an empty group shows no row.
            int count = source.getChildrenCount(groupPosition);
            return (count + numColumns - 1) / numColumns;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return source.getGroup(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int rowPosition) {
            // A row stands for the caller's child at its start: row 2 in 3 columns returns child
            // 6.
            return source.getChild(groupPosition, rowPosition * numColumns);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return source.getGroupId(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int rowPosition) {
            // The row index serves as the id, which is why ids are not reported stable.
            return rowPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            return source.getGroupView(groupPosition, isExpanded, convertView, parent);
        }

        @Override
        public View getChildView(final int groupPosition, int rowPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            LinearLayout row;
            // A view counts as a row built here only if it carries the SparseArray tag; any other
            // recycled view is replaced by a new row.
            if (convertView instanceof LinearLayout && convertView.getTag() instanceof SparseArray) {
                row = (LinearLayout) convertView;
            } else {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setTag(new SparseArray<View>());
            }
            @SuppressWarnings("unchecked")
            SparseArray<View> cells = (SparseArray<View>) row.getTag();
            row.removeAllViews();
            // Bottom padding spaces a row from the next one; the group's last row gets none.
            row.setPadding(rowPadding, 0, rowPadding, isLastChild ? 0 : verticalSpacing);
            int childCount = source.getChildrenCount(groupPosition);
            for (int column = 0; column < numColumns; column++) {
                // Example: in 3 columns, row 2 covers children 6, 7 and 8; with 7 children only
                // child 6 is drawn, passed as the group's last child, while columns 1 and 2 get
                // empty views.
                final int childPosition = rowPosition * numColumns + column;
                // Zero width and weight 1 share the row's width, after padding and spacing,
                // equally among the numColumns cells.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                if (column > 0) {
                    params.leftMargin = horizontalSpacing;
                }
                if (childPosition < childCount) {
                    final View cell = source.getChildView(groupPosition, childPosition,
                            childPosition == childCount - 1, cells.get(column), row);
                    cells.put(column, cell);
                    // The caller may return a view still attached elsewhere; it is detached
                    // because addView needs a view without a parent.
                    if (cell.getParent() instanceof ViewGroup) {
                        ((ViewGroup) cell.getParent()).removeView(cell);
                    }
                    // A new listener each time the row is built, so it reports the child position
                    // and id of the cell's current content.
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (childClickListener != null) {
                                childClickListener.onChildClick(ExpandableGridView.this, cell, groupPosition,
                                        childPosition, source.getChildId(groupPosition, childPosition));
                            }
                        }
                    });
                    row.addView(cell, params);
                } else {
                    // An empty cell keeps the last row's cells at the width of the full rows.
                    row.addView(new View(getContext()), params);
                }
            }
            return row;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int rowPosition) {
            return false;
        }
    }
}
